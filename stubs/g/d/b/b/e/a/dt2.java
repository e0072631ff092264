// Stand-in for Mobile Ads (not served): the SDK's client singletons, of which App.onCreate reads the flag values.
package g.d.b.b.e.a;

public final class dt2 {
    public static final dt2 j = new dt2();

    public final Flags f = new Flags();

    public static final class Flags {
        public <T> T a(r2<T> flag) {
            return flag.a;
        }
    }
}
