/*
 * Fluent settings builder: each setter returns this, and build returns the same object rather than
 * a copy. singleFeatureName is stored but has no getter.
 */
package com.cocos.vs.platform;

public class CocosConfig {
    private String channelId;
    private String singleFeatureName;

    public CocosConfig setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public CocosConfig setSingleFeatureName(String singleFeatureName) {
        this.singleFeatureName = singleFeatureName;
        return this;
    }

    public CocosConfig build() {
        return this;
    }

    public String getChannelId() {
        return channelId;
    }
}
