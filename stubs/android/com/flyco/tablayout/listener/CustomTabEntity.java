// Stand-in for FlycoTabLayout (not served): what a CommonTabLayout tab shows. Written from the app's calls.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
