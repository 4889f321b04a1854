/*
 * The game's activity; after the Cocos2dxActivity superclass handles each step, it registers
 * itself with the cpk2apk singleton and forwards pause and resume to it.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cpk2apk.getInstance().setActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        cpk2apk.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        cpk2apk.getInstance().onResume();
    }
}
