// Stand-in for ConnectionBuddy (not served): the connection state an event carries, with its value.
package g.i.a.g;

public enum b {
    DISCONNECTED(0),
    CONNECTED(1);

    public final int e;

    b(int value) {
        this.e = value;
    }
}
