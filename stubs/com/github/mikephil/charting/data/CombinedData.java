// Stand-in: MPAndroidChart data.CombinedData: line and candle data; its data set indices run over the line
// sets first, then the candle sets.
package com.github.mikephil.charting.data;

public class CombinedData extends ChartData<DataSet<? extends Entry>> {
    private LineData lineData;
    private CandleData candleData;

    public void setData(LineData data) {
        lineData = data;
        notifyDataChanged();
    }

    public void setData(CandleData data) {
        candleData = data;
        notifyDataChanged();
    }

    public LineData getLineData() {
        return lineData;
    }

    public CandleData getCandleData() {
        return candleData;
    }

    @Override
    public void notifyDataChanged() {
        mDataSets.clear();
        if (lineData != null) {
            mDataSets.addAll(lineData.getDataSets());
        }
        if (candleData != null) {
            mDataSets.addAll(candleData.getDataSets());
        }
        super.notifyDataChanged();
    }
}
