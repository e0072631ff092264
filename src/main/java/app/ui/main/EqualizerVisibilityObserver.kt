/*
 * Switches the equalizer sheet between a compact mode (0) and a full mode that shows the
 * magnitudes chart (1). Each branch animates only when the chart's visibility actually changes. It
 * then sets the sheet height, the chart visibility, the toggle icon and the top margins of the
 * three header icons. Values other than 0 and 1 are ignored, and a value that is not an Int makes
 * the cast throw.
 */
package app.ui.main

import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.brasadex.hearing.R
import com.brasadex.hearing.ui.main.MainActivity
import com.github.mikephil.charting.charts.LineChart

class EqualizerVisibilityObserver<T>(
    private val activity: MainActivity,
    private val transitionDrawable: TransitionDrawable,
    private val hideTransition: Transition,
    private val showTransition: Transition,
) : Observer<T> {
    override fun onChanged(value: T) {
        when ((value as Int)) {
            0 -> {
                // Hide magnitudes chart
                if (activity.findViewById<LineChart>(R.id.chartMagnitudes).visibility == View.VISIBLE) {
                    // reverseTransition(150) animates the shared TransitionDrawable back over 150
                    // ms. The visibility check stops a repeated 0 from reversing a drawable that
                    // is already reversed.
                    transitionDrawable.reverseTransition(150)
                    // beginDelayedTransition has to run before the layout changes below, so that
                    // those changes are animated with hideTransition.
                    TransitionManager.beginDelayedTransition(
                        activity.findViewById<ConstraintLayout>(R.id.layoutEqualizer),
                        hideTransition,
                    )
                }

                // Modify layout parameters of the layoutEqualizer
                activity.findViewById<ConstraintLayout>(R.id.layoutEqualizer).apply {
                    // WRAP_CONTENT lets the sheet shrink to its header once the chart is gone.
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }

                // This is set even when no transition ran, so the hidden state still holds.
                activity.findViewById<LineChart>(R.id.chartMagnitudes).visibility = View.GONE

                // Compact mode uses spacingPx as the top margin. Full mode uses statusBarHeight so
                // the icons clear the status bar, because the sheet then fills its parent.
                activity.findViewById<AppCompatImageView>(R.id.ivDisplayMagnitudesChart)
                    .setImageResource(R.drawable.ic_magnitude_graph_disabled)

                (activity.findViewById<AppCompatImageView>(R.id.ivDisplayMagnitudesChart).layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    activity.spacingPx
                (activity.findViewById<AppCompatImageView>(R.id.ivEqualizerPresets).layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    activity.spacingPx
                (activity.findViewById<AppCompatImageView>(R.id.ivCloseEqualizerSheet).layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    activity.spacingPx
            }

            // This mirrors branch 0: the sheet fills its parent, and the header icons move below
            // the status bar.
            1 -> {
                // Show magnitudes chart
                if (activity.findViewById<LineChart>(R.id.chartMagnitudes).visibility != View.VISIBLE) {
                    // startTransition runs the drawable forward, the opposite of reverseTransition
                    // in branch 0, again over 150 ms.
                    transitionDrawable.startTransition(150)
                    TransitionManager.beginDelayedTransition(
                        activity.findViewById<ConstraintLayout>(R.id.layoutEqualizer),
                        showTransition,
                    )
                }

                // Modify layout parameters of the layoutEqualizer
                activity.findViewById<ConstraintLayout>(R.id.layoutEqualizer).apply {
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }

                activity.findViewById<LineChart>(R.id.chartMagnitudes).visibility = View.VISIBLE

                // statusBarHeight comes from the last insets that InsetsListener recorded on the
                // activity.
                activity.findViewById<AppCompatImageView>(R.id.ivDisplayMagnitudesChart)
                    .setImageResource(R.drawable.ic_magnitude_graph)

                (activity.findViewById<AppCompatImageView>(R.id.ivDisplayMagnitudesChart).layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    activity.statusBarHeight
                (activity.findViewById<AppCompatImageView>(R.id.ivEqualizerPresets).layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    activity.statusBarHeight
                (activity.findViewById<AppCompatImageView>(R.id.ivCloseEqualizerSheet).layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    activity.statusBarHeight
            }
        }
    }
}
