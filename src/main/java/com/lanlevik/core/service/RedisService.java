/*
 * Declares the Redis operations the rest of the code calls: strings and typed values, counters,
 * lists, sets, hashes, sorted sets, bitmaps, key listing and deletion. The typed variants take a
 * Class so that stored data can be returned as that type. CoreFactory supplies the implementation.
 */
package com.lanlevik.core.service;

import java.util.List;
import java.util.Set;

import redis.clients.jedis.BitOP;
import redis.clients.jedis.Tuple;

public interface RedisService {
    void expire(String key, int seconds);

    String get(String key);

    <T> T get(String key, Class<T> clazz);

    <T> List<T> get_list(List<String> keyList, Class<T> clazz);

    void set(String key, String value);

    <T> void set(String key, T value);

    long inc_by(String key, int value);

    <T> void l_push(String key, List<T> list);

    <T> void r_push(String key, List<T> list);

    <T> List<T> l_range(String key, int start, int end, Class<T> clazz);

    void l_trim(String key, long start, long end);

    long l_len(String key);

    void s_add(String key, String value);

    boolean s_is_member(String key, String value);

    void h_set(String key, String field, String value);

    String h_get(String key, String field);

    void z_add(String key, long score, String member);

    /**
     * Score bounds are passed as strings, and offset and count page through the matched members.
     */
    Set<String> z_range_by_score(String key, String min, String max, int offset, int count);

    Set<String> z_rev_range_by_score(String key, String min, String max, int offset, int count);

    /**
     * Each Jedis Tuple pairs a member with its score.
     */
    Set<Tuple> z_rev_range_by_score_with_score(String key, String min, String max, int offset, int count);

    boolean set_bit(String key, int offset, int value);

    long bit_count(String key);

    Set<String> getAllKeys();

    Set<String> keys(String pattern);

    boolean get_bit(String key, long offset);

    /**
     * BitOP is the Jedis enum that names the bitwise operation applied across srcKeys; the result
     * goes to destKey.
     */
    long bitop(BitOP op, String destKey, String... srcKeys);

    long delete(String... keys);
}
