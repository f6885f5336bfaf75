/*
 * Resolves a fixed app key into an AK, stores it in Redis as JSON under the session key for 42,
 * then reads it back. With a reachable Redis it prints "ks:cache:user:session:42 -> version
 * 1.2.10, android, channel ABCDEFGH".
 */
import com.lanlevik.core.factory.CoreFactory;
import com.lanlevik.core.pojo.AK;
import com.lanlevik.core.redis.RedisKeyConst;
import com.lanlevik.core.service.RedisService;
import com.lanlevik.core.util.AkUtil;

/**
 * Resolves an app key, stores it in Redis under a session key, reads it back and prints it.
 */
public class Example {

    public static void main(String[] args) {
        RedisService redis = CoreFactory.getRedis();
        String key = RedisKeyConst.getSessionKey(42);
        // An AK matches only the generic set overload, so it is stored as fastjson JSON, which
        // get(key, AK.class) can parse back.
        redis.set(key, AkUtil.resolveAk("011ABCDEFGH0210"));
        AK ak = redis.get(key, AK.class);
        System.out.println(key + " -> version " + ak.getVersion() + ", " + ak.getOsType() + ", channel " + ak.getChannelCode());
    }
}
