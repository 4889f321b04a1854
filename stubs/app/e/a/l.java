// Stand-in for RxJava 2 under the obfuscated names the home screen calls: thin classes that hand on to io.reactivex.
// The observable: e maps, k subscribes on, f observes on, a subscribes.
package e.a;

import e.a.p.d_2;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;

public class l<T> {
    private final Observable<T> source;

    public l(Observable<T> source) {
        this.source = source;
    }

    public <R> l<R> e(d_2<? super T, ? extends R> mapper) {
        return new l<R>(source.map(mapper));
    }

    public l<T> k(Scheduler scheduler) {
        return new l<T>(source.subscribeOn(scheduler));
    }

    public l<T> f(Scheduler scheduler) {
        return new l<T>(source.observeOn(scheduler));
    }

    public void a(Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
