// Stand-in for Mobile Ads (not served): the fallback initialization status of the settings-manager client.
package g.d.b.b.e.a;

public final class m1 {
    public m1(n1 client) {
    }
}
