package unnamed;

import android.widget.CompoundButton;

import com.brasadex.hearing.R;
import com.brasadex.hearing.ui.hearing_test.HearingTestActivity;
import com.brasadex.hearing.util.helpers.hearing_test.HearingTestChart;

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
            hearingTestChart.k(null, false);
            // Missing chart data or a null data set is skipped. Toggling before data is loaded
            // then changes no visibility, but the calls after it still run.
            g.c.a.a.e.j lineData = (g.c.a.a.e.k) hearingTestChart.getData();
            if (lineData != null) {
                g.c.a.a.h.b.d iLineDataSet = (g.c.a.a.h.b.b) lineData.d(1);
                if (iLineDataSet != null) {
                    iLineDataSet.setVisible(z);
                }
            }
            g.c.a.a.e.j lineData2 = (g.c.a.a.e.k) hearingTestChart.getData();
            if (lineData2 != null) {
                g.c.a.a.h.b.d iLineDataSet2 = (g.c.a.a.h.b.b) lineData2.d(3);
                if (iLineDataSet2 != null) {
                    iLineDataSet2.setVisible(z);
                }
            }
            hearingTestChart.m();
            hearingTestChart.e(300);
            return;
        }
        HearingTestChart hearingTestChart2 = (HearingTestChart) ((HearingTestActivity) this.target).findViewCached(R.id.chartHearingTest);
        hearingTestChart2.k(null, false);
        g.c.a.a.e.j lineData3 = (g.c.a.a.e.k) hearingTestChart2.getData();
        if (lineData3 != null) {
            g.c.a.a.h.b.d iLineDataSet3 = (g.c.a.a.h.b.b) lineData3.d(0);
            if (iLineDataSet3 != null) {
                iLineDataSet3.setVisible(z);
            }
        }
        g.c.a.a.e.j lineData4 = (g.c.a.a.e.k) hearingTestChart2.getData();
        if (lineData4 != null) {
            g.c.a.a.h.b.d iLineDataSet4 = (g.c.a.a.h.b.b) lineData4.d(2);
            if (iLineDataSet4 != null) {
                iLineDataSet4.setVisible(z);
            }
        }
        hearingTestChart2.m();
        hearingTestChart2.e(300);
    }

    public HearingTestChartToggleListener(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }
}
