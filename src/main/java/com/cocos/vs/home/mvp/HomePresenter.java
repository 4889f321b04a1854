/*
 * A home-screen presenter that sends two requests through CoreNetWork's API. Each request is
 * wrapped in a RequestBean naming its service, runs on the io scheduler and is observed on the
 * Android main thread. One request refreshes online player counts into GameOnlineCache, keyed by
 * module game id. The other saves a new nickname and avatar locally first, then sends them to the
 * server. Failures reach the user only as centre toasts.
 */
package com.cocos.vs.home.mvp;

import android.content.Context;

import platform.vs.sdk.base.mvp.BasePresenter;
import platform.vs.sdk.core.data.cache.GameOnlineCache;
import platform.vs.sdk.core.net.ResponseMapper;
import platform.vs.sdk.core.net.observer.BaseObserver;
import platform.vs.sdk.core.prefs.UserPrefs;

import com.cocos.lib.R;
import com.cocos.vs.core.bean.LoginBean;
import com.cocos.vs.core.bean.RefreshHomeNumBean;
import com.cocos.vs.core.bean.ReturnCommonBean;
import com.cocos.vs.core.bean.cache.UserInfoCache;
import com.cocos.vs.core.bean.requestbean.RequestBean;
import com.cocos.vs.core.bean.requestbean.RequestModifyInfo;
import com.cocos.vs.core.bean.requestbean.RequestRefreshHomeNum;
import com.cocos.vs.core.net.CoreNetWork;
import com.cocos.vs.core.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class HomePresenter extends BasePresenter<HomeView> {

    public HomePresenter(Context context, HomeView view) {
        super(context, view);

    }

    /**
     * 刷新主页游戏在线人数
     */
    public void refreshonlinenum() {
        RequestRefreshHomeNum refreshHomeNum = new RequestRefreshHomeNum();
        refreshHomeNum.setType(11);
        RequestBean bean = new RequestBean();
        bean.setService(CoreNetWork.REFRESH_ONLINE_NUM);
        bean.setDataContent(refreshHomeNum);
        CoreNetWork.getCoreApi().refreshOnlineNum(bean).map(new ResponseMapper<>(RefreshHomeNumBean.class))
                .map(new Function<RefreshHomeNumBean, HashMap<Integer, RefreshHomeNumBean.GameList>>() {
                    @Override
                    public HashMap<Integer, RefreshHomeNumBean.GameList> apply(RefreshHomeNumBean refreshHomeNumBean) {
                        // The returned game list is indexed by module game id for per-game lookup.
                        // A repeated id keeps the last entry, so two entries with id 7 leave only
                        // the second, and an empty list gives an empty map.
                        HashMap<Integer, RefreshHomeNumBean.GameList>map = new HashMap<>();
                        for (int i = 0; i < refreshHomeNumBean.getGameList().size(); i++) {
                            map.put(refreshHomeNumBean.getGameList().get(i).getModuleGameId(),refreshHomeNumBean.getGameList().get(i));
                        }

                        return map;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HashMap<Integer, RefreshHomeNumBean.GameList>>() {
                    @Override
                    public void onNext(HashMap<Integer, RefreshHomeNumBean.GameList> value) {
                        // The map from this response is handed to the shared cache on the main
                        // thread.
                        GameOnlineCache.getInstance().setOnlineNum(value);



                    }

                    @Override
                    public void onBusinessError(int code, String message) {
                        // Business errors show the server's message, while connection errors are
                        // silent for this request.
                        ToastUtil.showCenterToast(message);
                    }

                    @Override
                    public void onConnectError() {

                    }
                });
    }

    public void setPersonalData(String nickName, String headUrl) {
        // The stored login info is updated and the in-memory user cache rebuilt before the request
        // is sent, so the new name and photo appear immediately whatever the server replies. A
        // failed request does not roll them back.
        LoginBean data = UserPrefs.getLoginInfo();
        data.setPhotoUrl(headUrl);
        data.setNickName(nickName);
        UserPrefs.saveLoginInfo(data);
        UserInfoCache.getInstance().initCache();

        //修改昵称和头像
        RequestModifyInfo info = new RequestModifyInfo();
        // The auth token and user id come from the same stored login record that was just updated.
        info.setAuthToken(data.getAuthToken());
        info.setNickName(nickName);
        info.setPhotoUrl(headUrl);
        info.setUserId(data.getUserId());
        RequestBean bean = new RequestBean();
        bean.setService(CoreNetWork.MODIFY_USERINFO);
        bean.setDataContent(info);
        CoreNetWork.getCoreApi().modifyUserInfo(bean)
                .map(new ResponseMapper<>(ReturnCommonBean.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ReturnCommonBean>() {
                    // The reply is ignored; only a connection failure is reported, as a
                    // network-error toast.
                    @Override
                    public void onNext(ReturnCommonBean value) {

                    }

                    @Override
                    public void onBusinessError(int code, String message) {

                    }

                    @Override
                    public void onConnectError() {
                        ToastUtil.showCenterToast(R.string.vs_network_error4);
                    }
                });


    }
}
