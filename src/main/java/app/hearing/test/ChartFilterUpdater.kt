/*
 * Chart selection listener that switches emphasis between the hearing-test curves and the
 * equalization candles. Each selection stores in the shared BooleanRef whether a candle was
 * picked. It then recolours four datasets, expected at indices 0 and 1 as LineDataSets and at 2
 * and 3 as CandleDataSets, and relabels the ear-filter TextView. The emphasised pair gets the
 * activity's solid colours and the other pair its translucent ones.
 */
package app.hearing.test

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import com.brasadex.hearing.R
import com.brasadex.hearing.ui.hearing_test.HearingTestActivity
import com.brasadex.hearing.util.helpers.hearing_test.HearingTestChart
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import kotlin.jvm.internal.Ref

/**
 * equalizationSelected is a shared reference, so whoever holds it reads the latest choice after
 * each selection.
 */
class ChartFilterUpdater(private val chart: HearingTestChart, private val activity: HearingTestActivity, private val equalizationSelected: Ref.BooleanRef, typeface: Typeface) : OnChartValueSelectedListener {
    /**
     * Clearing the selection leaves the current colours and label as they are.
     */
    override fun onNothingSelected() {
    }

    override fun onValueSelected(e: Entry, h: Highlight) {
        var textView: android.widget.TextView
        var context: Context
        var stringRes: Int
        // Selecting a candle entry emphasises the equalization curves, otherwise the test curves
        equalizationSelected.element = e is CandleEntry
        if (equalizationSelected.element) {
            // The casts depend on the dataset order; any other order fails here with
            // ClassCastException.
            val lineDataSet = chart.data.getDataSetByIndex(0) as LineDataSet
            // Translucent colours come from a value holder and are unboxed through Number.
            lineDataSet.setColor((activity.primaryTranslucent.value as Number).toInt())
            lineDataSet.setDrawCircles(false)
            val lineDataSet2 = chart.data.getDataSetByIndex(1) as LineDataSet
            lineDataSet2.setColor((activity.pinkTranslucent.value as Number).toInt())
            lineDataSet2.setDrawCircles(false)
            val candleDataSet = chart.data.getDataSetByIndex(2) as CandleDataSet
            // Only decreasingColor is set because the view model builds candles with open above
            // close, so each one draws as decreasing.
            candleDataSet.decreasingColor = activity.primaryColor
            val candleDataSet2 = chart.data.getDataSetByIndex(3) as CandleDataSet
            candleDataSet2.decreasingColor = activity.pinkColor
            textView = activity.findViewById<TextView>(R.id.tvHearingTestEarFilter)
            context = chart.context
            stringRes = R.string.equalization_colon
        } else {
            val lineDataSet3 = chart.data.getDataSetByIndex(0) as LineDataSet
            lineDataSet3.setColor(activity.primaryColor)
            lineDataSet3.setDrawCircles(true)
            val lineDataSet4 = chart.data.getDataSetByIndex(1) as LineDataSet
            lineDataSet4.setColor(activity.pinkColor)
            lineDataSet4.setDrawCircles(true)
            val candleDataSet3 = chart.data.getDataSetByIndex(2) as CandleDataSet
            candleDataSet3.decreasingColor = (activity.primaryTranslucent.value as Number).toInt()
            val candleDataSet4 = chart.data.getDataSetByIndex(3) as CandleDataSet
            candleDataSet4.decreasingColor = (activity.pinkTranslucent.value as Number).toInt()
            textView = activity.findViewById<TextView>(R.id.tvHearingTestEarFilter)
            context = chart.context
            stringRes = R.string.test_result_colon
        }
        // The label is set once, after either branch, from the string resource chosen there.
        textView.text = context.getString(stringRes)
    }


}
