/*
 * Holds a signed-in user's id, auth token, nick name and photo address. UserPrefs stores it as
 * JSON and rebuilds it from there; the fresh instance returned when nothing is stored has user id
 * 0 and null strings.
 */
package com.cocos.vs.core.bean;

public class LoginBean {
    private int userId;
    private String authToken;
    private String nickName;
    private String photoUrl;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
