/*
 * Envelope for every platform request: a service name plus a payload object, serialised together
 * to JSON by CoreNetWork.post.
 */
package com.cocos.vs.core.bean.requestbean;

public class RequestBean {
    private String service;
    private Object dataContent;

    public void setService(String service) {
        this.service = service;
    }

    public void setDataContent(Object dataContent) {
        this.dataContent = dataContent;
    }
}
