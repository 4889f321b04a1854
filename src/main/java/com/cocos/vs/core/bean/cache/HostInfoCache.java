/*
 * Process-wide singleton holding the channel id passed to CKGameSDK.init; it stays null until init
 * runs, and each later init overwrites it.
 */
package com.cocos.vs.core.bean.cache;

public class HostInfoCache {
    private static final HostInfoCache INSTANCE = new HostInfoCache();
    private String channelId;

    public static HostInfoCache getInstance() {
        return INSTANCE;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
