// Stand-in for the ad mediation SDK (an ad service: not rebuilt), under the names the game bridge calls.
// An error: a() is its code, b() its message.
package d.b.a.i.c;

public class a {
    private final int code;
    private final String message;

    public a(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }
}
