/*
 * Holds one static flag that callers set with reserve(), clear with release() and test with
 * occupied(); it starts as false.
 */
package com.samsung.android.themedesigner.util;

public class DialogChecker {

    private static boolean occupied = false;

    public static boolean occupied() {
        return occupied;
    }

    public static void reserve() {
        DialogChecker.occupied = true;
    }

    public static void release() {
        DialogChecker.occupied = false;
    }

}
