/*
 * Drives the hearing test screen from LiveData emissions. One class serves several streams:
 * caseIndex picks the branch in onChanged, and each branch casts the value to the type it expects.
 * Case 0 sets the flipper page, action bar and control image for a test phase. Case 1 rebuilds the
 * combined line-and-candle chart from four entry lists. Case 2 opens the premium screen with a
 * result, and case 3 shows a toast. Every branch reaches the screen through target, which must be
 * a HearingTestActivity.
 */
package unnamed

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import android.widget.ViewFlipper
import androidx.lifecycle.Observer
import com.brasadex.hearing.R
import app.hearing.model.test.HearingTestResult
import app.hearing.model.test.TestPhase
import com.brasadex.hearing.ui.hearing_test.HearingTestActivity
import com.brasadex.hearing.ui.hearing_test.premium.GetPremiumActivity
import com.brasadex.hearing.util.helpers.hearing_test.HearingTestChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import org.jetbrains.anko.startActivityForResult

/**
 * The value casts below hold only if each observer is attached to LiveData emitting the type its
 * caseIndex expects; otherwise they fail at run time.
 */
@Suppress("UNCHECKED_CAST")
class HearingTestObserver<T>(@JvmField val caseIndex: Int, @JvmField val target: Any): Observer<T> {
    /**
     * Cast again on every access, so a target of any other type throws ClassCastException the
     * first time a branch touches the activity.
     */
    private val activity: HearingTestActivity
        get() = target as HearingTestActivity

    override fun onChanged(value: T) {
        when (caseIndex) {
            0 -> {
                val phase = value as TestPhase
                // show the page of the phase
                activity.findViewById<ViewFlipper>(R.id.vfHearingTest).apply {
                    // The phase ordinal doubles as the flipper child index, so TestPhase's
                    // declaration order must match the page order in the layout; a repeated phase
                    // leaves the page untouched.
                    if (displayedChild != phase.ordinal) displayedChild = phase.ordinal
                }

                // set title and home indicator of the phase
                when (phase.ordinal) {
                    0 -> activity.supportActionBar?.apply {
                        title = activity.getString(R.string.hearing_test_setup)
                        setHomeAsUpIndicator(R.drawable.ic_close_dark_24dp)
                    }
                    1 -> activity.supportActionBar?.apply {
                        title = activity.getString(R.string.hearing_test)
                        // Passing null falls back to the theme's default up indicator.
                        setHomeAsUpIndicator(null)
                    }
                    2 -> activity.supportActionBar?.apply {
                        title = activity.getString(R.string.test_results)
                        setHomeAsUpIndicator(R.drawable.ic_close_dark_24dp)
                    }
                }

                // The control image is visible only during INCREASING_TONE and is GONE in every
                // other phase.
                activity.findViewById<ImageView>(R.id.ivHearingTestControl).apply { visibility = if (phase == TestPhase.INCREASING_TONE) View.VISIBLE else View.GONE }
            }
            1 -> {
                // Expected layout: indexes 0 and 1 are the left and right line series, and indexes
                // 2 and 3 are the left and right candle series, whose entries must be CandleEntry
                // instances.
                val chartData = value as Array<List<Entry>>

                // then init/update
                val combinedData = com.github.mikephil.charting.data.CombinedData()

                // line
                val lineData = com.github.mikephil.charting.data.LineData()
                // left
                val leftTestSet = LineDataSet(chartData[0], null).apply {
                    setDrawFilled(false)
                    setDrawCircles(true)
                    setDrawCircleHole(false)
                    axisDependency = YAxis.AxisDependency.LEFT
                    color = activity.primaryColor
                    isHighlightEnabled = true
                    setDrawValues(false)
                    setDrawIcons(false)
                    mode = LineDataSet.Mode.LINEAR
                    setCircleColor(activity.primaryColor)
                    circleRadius = 2.5f
                    circleHoleRadius = 2.25f
                }
                val rightTestSet = LineDataSet(chartData[1], null).apply {
                    setDrawFilled(false)
                    setDrawCircles(true)
                    setDrawCircleHole(false)
                    axisDependency = YAxis.AxisDependency.LEFT
                    color = activity.pinkColor
                    isHighlightEnabled = true
                    setDrawValues(false)
                    setDrawIcons(false)
                    mode = LineDataSet.Mode.LINEAR
                    setCircleColor(activity.pinkColor)
                    circleRadius = 2.5f
                    circleHoleRadius = 2.25f
                }
                lineData.addDataSet(leftTestSet)
                lineData.addDataSet(rightTestSet)
                combinedData.setData(lineData)

                // candle
                val candleData = com.github.mikephil.charting.data.CandleData()
                // left
                val leftEqualizationSet = CandleDataSet(chartData[2] as List<CandleEntry>, null).apply {
                    // Candles plot against the left axis, like the lines, so both kinds share one
                    // y scale.
                    axisDependency = YAxis.AxisDependency.LEFT
                    setDrawIcons(false)
                    isHighlightEnabled = true
                    shadowWidth = 0.2f
                    setDrawValues(false)
                    // Only the decreasing style is set, so a candle gets this fill only when its
                    // open is above its close. Each outage takes its ear's line colour, translucent.
                    setDecreasingColor((activity.primaryTranslucent.value as Number).toInt()) // DOWN
                    decreasingPaintStyle = Paint.Style.FILL
                }
                val rightEqualizationSet = CandleDataSet(chartData[3] as List<CandleEntry>, null).apply {
                    axisDependency = YAxis.AxisDependency.LEFT
                    setDrawIcons(false)
                    isHighlightEnabled = true
                    shadowWidth = 0.2f
                    setDrawValues(false)
                    setDecreasingColor((activity.pinkTranslucent.value as Number).toInt()) // DOWN
                    decreasingPaintStyle = Paint.Style.FILL
                }
                candleData.addDataSet(leftEqualizationSet)
                candleData.addDataSet(rightEqualizationSet)
                combinedData.setData(candleData)

                // and load
                activity.findViewById<HearingTestChart>(R.id.chartHearingTest).apply {
                    data = combinedData
                    // Draws the new data in from left to right over 300 milliseconds.
                    animateX(300)
                }
            }
            2 -> {
                val testResultForConfirm = value as HearingTestResult
                // open GetPremiumActivity with the test result
                activity.startActivityForResult<GetPremiumActivity>(102, Pair("KEY_HEARING_TEST_RESULT", testResultForConfirm))
            }
            3 -> {
                // toast
                val message = value as String
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            }
            // this could not happen
            else -> throw NullPointerException()
        }
    }
}
