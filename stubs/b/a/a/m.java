package b.a.a;

/**
 * Stand-in for the support library's activity base class: a plain Activity. MainActivity calls
 * nothing on it that Activity lacks.
 */
public class m extends android.app.Activity {
}
