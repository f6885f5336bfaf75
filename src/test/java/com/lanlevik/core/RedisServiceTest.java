/*
 * Exercises every RedisService method against the Redis server named by the configuration. All
 * keys share the prefix P, and the @After method deletes every key matching it. Each test
 * therefore starts without leftovers, and listsKeys can expect exactly its own two keys.
 */
package com.lanlevik.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;

import com.lanlevik.core.factory.CoreFactory;
import com.lanlevik.core.pojo.AK;
import com.lanlevik.core.service.RedisService;

import redis.clients.jedis.BitOP;
import redis.clients.jedis.Tuple;

public class RedisServiceTest {

    private static final String P = "core-test:";
    /**
     * CoreFactory hands out one shared instance, which cachesStringsAndObjects confirms.
     */
    private final RedisService redis = CoreFactory.getRedis();

    @After
    public void deleteKeys() {
        Set<String> keys = redis.keys(P + "*");
        // DEL needs at least one key, so an empty match skips the call.
        if (!keys.isEmpty()) {
            redis.delete(keys.toArray(new String[0]));
        }
    }

    @Test
    public void cachesStringsAndObjects() {
        assertSame(redis, CoreFactory.getRedis());
        redis.set(P + "s", "plain");
        assertEquals("plain", redis.get(P + "s"));
        AK ak = new AK();
        ak.setVersion("1.2.10");
        redis.set(P + "ak", ak);
        // fastjson leaves out the null osType and channelCode.
        assertEquals("{\"version\":\"1.2.10\"}", redis.get(P + "ak"));
        assertEquals("1.2.10", redis.get(P + "ak", AK.class).getVersion());
        assertNull(redis.get(P + "none", AK.class));
        // Missing keys keep their position as null entries.
        List<AK> list = redis.get_list(Arrays.asList(P + "ak", P + "none"), AK.class);
        assertEquals("1.2.10", list.get(0).getVersion());
        assertNull(list.get(1));
        assertEquals(5, redis.inc_by(P + "n", 5));
        assertEquals(8, redis.inc_by(P + "n", 3));
        // A timeout of 0 makes Redis drop the key at once.
        redis.expire(P + "n", 0);
        assertNull(redis.get(P + "n"));
        // Only P + "s" existed, so one key is removed.
        assertEquals(1, redis.delete(P + "s", P + "none"));
    }

    @Test
    public void keepsListsInOrder() {
        redis.r_push(P + "l", Arrays.asList(1, 2, 3));
        // 0 goes to the head first and -1 in front of it, giving -1, 0, 1, 2, 3.
        redis.l_push(P + "l", Arrays.asList(0, -1));
        assertEquals(Arrays.asList(-1, 0, 1, 2, 3), redis.l_range(P + "l", 0, -1, Integer.class));
        // The inclusive range 1 to 2 keeps 0 and 1.
        redis.l_trim(P + "l", 1, 2);
        assertEquals(2, redis.l_len(P + "l"));
        assertEquals(Arrays.asList(0, 1), redis.l_range(P + "l", 0, -1, Integer.class));
    }

    @Test
    public void keepsSetsAndHashes() {
        redis.s_add(P + "set", "a");
        assertTrue(redis.s_is_member(P + "set", "a"));
        assertFalse(redis.s_is_member(P + "set", "b"));
        redis.h_set(P + "h", "f", "v");
        assertEquals("v", redis.h_get(P + "h", "f"));
        assertNull(redis.h_get(P + "h", "g"));
    }

    @Test
    public void readsSortedSetsBothWays() {
        for (int i = 1; i <= 5; i++) {
            redis.z_add(P + "z", i, "m" + i);
        }
        // In ascending order offset 1 skips m1, and count 2 takes m2 and m3.
        assertEquals(Arrays.asList("m2", "m3"),
                new ArrayList<>(redis.z_range_by_score(P + "z", "-inf", "+inf", 1, 2)));
        // "(5" excludes m5. The results run from high to low.
        assertEquals(Arrays.asList("m4", "m3", "m2"),
                new ArrayList<>(redis.z_rev_range_by_score(P + "z", "2", "(5", 0, 10)));
        // With offset 1, m5 is skipped, so the top remaining member is m4 with score 4.
        Tuple top = redis.z_rev_range_by_score_with_score(P + "z", "-inf", "+inf", 1, 1).iterator().next();
        assertEquals("m4", top.getElement());
        assertEquals(4.0, top.getScore(), 0);
    }

    @Test
    public void setsAndCombinesBits() {
        // Bit 1 of a new key starts as 0, so the first set returns false.
        assertFalse(redis.set_bit(P + "a", 1, 1));
        assertTrue(redis.set_bit(P + "a", 1, 1));
        assertTrue(redis.get_bit(P + "a", 1));
        assertFalse(redis.get_bit(P + "a", 2));
        redis.set_bit(P + "b", 2, 1);
        // Bits 1 and 2 both lie in the first byte, so the destination is one byte long.
        assertEquals(1, redis.bitop(BitOP.OR, P + "or", P + "a", P + "b"));
        // OR keeps bits 1 and 2, giving 2. AND keeps no shared bit, giving 0.
        assertEquals(2, redis.bit_count(P + "or"));
        redis.bitop(BitOP.AND, P + "and", P + "a", P + "b");
        assertEquals(0, redis.bit_count(P + "and"));
    }

    @Test
    public void listsKeys() {
        redis.set(P + "k1", "1");
        redis.set(P + "k2", "2");
        assertEquals(new HashSet<>(Arrays.asList(P + "k1", P + "k2")), redis.keys(P + "k*"));
        assertTrue(redis.getAllKeys().contains(P + "k1"));
    }
}
