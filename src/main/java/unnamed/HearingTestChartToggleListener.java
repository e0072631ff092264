package unnamed;

import android.widget.CompoundButton;

import com.brasadex.hearing.R;
import com.brasadex.hearing.ui.hearing_test.HearingTestActivity;
import com.brasadex.hearing.util.helpers.hearing_test.HearingTestChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Shows or hides line data sets on the hearing test chart. id 0 toggles sets 0 and 2, and id 1
 * toggles sets 1 and 3. Any other id throws.
 */
public final class HearingTestChartToggleListener implements CompoundButton.OnCheckedChangeListener {
    // Selects which pair of chart data sets this instance toggles.
    public final int id;
    public final Object target;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (this.id != 0) {
            if (this.id != 1) {
                throw null;
            }
            HearingTestChart hearingTestChart = (HearingTestChart) ((HearingTestActivity) this.target).findViewCached(R.id.chartHearingTest);
            hearingTestChart.highlightValue(null, false);
            // Missing chart data or a null data set is skipped. Toggling before data is loaded
            // then changes no visibility, but the calls after it still run.
            ChartData<?> lineData = (CombinedData) hearingTestChart.getData();
            if (lineData != null) {
                IDataSet iLineDataSet = (IBarLineScatterCandleBubbleDataSet) lineData.getDataSetByIndex(1);
                if (iLineDataSet != null) {
                    iLineDataSet.setVisible(z);
                }
            }
            ChartData<?> lineData2 = (CombinedData) hearingTestChart.getData();
            if (lineData2 != null) {
                IDataSet iLineDataSet2 = (IBarLineScatterCandleBubbleDataSet) lineData2.getDataSetByIndex(3);
                if (iLineDataSet2 != null) {
                    iLineDataSet2.setVisible(z);
                }
            }
            hearingTestChart.notifyDataSetChanged();
            hearingTestChart.animateX(300);
            return;
        }
        HearingTestChart hearingTestChart2 = (HearingTestChart) ((HearingTestActivity) this.target).findViewCached(R.id.chartHearingTest);
        hearingTestChart2.highlightValue(null, false);
        ChartData<?> lineData3 = (CombinedData) hearingTestChart2.getData();
        if (lineData3 != null) {
            IDataSet iLineDataSet3 = (IBarLineScatterCandleBubbleDataSet) lineData3.getDataSetByIndex(0);
            if (iLineDataSet3 != null) {
                iLineDataSet3.setVisible(z);
            }
        }
        ChartData<?> lineData4 = (CombinedData) hearingTestChart2.getData();
        if (lineData4 != null) {
            IDataSet iLineDataSet4 = (IBarLineScatterCandleBubbleDataSet) lineData4.getDataSetByIndex(2);
            if (iLineDataSet4 != null) {
                iLineDataSet4.setVisible(z);
            }
        }
        hearingTestChart2.notifyDataSetChanged();
        hearingTestChart2.animateX(300);
    }

    public HearingTestChartToggleListener(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }
}
