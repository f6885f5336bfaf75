/*
 * Returns an SLF4J logger named after the given class.
 */
package com.lanlevik.core.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogUtil {

    public static Logger getLog(Class<?> clazz) {
        return LoggerFactory.getLogger(clazz);
    }
}
