// Stand-in for RxJava 2 under the obfuscated names the home screen calls: thin classes that hand on to io.reactivex.
// A function with apply: RxJava's Function.
package e.a.p;

public interface d_2<T, R> extends io.reactivex.functions.Function<T, R> {
}
