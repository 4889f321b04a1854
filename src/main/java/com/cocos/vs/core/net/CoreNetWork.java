/*
 * Sends platform requests over HTTP. Both CoreApi methods go through post, which wraps one
 * blocking POST in an Observable. Nothing is sent until someone subscribes, and the request runs
 * on the subscribing thread or on the scheduler given by subscribeOn. The RequestBean is
 * serialised with SdkCore's Gson and the raw answer text is emitted; decoding it is left to the
 * subscriber. SdkCore.init must have run, because the server address is read through its context.
 */
package com.cocos.vs.core.net;

import com.cocos.lib.R;
import com.cocos.vs.core.bean.requestbean.RequestBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import platform.vs.sdk.core.SdkCore;

/**
 * The platform server's API: each request is posted as JSON to the address in R.string.vs_platform_server.
 */
public class CoreNetWork {
    /**
     * Names for RequestBean's service field; every request posts to the one address, so this field
     * names the operation.
     */
    public static final String REFRESH_ONLINE_NUM = "refresh_online_num";
    public static final String MODIFY_USERINFO = "modify_userinfo";
    /**
     * One shared, stateless API object; each call opens its own connection.
     */
    private static final CoreApi CORE_API = new CoreApi();

    public static CoreApi getCoreApi() {
        return CORE_API;
    }

    public static class CoreApi {
        public Observable<String> refreshOnlineNum(RequestBean bean) {
            return post(bean);
        }

        public Observable<String> modifyUserInfo(RequestBean bean) {
            return post(bean);
        }
    }

    private static Observable<String> post(final RequestBean bean) {
        // fromCallable defers the work until subscription, and any exception thrown in call
        // reaches the observer's onError instead of escaping.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                URL url = new URL(SdkCore.getContext().getString(R.string.vs_platform_server));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try {
                    // Timeouts are in milliseconds, 5 s to connect and 10 s per read; exceeding
                    // either throws, which ends in onError.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    // Closing the output stream finishes the request body before the answer is
                    // read.
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(SdkCore.getJsonParser().toJson(bean).getBytes(StandardCharsets.UTF_8));
                    }
                    ByteArrayOutputStream answer = new ByteArrayOutputStream();
                    // For HTTP statuses of 400 and up, getInputStream throws, so such answers fail
                    // like connection errors instead of being read.
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        // Copies in 4 KB chunks until read returns -1 at end of stream.
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            answer.write(buffer, 0, n);
                        }
                    }
                    return answer.toString("UTF-8");
                } finally {
                    // Runs even when writing or reading throws, so the connection is always
                    // released.
                    connection.disconnect();
                }
            }
        });
    }
}
