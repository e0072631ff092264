// Stand-in for ConnectionBuddy (not served): a connectivity change event.
package g.i.a.g;

public final class a {
    public final b e;

    public a(b state) {
        this.e = state;
    }
}
