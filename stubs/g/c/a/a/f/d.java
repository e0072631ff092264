// Façade: MPAndroidChart formatter.ValueFormatter under its shrunken name: the project's label formatters
// override b, which getFormattedValue (what the axis renderers call) hands on to.
package g.c.a.a.f;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class d extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        return b(value);
    }

    public String b(float value) {
        return super.getFormattedValue(value);
    }
}
