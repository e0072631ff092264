package i0.a;

import java.util.ArrayList;

public final class a {
  public static final b[] a_4 = new b[0];
  public static volatile b[] b;
  public static final b c;

  static {
    new ArrayList<>();
    // Starts as the empty shared array, so c forwards to nothing until b is replaced.
    b = a_4;
    // Forwards each call to every entry of b.
    c = new b() {
      @Override public void a(String message, Object... args) {
        // The volatile field is read once per call, so swapping b mid-loop only affects later
        // calls.
        for (b tree : a.b) {
          tree.a(message, args);
        }
      }
    };
  }

  public static abstract class b {
    public b() {
      new ThreadLocal<>();
    }

    /** Log a message with optional format args. */
    public abstract void a(String message, Object... args);
  }

}
