/*
 * Builds Redis key strings by filling a user id into fixed templates with String.format.
 */
package com.lanlevik.core.redis;

/**
 * redis 的常量统一管理类
 * <p>
 * 使用 String.format 来处理key
 *
 */
public class RedisKeyConst {

    /**
     * For example, uid 42 gives ks:cache:user:session:42.
     */
    public static final String SESSION = "ks:cache:user:session:%d";
    public static final String CACHE_USER = "ks_web:user:%d";

    public static String getSessionKey(int uid) {
        return String.format(SESSION, uid);
    }

    public static String getCacheUserKey(int uid) {
        return String.format(CACHE_USER, uid);
    }
}
