/*
 * Plain holder for the start and end ad flags, carried inside HomeInfoBean; the tests expect a
 * null flag to keep the ad off, as "off" does.
 */
package com.cocos.vs.game.bean;

/**
 * Whether the web ad shows before ("start") and after ("end") a game: "on" or "off".
 */
public class ADSwitch {
    private String start;
    private String end;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
