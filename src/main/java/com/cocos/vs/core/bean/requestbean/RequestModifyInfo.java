/*
 * Payload of the modify-user-info request, with user id, auth token, new nick name and photo
 * address; it has setters only and leaves the app as JSON.
 */
package com.cocos.vs.core.bean.requestbean;

public class RequestModifyInfo {
    private String authToken;
    private String nickName;
    private String photoUrl;
    private int userId;

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
