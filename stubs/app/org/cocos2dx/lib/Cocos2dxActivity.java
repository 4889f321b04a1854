// Stand-in for the Cocos2d-x engine's activity (the engine is not served): an Activity whose content is a
// FrameLayout, with no GL view or GL thread; runOnGLThread runs the task at once.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    private FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }

    public FrameLayout getFrameLayout() {
        return mFrameLayout;
    }

    /**
     * Runs at once; the engine queues the task onto its GL thread.
     */
    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
