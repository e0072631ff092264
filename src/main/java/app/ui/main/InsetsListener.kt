/*
 * Records the top system inset as the activity's statusBarHeight each time insets are applied. In
 * full mode (1) it also reapplies that height as the top margin of the chart toggle and close
 * icons. The insets are returned unchanged.
 */
package app.ui.main

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.appcompat.widget.AppCompatImageView
import com.brasadex.hearing.R
import com.brasadex.hearing.ui.main.MainActivity

class InsetsListener(
    private val activity: MainActivity,
) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View?, insets: WindowInsets?): WindowInsets {
        activity.statusBarHeight = insets!!.systemWindowInsetTop

        // Compact mode needs nothing here, because it uses spacingPx.
        when (activity.viewModel.displayMode.value) {
            1 -> {
                (activity.findViewById<AppCompatImageView>(R.id.ivDisplayMagnitudesChart).layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    activity.statusBarHeight
                (activity.findViewById<AppCompatImageView>(R.id.ivCloseEqualizerSheet).layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    activity.statusBarHeight
            }
        }

        return insets
    }
}
