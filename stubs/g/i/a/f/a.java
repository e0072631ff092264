// Stand-in for ConnectionBuddy (not served): the listener of connectivity change events.
package g.i.a.f;

public interface a {
    void a(g.i.a.g.a event);
}
