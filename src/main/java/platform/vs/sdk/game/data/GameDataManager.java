/*
 * Static slot for the home info that carries the ad flags; it is null until setHomeInfo is called,
 * and each call replaces it.
 */
package platform.vs.sdk.game.data;

import com.cocos.vs.game.bean.HomeInfoBean;

public class GameDataManager {
    private static HomeInfoBean homeInfo;

    /**
     * The home info that the SDK's caller handed in, or null.
     */
    public static HomeInfoBean getHomeInfo() {
        return homeInfo;
    }

    public static void setHomeInfo(HomeInfoBean homeInfoBean) {
        homeInfo = homeInfoBean;
    }
}
