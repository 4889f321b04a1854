/*
 * Wraps the ad flags; adShowCtr is null until set, and the ad check then treats both ads as off.
 */
package com.cocos.vs.game.bean;

public class HomeInfoBean {
    private ADSwitch adShowCtr;

    public ADSwitch getAdShowCtr() {
        return adShowCtr;
    }

    public void setAdShowCtr(ADSwitch adShowCtr) {
        this.adShowCtr = adShowCtr;
    }
}
