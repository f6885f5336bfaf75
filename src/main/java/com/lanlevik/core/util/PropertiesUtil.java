package com.lanlevik.core.util;

/**
 * FileUtil.readFile loads classpath resources through this class's loader.
 */
public class PropertiesUtil {
}
