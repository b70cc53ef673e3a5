package com.elvera.yunlianshangjia.entity;

/**
 * Result of a registration. No field is read: a non-null result means the registration failed.
 */
public class RegisterEntity {
}
