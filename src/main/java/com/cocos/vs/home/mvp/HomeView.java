/*
 * Home screen view contract; it adds nothing to BaseView beyond its type.
 */
package com.cocos.vs.home.mvp;

import platform.vs.sdk.base.mvp.BaseView;

public interface HomeView extends BaseView {

}
