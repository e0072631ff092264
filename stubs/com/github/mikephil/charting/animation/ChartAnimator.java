// Stand-in: MPAndroidChart animation.ChartAnimator. No animation is run: charts draw at full phase and
// animateX only redraws, so the animator carries nothing.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
}
