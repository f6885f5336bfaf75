/*
 * Holds the version, OS type and channel code of an app key as a plain bean whose fields stay null
 * until set. fastjson writes only the non-null ones, so an AK with only a version is stored as
 * {"version":"1.2.10"}.
 */
package com.lanlevik.core.pojo;

/**
 * App key parts filled by AkUtil.resolveAk.
 */
public class AK {

    private String version;
    private String osType;
    private String channelCode;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
