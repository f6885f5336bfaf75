/*
 * Typed settings that the Owner library fills from the classpath file properties/redis.properties,
 * looking up each method name as a key.
 */
package com.lanlevik.core.config;

import org.aeonbits.owner.Config;

@Config.Sources("classpath:properties/redis.properties")
public interface RedisConfig extends Config {

    String ip();

    int port();

    int maxWait();

    int maxActive();

    int maxIdle();
}
