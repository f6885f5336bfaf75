/*
 * Hands out one shared RedisService, which is created lazily on the first call to getRedis.
 */
package com.lanlevik.core.factory;

import com.lanlevik.core.service.RedisService;
import com.lanlevik.core.service.impl.RedisServiceImpl;

public class CoreFactory {

    /**
     * Volatile so the unsynchronized first check sees a fully built instance; the second check
     * inside the lock stops two threads from both creating one.
     */
    private static volatile RedisService redisService;

    public static RedisService getRedis() {
        if (redisService == null) {
            synchronized (CoreFactory.class) {
                if (redisService == null) {
                    redisService = new RedisServiceImpl();
                }
            }
        }
        return redisService;
    }
}
