/*
 * Base for presenters; subclasses reach the context and the view to report to through protected
 * fields.
 */
package platform.vs.sdk.base.mvp;

import android.content.Context;

public class BasePresenter<V extends BaseView> {
    protected Context mContext;
    protected V mView;

    public BasePresenter(Context context, V view) {
        this.mContext = context;
        this.mView = view;
    }
}
