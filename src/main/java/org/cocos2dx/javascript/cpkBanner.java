/*
 * Holds one banner's loader, ready view, requested visibility, position and id.
 */
package org.cocos2dx.javascript;

import android.view.View;

import d.b.a.c.b_2;

class cpkBanner {
    public b_2 banner = null;
    public View view = null;
    public Boolean isShowed = false;
    public int position = 2;
    String adId;
}
