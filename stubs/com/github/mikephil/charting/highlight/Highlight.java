// Stand-in: MPAndroidChart highlight.Highlight. A type only: the stand-in chart never picks an entry, and the
// project only clears the highlight (passes null).
package com.github.mikephil.charting.highlight;

public class Highlight implements g.c.a.a.g.d {
}
