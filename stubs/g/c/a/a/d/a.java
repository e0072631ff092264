// Façade: MPAndroidChart components.AxisBase under its shrunken name: holds the fields the project sets
// directly (g_3 value formatter, h grid colour, s grid lines, t axis line, u labels, w limit lines behind data,
// v limit lines); AxisBase extends it, reads them and implements the setters the shrunken methods call.
package g.c.a.a.d;

import android.graphics.Color;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class a extends ComponentBase {
    public ValueFormatter g_3;
    public int h = Color.GRAY;
    public boolean s = true;
    public boolean t = true;
    public boolean u = true;
    public boolean w;
    public final List<LimitLine> v = new ArrayList<>();

    public abstract void setGridLineWidth(float width);

    public abstract void setAxisMaximum(float max);

    public abstract void setAxisMinimum(float min);

    public abstract void addLimitLine(LimitLine line);

    public void i(float width) {
        setGridLineWidth(width);
    }

    public void g(float max) {
        setAxisMaximum(max);
    }

    public void h(float min) {
        setAxisMinimum(min);
    }

    public void a(float size) {
        setTextSize(size);
    }

    public void b(LimitLine line) {
        addLimitLine(line);
    }
}
