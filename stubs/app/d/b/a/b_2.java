// Stand-in for the ad mediation SDK (an ad service: not rebuilt), under the names the game bridge calls.
// The init callback.
package d.b.a;

public interface b_2 {
    void onSuccess();

    void onError(d.b.a.i.c.a error);
}
