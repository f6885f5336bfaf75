/*
 * Splits a fixed-position ak string into a version, an OS type and a channel code, and returns
 * them in an AK.
 */
package com.lanlevik.core.util;

import com.lanlevik.core.pojo.AK;

import org.slf4j.Logger;

/**
 * 获取ak相关信息
 *
 */
public class AkUtil {
    private static final Logger log = LogUtil.getLog(AkUtil.class);

    public static AK resolveAk(String akStr) {
        AK ak = null;
        try {
            ak = new AK();
            // Layout: chars 0-1, 11-12 and 13-14 are the version parts, char 2 is the OS code and
            // chars 3-10 are the channel, so 011ABCDEFGH0203 gives 1.2.3, android and ABCDEFGH.
            String osType = akStr.substring(2, 3);
            String channelCode = akStr.substring(3, 11);

            // Only one leading zero is dropped, so 00 becomes 0 and 10 stays 10.
            String versionA = akStr.substring(0, 2).replaceAll("^0", "");
            String versionB = akStr.substring(11, 13).replaceAll("^0", "");
            String versionC = akStr.substring(13, 15).replaceAll("^0", "");
            String version = versionA + "." + versionB + "." + versionC;
            ak.setVersion(version);
            switch (osType) {
                case "1":
                    ak.setOsType("android");
                    break;
                case "2":
                    ak.setOsType("ios");
                    break;
                case "3":
                    ak.setOsType("web");
                    break;
                default:
                    // An unknown OS code leaves the OS type unset.
                    break;
            }
            ak.setChannelCode(channelCode);
        } catch (Exception e) {
            // A null string or one shorter than 15 chars fails before any setter runs, so the AK
            // comes back with no fields set, not null.
            log.error("ak resolve error", e);
        }
        return ak;
    }
}
