/*
 * Static holder for the application context and one shared Gson; getContext returns null until
 * init runs, and a later init replaces the context.
 */
package platform.vs.sdk.core;

import android.content.Context;

import com.google.gson.Gson;

public class SdkCore {
    private static final Gson JSON_PARSER = new Gson();
    private static Context context;

    public static void init(Context applicationContext) {
        context = applicationContext;
    }

    public static Context getContext() {
        return context;
    }

    public static Gson getJsonParser() {
        return JSON_PARSER;
    }
}
