/*
 * Calls a public no-argument method by name on an object and returns its result, or null.
 */
package com.lanlevik.core.util;

import com.lanlevik.core.pojo.AK;

import java.lang.reflect.Method;

public class ReflectUtil {

    public static Object callMethod(String methodName, Object caller) {
        try {
            // Any failure, such as no such method or an exception thrown inside it, is swallowed
            // and gives null, as does a method that returns null or void.
            Method method = caller.getClass().getMethod(methodName);
            if (method == null) {
                return null;
            }
            return method.invoke(caller);
        } catch (Exception ignore) {
        }
        return null;
    }

    public static void main(String[] args) {
        AK ak = new AK();
        ak.setVersion("2.1");
        System.out.println(ReflectUtil.callMethod("getA",ak));
    }
}
