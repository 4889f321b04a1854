// Stand-in for RxJava 2 under the obfuscated names the home screen calls: thin classes that hand on to io.reactivex.
// The io scheduler.
package e.a.s;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class a {
    public static Scheduler a() {
        return Schedulers.io();
    }
}
