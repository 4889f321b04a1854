/*
 * Empty marker interface that bounds BasePresenter's view type parameter.
 */
package platform.vs.sdk.base.mvp;

public interface BaseView {
}
