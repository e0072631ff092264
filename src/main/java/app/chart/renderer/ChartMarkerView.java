/*
 * Draws a translucent dot at the highlighted entry of a CombinedChart. The chart passes the entry
 * to refreshContent and calls draw afterwards. draw ignores the position it is given and maps the
 * entry's own values to pixels through the transformer, so setChart and setTransformer must both
 * be called before an entry is drawn.
 */
package app.chart.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.audio.route.AudioUtils;

import com.brasadex.hearing.R;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Transformer;

/**
 * Marks the selected value with a round halo: on a line point, or on the top of an equalization
 * bar, placed through the transformer it is given. Nothing is drawn outside the chart's content.
 */
public final class ChartMarkerView implements IMarker {
    private final Paint paint;
    private final float radius;
    private CombinedChart chart;
    private Transformer transformer;
    private Entry entry;

    public ChartMarkerView(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(context.getResources().getColor(R.color.black_alpha_24));
        // dpToPx uses the system display density, so at a density of 2.0 the radius is 16 pixels.
        radius = AudioUtils.dpToPx(8F);
    }

    public void setChart(CombinedChart chart) {
        this.chart = chart;
    }

    public void setTransformer(Transformer transformer) {
        this.transformer = transformer;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        entry = e;
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        if (entry == null) {
            return;
        }
        // A candle entry is marked at its high, the top of its bar: a bar from 0 to 35 at x 1000
        // gives the point (1000, 35). Any other entry uses its y.
        float[] point = {entry.getX(), entry instanceof CandleEntry ? ((CandleEntry) entry).getHigh() : entry.getY()};
        transformer.pointValuesToPixel(point);
        if (chart.getViewPortHandler().getContentRect().contains(point[0], point[1])) {
            canvas.drawCircle(point[0], point[1], radius, paint);
        }
    }
}
