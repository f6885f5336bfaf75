/*
 * Returns a fixed string from its single static method.
 */
package com.lanlevik.core.util;

public class DemoUtil {

    public static String test() {
        return "test2";
    }
}
