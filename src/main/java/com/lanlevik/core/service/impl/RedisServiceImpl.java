/*
 * Implements RedisService on one Jedis pool, built once in the constructor from the RedisConfig
 * limits and address. Every public method runs its command through call, which borrows a
 * connection and always returns it. Generic values are encoded with fastjson on the way in and
 * decoded to a given class on the way out, element by element for lists. Plain strings pass
 * through untouched. No call depends on another having run first.
 */
package com.lanlevik.core.service.impl;

import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.aeonbits.owner.ConfigFactory;

import com.alibaba.fastjson.JSON;
import com.lanlevik.core.config.RedisConfig;
import com.lanlevik.core.service.RedisService;

import redis.clients.jedis.BitOP;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.Tuple;

/**
 * RedisService on one Jedis pool built from RedisConfig. Each method borrows a Jedis and gives it
 * back; objects are stored as fastjson JSON, strings as they are.
 */
public class RedisServiceImpl implements RedisService {

    /**
     * One pool serves every method; each call borrows its own connection from it, so no Jedis is
     * held between calls.
     */
    private final JedisPool pool;

    public RedisServiceImpl() {
        RedisConfig config = ConfigFactory.create(RedisConfig.class);
        JedisPoolConfig poolConfig = new JedisPoolConfig();
        // Pool size, idle limit and the wait for a free connection (in milliseconds) all come from
        // RedisConfig.
        poolConfig.setMaxTotal(config.maxActive());
        poolConfig.setMaxIdle(config.maxIdle());
        poolConfig.setMaxWaitMillis(config.maxWait());
        pool = new JedisPool(poolConfig, config.ip(), config.port());
    }

    private <R> R call(Function<Jedis, R> command) {
        // Closing a pooled Jedis hands it back to the pool. try-with-resources does that after the
        // command finishes or throws, so errors reach the caller without leaking a connection.
        try (Jedis jedis = pool.getResource()) {
            return command.apply(jedis);
        }
    }

    private static <T> String[] toJson(List<T> list) {
        // Each element is encoded on its own, so Integer 1 becomes "1" and a String gains quotes,
        // and list order becomes argument order.
        return list.stream().map(JSON::toJSONString).toArray(String[]::new);
    }

    private static <T> List<T> fromJson(List<String> values, Class<T> clazz) {
        // fastjson gives null for null text, so a missing key stays a null entry at its own index.
        return values.stream().map(value -> JSON.parseObject(value, clazz)).collect(Collectors.toList());
    }

    @Override
    public void expire(String key, int seconds) {
        call(jedis -> jedis.expire(key, seconds));
    }

    @Override
    public String get(String key) {
        return call(jedis -> jedis.get(key));
    }

    @Override
    public <T> T get(String key, Class<T> clazz) {
        // An absent key yields null from get, and parsing null gives null rather than an
        // exception.
        return JSON.parseObject(get(key), clazz);
    }

    @Override
    public <T> List<T> get_list(List<String> keyList, Class<T> clazz) {
        // MGET answers one value per key in the same order, with null where a key is missing.
        return fromJson(call(jedis -> jedis.mget(keyList.toArray(new String[0]))), clazz);
    }

    @Override
    public void set(String key, String value) {
        call(jedis -> jedis.set(key, value));
    }

    /**
     * Any value that is not a String goes through fastjson. A String argument picks the overload
     * above and is stored unquoted.
     */
    @Override
    public <T> void set(String key, T value) {
        set(key, JSON.toJSONString(value));
    }

    @Override
    public long inc_by(String key, int value) {
        // A missing key counts from 0, so adding 5 and then 3 returns 5 and then 8.
        return call(jedis -> jedis.incrBy(key, value));
    }

    @Override
    public <T> void l_push(String key, List<T> list) {
        // LPUSH puts each argument at the head in turn, so pushing [0, -1] leaves -1 first.
        call(jedis -> jedis.lpush(key, toJson(list)));
    }

    @Override
    public <T> void r_push(String key, List<T> list) {
        call(jedis -> jedis.rpush(key, toJson(list)));
    }

    @Override
    public <T> List<T> l_range(String key, int start, int end, Class<T> clazz) {
        // Both bounds are inclusive and negative ones count from the tail, so 0 to -1 is the whole
        // list.
        return fromJson(call(jedis -> jedis.lrange(key, start, end)), clazz);
    }

    @Override
    public void l_trim(String key, long start, long end) {
        call(jedis -> jedis.ltrim(key, start, end));
    }

    @Override
    public long l_len(String key) {
        return call(jedis -> jedis.llen(key));
    }

    @Override
    public void s_add(String key, String value) {
        call(jedis -> jedis.sadd(key, value));
    }

    @Override
    public boolean s_is_member(String key, String value) {
        return call(jedis -> jedis.sismember(key, value));
    }

    @Override
    public void h_set(String key, String field, String value) {
        call(jedis -> jedis.hset(key, field, value));
    }

    @Override
    public String h_get(String key, String field) {
        return call(jedis -> jedis.hget(key, field));
    }

    @Override
    public void z_add(String key, long score, String member) {
        call(jedis -> jedis.zadd(key, score, member));
    }

    @Override
    public Set<String> z_range_by_score(String key, String min, String max, int offset, int count) {
        // The bounds are strings, so "-inf", "+inf" and a leading "(" for an exclusive bound reach
        // Redis as given. offset and count page through the result in ascending score order.
        return call(jedis -> jedis.zrangeByScore(key, min, max, offset, count));
    }

    // Jedis takes max before min for the reverse ranges.
    @Override
    public Set<String> z_rev_range_by_score(String key, String min, String max, int offset, int count) {
        // Callers still give min first. With min "2" and max "(5" the result is m4, m3, m2.
        return call(jedis -> jedis.zrevrangeByScore(key, max, min, offset, count));
    }

    @Override
    public Set<Tuple> z_rev_range_by_score_with_score(String key, String min, String max, int offset, int count) {
        return call(jedis -> jedis.zrevrangeByScoreWithScores(key, max, min, offset, count));
    }

    @Override
    public boolean set_bit(String key, int offset, int value) {
        // The bit goes over as "0" or "1". The result is the bit's old value, so setting a bit
        // twice gives false and then true.
        return call(jedis -> jedis.setbit(key, offset, String.valueOf(value)));
    }

    @Override
    public long bit_count(String key) {
        return call(jedis -> jedis.bitcount(key));
    }

    @Override
    public Set<String> getAllKeys() {
        return keys("*");
    }

    @Override
    public Set<String> keys(String pattern) {
        return call(jedis -> jedis.keys(pattern));
    }

    @Override
    public boolean get_bit(String key, long offset) {
        return call(jedis -> jedis.getbit(key, offset));
    }

    @Override
    public long bitop(BitOP op, String destKey, String... srcKeys) {
        // The result is the length in bytes of the destination string.
        return call(jedis -> jedis.bitop(op, destKey, srcKeys));
    }

    @Override
    public long delete(String... keys) {
        // Only keys that existed are counted.
        return call(jedis -> jedis.del(keys));
    }
}
