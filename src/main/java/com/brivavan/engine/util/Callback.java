/*
 * Result-code constants, grouped by tens into outcomes, buttons and visibility changes, plus three
 * callback overloads. Each overload here only sets free to true, so an override that skips super
 * leaves free unchanged.
 */
package com.brivavan.engine.util;

public class Callback {
    public static final int         SUCCESS  = 0;
    public static final int         FAILED   = 1;
    
    public static final int         BUTTON0  = 10;
    public static final int         BUTTON1  = 11;
    public static final int         BUTTON2  = 12;
    
    public static final int         SHOW     = 20;
    public static final int         HIDE     = 21;
    public static final int         DISMISS  = 22;
    
    public boolean                  free;
    
    public void callback(int resultType) {
        free = true;
    }
    
    public void callback(int resultType, Object obj) {
        free = true;
    }
    
    public void callback(Object obj) {
        free = true;
    }
}
