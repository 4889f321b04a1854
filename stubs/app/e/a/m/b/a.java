// Stand-in for RxJava 2 under the obfuscated names the home screen calls: thin classes that hand on to io.reactivex.
// The main-thread scheduler, posting to a Handler on the main Looper (RxAndroid is served only as an AAR).
package e.a.m.b;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

public class a {
    private static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    });

    public static Scheduler a() {
        return MAIN_THREAD;
    }
}
