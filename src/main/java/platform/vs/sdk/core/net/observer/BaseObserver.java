/*
 * Base Rx observer for platform calls; subclasses supply onNext and the two error handlers.
 * onError sorts failures by type: ResponseMapper's ApiException goes to onBusinessError with the
 * server's code and message, and anything else is logged under the BaseObserver tag and then goes
 * to onConnectError.
 */
package platform.vs.sdk.core.net.observer;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import platform.vs.sdk.core.net.ResponseMapper;

/**
 * An answer that carries an error code goes to onBusinessError; any other failure (the server can't be
 * reached, or its answer can't be read) goes to onConnectError.
 */
public abstract class BaseObserver<T> implements Observer<T> {
    private static final String TAG = "BaseObserver";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ResponseMapper.ApiException) {
            onBusinessError(((ResponseMapper.ApiException) e).code, e.getMessage());
        } else {
            Log.w(TAG, "request failed", e);
            onConnectError();
        }
    }

    @Override
    public void onComplete() {
    }

    public abstract void onBusinessError(int code, String message);

    public abstract void onConnectError();
}
