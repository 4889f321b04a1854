// Stand-in for the ad mediation SDK (an ad service: not rebuilt), under the names the game bridge calls.
// Banner sizes, in dp.
package d.b.a.c;

public enum a {
    BANNER(320, 50);

    final int width;
    final int height;

    a(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
