/*
 * Keeps the settings screen in step with several LiveData streams, with caseIndex choosing which
 * stream an instance handles and what type its value is cast to. Cases 0 and 1 together decide
 * whether the calibrate button is enabled, each reading the other's LiveData. Case 1 also locks
 * the audio spinners during calibration and resets them from the view model afterwards. Cases 2
 * and 3 enable single spinners, case 4 rewrites the premium section for a payment Outcome, and
 * case 5 tracks a trial request. Cases 6 and 7 reset a switch and a spinner, and case 8 shows a
 * toast.
 */
package unnamed

import android.os.Build
import android.text.Html
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.transition.TransitionManager
import com.brasadex.hearing.R
import app.outcome.Outcome
import com.brasadex.hearing.ui.settings.SettingsActivity
import app.ui.spinner.SpinnerAdapter2 as SpinnerArrayAdapter
import com.google.android.material.button.MaterialButton
import java.text.DateFormat
import java.util.Date
import java.util.Locale

/**
 * The value casts and the spinner adapter casts hold only if each observer is attached to LiveData
 * of the matching type and each spinner uses a SpinnerAdapter2 of Int.
 */
@Suppress("UNCHECKED_CAST")
class SettingsObserver<T>(@JvmField val caseIndex: Int, @JvmField val target: Any): Observer<T> {
    /**
     * Resolved on every access; the target must be a SettingsActivity, or each branch fails with
     * ClassCastException.
     */
    private val activity: SettingsActivity
        get() = target as SettingsActivity

    override fun onChanged(value: T) {
        when (caseIndex) {
            0 -> {
                // headphones connected
                val connectedToDevice = value as Boolean

                activity.findViewById<MaterialButton>(R.id.btnSettingsCalibrate).apply {
                    // Enabled only while connected and not calibrating. It reads the other
                    // LiveData's current value, so the same result holds whichever of case 0 or
                    // case 1 fires last. A null value counts as not calibrating.
                    isEnabled = connectedToDevice && activity.viewModel.calibrating.value != true
                    // Text and icon follow the connection alone, so during calibration the button
                    // still reads recalibrate while it is disabled.
                    text = activity.getString(if (connectedToDevice) R.string.recalibrate else R.string.no_headphones)
                    setIconResource(if (connectedToDevice) R.drawable.ic_recalibrate else R.drawable.ic_no_device)
                }
            }
            1 -> {
                // calibration in progress
                val calibrating = value as Boolean
                activity.findViewById<ProgressBar>(R.id.pbSettingsCalibrate).visibility = if (calibrating) View.VISIBLE else View.GONE
                // Mirror of the case 0 rule: a null headsetConnected value counts as disconnected,
                // so the button stays off until a true value is known.
                activity.findViewById<MaterialButton>(R.id.btnSettingsCalibrate).isEnabled = !calibrating && activity.viewModel.headsetConnected.value == true
                // Cases 2 and 3 also write isEnabled on the input preset and buffer size spinners,
                // so whichever case fires last decides their state. For example, a false from case
                // 2 arriving after calibration ends disables the input preset spinner again.
                activity.findViewById<AppCompatSpinner>(R.id.spinnerApiType).isEnabled = !calibrating
                activity.findViewById<AppCompatSpinner>(R.id.spinnerSampleRate).isEnabled = !calibrating
                activity.findViewById<AppCompatSpinner>(R.id.spinnerChannelCount).isEnabled = !calibrating
                activity.findViewById<AppCompatSpinner>(R.id.spinnerInputPreset).isEnabled = !calibrating
                activity.findViewById<AppCompatSpinner>(R.id.spinnerBufferSize).isEnabled = !calibrating
                // After calibration each spinner is moved back to the value the view model holds,
                // found through its position in the spinner's adapter.
                if (!calibrating) {
                    // reset the spinners to the current settings
                    activity.findViewById<AppCompatSpinner>(R.id.spinnerApiType).setSelection((activity.findViewById<AppCompatSpinner>(R.id.spinnerApiType).adapter as SpinnerArrayAdapter<Int>).indexOfValue(activity.viewModel.apiType))
                    activity.findViewById<AppCompatSpinner>(R.id.spinnerSampleRate).setSelection((activity.findViewById<AppCompatSpinner>(R.id.spinnerSampleRate).adapter as SpinnerArrayAdapter<Int>).indexOfValue(activity.viewModel.sampleRate))
                    activity.findViewById<AppCompatSpinner>(R.id.spinnerChannelCount).setSelection((activity.findViewById<AppCompatSpinner>(R.id.spinnerChannelCount).adapter as SpinnerArrayAdapter<Int>).indexOfValue(activity.viewModel.channelCount))
                    activity.findViewById<AppCompatSpinner>(R.id.spinnerInputPreset).setSelection((activity.findViewById<AppCompatSpinner>(R.id.spinnerInputPreset).adapter as SpinnerArrayAdapter<Int>).indexOfValue(activity.viewModel.service.audioEngine.inputPreset))
                    activity.findViewById<AppCompatSpinner>(R.id.spinnerBufferSize).setSelection((activity.findViewById<AppCompatSpinner>(R.id.spinnerBufferSize).adapter as SpinnerArrayAdapter<Int>).indexOfValue(activity.viewModel.enhancementMode))
                }
            }
            2 -> {
                val isSuccess = value as Boolean

                // Enabled exactly when the reported value is true; buffer size in case 3 follows
                // the same rule.
                activity.findViewById<AppCompatSpinner>(R.id.spinnerInputPreset).isEnabled = isSuccess
            }
            3 -> {
                val isSuccess = value as Boolean

                activity.findViewById<AppCompatSpinner>(R.id.spinnerBufferSize).isEnabled = isSuccess
            }
            4 -> {
                val paymentStatus = value as Outcome

                // animate the layout changes below
                TransitionManager.beginDelayedTransition(activity.findViewById<ConstraintLayout>(R.id.layoutSettings), null)

                // set status
                val formatter: DateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, Locale.US)
                // Timed and Expiring format their millis into their status strings, Empty shows a
                // pending message, and every other outcome shows the explanation parsed as HTML.
                activity.findViewById<AppCompatTextView>(R.id.tvPremiumExplanation).text = when (paymentStatus) {
                    is Outcome.Timed -> activity.getString(R.string.trial_active_status_X, formatter.format(Date(paymentStatus.millis)))
                    is Outcome.Expiring -> activity.getString(R.string.premium_active_status_X, formatter.format(Date(paymentStatus.millis)))
                    is Outcome.Empty -> activity.getString(R.string.premium_pending_status)
                    else -> {
                        // FROM_HTML_MODE_COMPACT exists only from API 24, so older devices use the
                        // one-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Html.fromHtml(activity.getString(R.string.premium_explanation), Html.FROM_HTML_MODE_COMPACT)
                        } else {
                            @Suppress("DEPRECATION")
                            Html.fromHtml(activity.getString(R.string.premium_explanation))
                        }
                    }
                }

                // These ad policy views are shown or hidden together. An outcome matching none of
                // the branches below changes only the status text.
                val hideableViews = listOf<View>(
                    activity.findViewById(R.id.tvAdsPolicy),
                    activity.findViewById(R.id.tvAdsPolicyExplanation),
                    activity.findViewById(R.id.rgAdRelevance),
                    activity.findViewById(R.id.divider3)
                )

                // enable, show or hide UI accordingly
                when (paymentStatus) {
                    is Outcome.Idle -> {
                        // show ad policy UI
                        hideableViews.forEach { view -> view.visibility = View.VISIBLE }
                        // Idle and Success differ only in the buy button, which Idle disables and
                        // Success enables; of all six branches, only Loading shows the start trial
                        // button.
                        activity.findViewById<MaterialButton>(R.id.btnStartTrial).visibility = View.GONE
                        activity.findViewById<MaterialButton>(R.id.btnBuyPremium).isEnabled = false
                    }
                    is Outcome.Loading -> {
                        // show ad policy UI
                        hideableViews.forEach { view -> view.visibility = View.VISIBLE }
                        activity.findViewById<MaterialButton>(R.id.btnStartTrial).visibility = View.VISIBLE
                        activity.findViewById<MaterialButton>(R.id.btnBuyPremium).isEnabled = true
                    }
                    is Outcome.Success -> {
                        // show ad policy UI
                        hideableViews.forEach { view -> view.visibility = View.VISIBLE }
                        activity.findViewById<MaterialButton>(R.id.btnStartTrial).visibility = View.GONE
                        activity.findViewById<MaterialButton>(R.id.btnBuyPremium).isEnabled = true
                    }
                    is Outcome.Timed -> {
                        // hide ad policy UI
                        hideableViews.forEach { view -> view.visibility = View.GONE }
                        // Timed keeps the buy button enabled while hiding the ad policy views;
                        // Expiring and Empty hide both buttons.
                        activity.findViewById<MaterialButton>(R.id.btnStartTrial).visibility = View.GONE
                        activity.findViewById<MaterialButton>(R.id.btnBuyPremium).isEnabled = true
                    }
                    is Outcome.Expiring -> {
                        // hide ad policy UI
                        hideableViews.forEach { view -> view.visibility = View.GONE }
                        activity.findViewById<MaterialButton>(R.id.btnStartTrial).visibility = View.GONE
                        activity.findViewById<MaterialButton>(R.id.btnBuyPremium).visibility = View.GONE
                    }
                    is Outcome.Empty -> {
                        // hide ad policy UI
                        hideableViews.forEach { view -> view.visibility = View.GONE }
                        activity.findViewById<MaterialButton>(R.id.btnStartTrial).visibility = View.GONE
                        activity.findViewById<MaterialButton>(R.id.btnBuyPremium).visibility = View.GONE
                    }
                }
            }
            5 -> {
                // trial request in progress
                val loading = value as Boolean
                activity.findViewById<ProgressBar>(R.id.pbPremiumAccess).visibility = if (loading) View.VISIBLE else View.GONE
                // Only the enabled state is set here; the button's visibility comes from case 4,
                // so both cases together decide what the user sees.
                activity.findViewById<MaterialButton>(R.id.btnStartTrial).isEnabled = !loading
            }
            // The value carries no data; the cast only checks that it is Unit or null, and the
            // switch is unchecked either way.
            6 -> {
                // reset the Bluetooth microphone switch
                value as Unit? // no data
                activity.findViewById<SwitchCompat>(R.id.switchPreferBluetoothMic).isChecked = false
            }
            7 -> {
                // reset the API type selection
                value as Unit? // no data
                val spinnerApiType = activity.findViewById<AppCompatSpinner>(R.id.spinnerApiType)
                // Same adapter lookup as the post-calibration reset in case 1, applied to the API
                // type spinner alone.
                val spinnerApiTypeAdapter = spinnerApiType.adapter as SpinnerArrayAdapter<Int>

                spinnerApiType.setSelection(spinnerApiTypeAdapter.indexOfValue(activity.viewModel.apiType))
            }
            8 -> {
                // toast
                val message = value as String
                // Short toast shown with the activity as context.
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            }
            // this could not happen
            else -> throw NullPointerException()
        }
    }
}
