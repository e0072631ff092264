// Façade: androidx.interpolator.view.animation.FastOutSlowInInterpolator under its shrunken name.
package a0.m.a.a;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class b extends FastOutSlowInInterpolator {
}
