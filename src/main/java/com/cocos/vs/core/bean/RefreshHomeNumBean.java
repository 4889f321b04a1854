/*
 * Data of the online-count answer: a list of games, each with its module game id and online player
 * count. It has no setters, so JSON parsing fills it.
 */
package com.cocos.vs.core.bean;

import java.util.List;

public class RefreshHomeNumBean {
    private List<GameList> gameList;

    public List<GameList> getGameList() {
        return gameList;
    }

    public static class GameList {
        private int moduleGameId;
        private int onlineNum;

        public int getModuleGameId() {
            return moduleGameId;
        }

        public int getOnlineNum() {
            return onlineNum;
        }
    }
}
