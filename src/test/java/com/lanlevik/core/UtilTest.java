/*
 * Covers the small helpers with fixed input. These are Redis key names, app-key parsing, JSON
 * reads with defaults, copying fields between objects, reflective method calls and DemoUtil's
 * literal.
 */
package com.lanlevik.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.lanlevik.core.pojo.AK;
import com.lanlevik.core.redis.RedisKeyConst;
import com.lanlevik.core.util.AkUtil;
import com.lanlevik.core.util.DemoUtil;
import com.lanlevik.core.util.JSONUtil;
import com.lanlevik.core.util.ObjectUtil;
import com.lanlevik.core.util.ReflectUtil;

public class UtilTest {

    @Test
    public void namesRedisKeys() {
        // The session key and the cached-user key use different prefixes and separators.
        assertEquals("ks:cache:user:session:42", RedisKeyConst.getSessionKey(42));
        assertEquals("ks_web:user:7", RedisKeyConst.getCacheUserKey(7));
    }

    @Test
    public void resolvesAppKey() {
        // A key of this form yields all three parts, and the channel code appears verbatim inside
        // it.
        AK ak = AkUtil.resolveAk("011ABCDEFGH0210");
        assertEquals("1.2.10", ak.getVersion());
        assertEquals("android", ak.getOsType());
        assertEquals("ABCDEFGH", ak.getChannelCode());
    }

    @Test
    public void keepsPartlyResolvedAppKey() {
        // An unknown OS leaves osType null but still fills the other parts. A null or short key
        // gives an AK with null fields rather than an exception.
        AK unknownOs = AkUtil.resolveAk("009ABCDEFGH0000");
        assertEquals("0.0.0", unknownOs.getVersion());
        assertNull(unknownOs.getOsType());
        assertEquals("ABCDEFGH", unknownOs.getChannelCode());
        assertNull(AkUtil.resolveAk(null).getVersion());
        assertNull(AkUtil.resolveAk("0121").getVersion());
    }

    @Test
    public void readsJsonWithDefaults() {
        JSONObject json = JSONObject.parseObject("{\"s\":\"x\",\"i\":5}");
        json.put("n", null);
        assertEquals("x", JSONUtil.getString(json, "s", "d"));
        // A key present with null gives null, not the default. getInt gives 0 there. Only an
        // absent key gets the default.
        assertNull(JSONUtil.getString(json, "n", "d"));
        assertEquals("d", JSONUtil.getString(json, "absent", "d"));
        assertEquals(5, JSONUtil.getInt(json, "i", 9));
        assertEquals(0, JSONUtil.getInt(json, "n", 9));
        assertEquals(9, JSONUtil.getInt(json, "absent", 9));
    }

    @Test
    public void overwritesNonNullFields() {
        AK target = AkUtil.resolveAk("011ABCDEFGH0210");
        AK source = new AK();
        source.setVersion("2.0.0");
        // Only non-null source fields are copied. A null source changes nothing.
        ObjectUtil.overwrite(target, source);
        assertEquals("2.0.0", target.getVersion());
        assertEquals("android", target.getOsType());
        ObjectUtil.overwrite(target, null);
        assertEquals("2.0.0", target.getVersion());
        // Fields match by name even from an unrelated class with a private field and no getter.
        ObjectUtil.overwrite(target, new Version());
        assertEquals("3.0.0", target.getVersion());
    }

    private static class Version {
        private String version = "3.0.0";
    }

    @Test
    public void callsMethodByName() {
        AK ak = new AK();
        ak.setVersion("2.1");
        assertEquals("2.1", ReflectUtil.callMethod("getVersion", ak));
        // An unknown method name gives null instead of throwing.
        assertNull(ReflectUtil.callMethod("getMissing", ak));
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            ReflectUtil.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // ReflectUtil.main is expected to print only "null".
        assertEquals("null", printed.toString().trim());
    }

    @Test
    public void demoReturnsLiteral() {
        assertEquals("test2", DemoUtil.test());
    }
}
