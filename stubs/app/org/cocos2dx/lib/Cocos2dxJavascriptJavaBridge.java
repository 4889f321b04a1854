// Stand-in for the Cocos2d-x engine's Java-to-JS bridge (the engine is not served): there is no JS
// runtime here, so the script that the engine would run in the game is logged for a run to read.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = "Cocos2dxJavascriptJavaBridge";

    /**
     * Only logs; the engine evaluates the script as JavaScript.
     */
    public static int evalString(String value) {
        Log.i(TAG, value);
        return 0;
    }
}
