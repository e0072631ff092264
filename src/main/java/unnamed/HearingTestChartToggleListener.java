/*
 * Shows or hides pairs of data sets on the hearing test chart when a switch changes. id 0 toggles
 * the data sets at indices 0 and 2, and id 1 those at indices 1 and 3, each set to the new checked
 * state. Both branches first clear any highlighted value, then refresh and animate the chart. The
 * target must be a HearingTestActivity that can find the chart view by its id, and any other id
 * throws.
 */
package unnamed;

import android.widget.CompoundButton;

import com.brasadex.hearing.R;
import com.brasadex.hearing.ui.hearing_test.HearingTestActivity;
import com.brasadex.hearing.util.helpers.hearing_test.HearingTestChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public final class HearingTestChartToggleListener implements CompoundButton.OnCheckedChangeListener {
    // Selects which pair of chart data sets this instance toggles.
    public final int id;
    public final Object target;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (this.id != 0) {
            if (this.id != 1) {
                throw null;
            }
            HearingTestChart hearingTestChart = (HearingTestChart) ((HearingTestActivity) this.target).findViewCached(R.id.chartHearingTest);
            // Passing null with false removes the current highlight without calling the chart's
            // selection listener.
            hearingTestChart.highlightValue(null, false);
            ChartData<?> testData = hearingTestChart.getData();
            // getData() is null before data is set, and getDataSetByIndex gives null for an index
            // out of range, so either case skips that set without failing.
            if (testData != null) {
                IDataSet testSet = testData.getDataSetByIndex(1);
                if (testSet != null) {
                    testSet.setVisible(isChecked);
                }
            }
            // The second set is looked up the same way. With only three data sets, index 3 is
            // null, so for id 1 only the set at index 1 changes.
            ChartData<?> equalizationData = hearingTestChart.getData();
            if (equalizationData != null) {
                IDataSet equalizationSet = equalizationData.getDataSetByIndex(3);
                if (equalizationSet != null) {
                    equalizationSet.setVisible(isChecked);
                }
            }
            // notifyDataSetChanged makes the chart recompute after the visibility change, and
            // animateX(300) redraws it with a 300 ms horizontal animation.
            hearingTestChart.notifyDataSetChanged();
            hearingTestChart.animateX(300);
            return;
        }
        HearingTestChart hearingTestChart = (HearingTestChart) ((HearingTestActivity) this.target).findViewCached(R.id.chartHearingTest);
        hearingTestChart.highlightValue(null, false);
        ChartData<?> testData = hearingTestChart.getData();
        if (testData != null) {
            IDataSet testSet = testData.getDataSetByIndex(0);
            if (testSet != null) {
                testSet.setVisible(isChecked);
            }
        }
        ChartData<?> equalizationData = hearingTestChart.getData();
        if (equalizationData != null) {
            IDataSet equalizationSet = equalizationData.getDataSetByIndex(2);
            if (equalizationSet != null) {
                equalizationSet.setVisible(isChecked);
            }
        }
        // Same refresh as the id 1 branch, so both switches animate the same way.
        hearingTestChart.notifyDataSetChanged();
        hearingTestChart.animateX(300);
    }

    public HearingTestChartToggleListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }
}
