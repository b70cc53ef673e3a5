/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.pelvevik.modle;

public class Mr_Huang {

}
