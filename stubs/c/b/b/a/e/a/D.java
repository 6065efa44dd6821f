package c.b.b.a.e.a;

import android.content.Context;

/**
 * Stand-in for the ad service's initialiser; initialising does nothing.
 */
public class D {
    public static final D instance = new D();

    public static D a() {
        return instance;
    }

    public void a(Context context, String appId, Object listener, Object options) {
    }
}
