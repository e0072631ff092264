// Stand-in for Mobile Ads (not served): a flag of the SDK with its default value.
package g.d.b.b.e.a;

public final class r2<T> {
    final T a;

    r2(T defaultValue) {
        this.a = defaultValue;
    }
}
