/*
 * Kotlin extension wrappers that pass each call to the AudioUtils helpers of app.audio.route, with
 * the receiver as the first argument. dpToPx truncates the float toward zero, so 2.9 px becomes 2,
 * while the Java dpToPx rounds it to 3.
 */
package app.util.extensions

import android.content.BroadcastReceiver
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import app.audio.route.AudioUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Kotlin forms of the AudioUtils view helpers.
 */
fun dpToPx(dp: Int): Int = AudioUtils.dpToPx(dp.toFloat()).toInt()

/**
 * Any Number is widened to Double first, so the Int 440 is formatted the same as 440.0.
 */
fun Number.formatWithUnit(unit: String): String = AudioUtils.formatWithUnit(toDouble(), unit)

fun BottomSheetBehavior<*>.hide() = AudioUtils.hideSheet(this)

fun Context.inflate(@LayoutRes res: Int, root: ViewGroup? = null, attachToRoot: Boolean = false): View =
    AudioUtils.inflate(this, res, root, attachToRoot, 0)

fun AlertDialog.Builder.showDialog(): AlertDialog = AudioUtils.showDialog(this)

/**
 * Unregistering a receiver that is not registered is ignored.
 */
fun Context.unregisterReceiverSafely(receiver: BroadcastReceiver) =
    app.hearing.core.data.local.audio.util.AudioUtils.Common.unregisterReceiver(this, receiver)
