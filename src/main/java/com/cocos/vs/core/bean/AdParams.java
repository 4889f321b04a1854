/*
 * Carries the channel id, game id and auth token in fields that have setters only; nothing in this
 * class reads them back.
 */
package com.cocos.vs.core.bean;

public class AdParams {
    private String channelId;
    private String gameId;
    private String authToken;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }
}
