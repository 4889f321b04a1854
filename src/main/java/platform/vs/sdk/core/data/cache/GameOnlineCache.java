/*
 * Singleton map from module game id to that game's online entry. setOnlineNum replaces the whole
 * map object, so a refresh shows up as a new reference; getOnlineNum returns the live map, not a
 * copy.
 */
package platform.vs.sdk.core.data.cache;

import com.cocos.vs.core.bean.RefreshHomeNumBean;

import java.util.HashMap;

public class GameOnlineCache {
    private static final GameOnlineCache INSTANCE = new GameOnlineCache();
    private HashMap<Integer, RefreshHomeNumBean.GameList> onlineNum = new HashMap<>();

    public static GameOnlineCache getInstance() {
        return INSTANCE;
    }

    public void setOnlineNum(HashMap<Integer, RefreshHomeNumBean.GameList> onlineNum) {
        this.onlineNum = onlineNum;
    }

    public HashMap<Integer, RefreshHomeNumBean.GameList> getOnlineNum() {
        return onlineNum;
    }
}
