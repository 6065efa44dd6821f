package c.b.b.a.a;

/**
 * Stand-in for the ad service's request and its builder; it carries nothing.
 */
public class d_2 {
    public d_2(a_2 builder, Object extra) {
    }

    public static class a_2 {
    }
}
