// Façade: MPAndroidChart animation.ChartAnimator under its shrunken name (a type only; ChartAnimator is one).
package g.c.a.a.a;

public interface a {
}
