/*
 * Payload of the online-count request, carrying a single integer type.
 */
package com.cocos.vs.core.bean.requestbean;

public class RequestRefreshHomeNum {
    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
