// Façade: MPAndroidChart utils.Transformer under its shrunken name (g = pointValuesToPixel, a = getPixelForValues
// returning the point as the project reads it: b = x, c = y in pixels); Transformer implements it.
package g.c.a.a.l;

public interface e {
    void pointValuesToPixel(float[] pts);

    default void g(float[] pts) {
        pointValuesToPixel(pts);
    }

    default Point a(float x, float y) {
        float[] pts = {x, y};
        pointValuesToPixel(pts);
        return new Point(pts[0], pts[1]);
    }

    /** MPPointD. */
    final class Point {
        public final double b;
        public final double c;

        Point(double b, double c) {
            this.b = b;
            this.c = c;
        }
    }
}
