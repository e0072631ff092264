// Stand-in for Mobile Ads (not served): the adapter-initialization listener App.onCreate hands to the settings manager.
package g.d.b.b.e.a;

public final class uc {
}
