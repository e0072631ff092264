// Stand-in: MPAndroidChart highlight.Highlight. A type only: the stand-in chart hands one to the marker and the
// selection listener with the tapped entry, and the project only clears the highlight (passes null). It
// implements the shrunken g.c.a.a.g.d, which the old façades still name.
package com.github.mikephil.charting.highlight;

public class Highlight implements g.c.a.a.g.d {
}
