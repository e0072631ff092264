package app.chart.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Combined renderer of the hearing test chart: candle data is drawn as bars with rounded tops
 * (RoundedBarRenderer), line data as plain lines, in the chart's draw order.
 */
public final class ChartRenderer extends CombinedChartRenderer {

    public ChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void createRenderers() {
        mRenderers.clear();
        for (CombinedChart.DrawOrder order : mChart.getDrawOrder()) {
            if (order == CombinedChart.DrawOrder.LINE && mChart.getLineData() != null) {
                mRenderers.add(new LineChartRenderer(mChart, mAnimator, mViewPortHandler));
            } else if (order == CombinedChart.DrawOrder.CANDLE && mChart.getCandleData() != null) {
                mRenderers.add(new RoundedBarRenderer(mChart, mAnimator, mViewPortHandler));
            }
        }
    }
}
