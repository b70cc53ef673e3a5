/*
 * Orders cities by the first character of getPhoneticizeab(), putting "@" before everything else
 * and "#" after everything else.
 */
package com.elvera.yunlianshangjia.utils;

import com.elvera.yunlianshangjia.entity.CitySelectEntity;

import java.util.Comparator;

public class PinyinComparator implements Comparator<CitySelectEntity> {

    @Override
    public int compare(CitySelectEntity o1, CitySelectEntity o2) {
       int result=1;
       // Equal first characters compare as 0 before the special cases are checked, so "@" against
       // "@" gives 0. "#" against "A" falls to the third branch and gives 1. An empty string makes
       // substring throw.
       if (o1.getPhoneticizeab().substring(0,1).equals(o2.getPhoneticizeab().substring(0,1)))
            result= 0;
       else if (o1.getPhoneticizeab().substring(0,1).equals("@") || o2.getPhoneticizeab().substring(0,1).equals("#"))
            result= -1;
        else if (o1.getPhoneticizeab().substring(0,1).equals("#") || o2.getPhoneticizeab().substring(0,1).equals("@"))
            result= 1;
        else
            result= o1.getPhoneticizeab().substring(0,1).compareTo(o2.getPhoneticizeab().substring(0,1));
      return result;
    }
}
