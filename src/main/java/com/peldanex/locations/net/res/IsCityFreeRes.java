/*
 * Carries one boolean, isFree, which is read through getIsFree; the class itself never assigns it.
 */
package com.peldanex.locations.net.res;

public class IsCityFreeRes {
    private boolean isFree;

    public boolean getIsFree() {
        return isFree;
    }
}
