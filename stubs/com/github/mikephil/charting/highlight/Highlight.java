// Stand-in: MPAndroidChart highlight.Highlight. A type only: the stand-in chart hands one to the marker and the
// selection listener with the tapped entry, and the project only clears the highlight (passes null).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
