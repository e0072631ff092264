package app.audio.route;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * View helpers shared by the screens: bottom sheets, inflating, dialogs, units.
 */
public final class AudioUtils {

    private AudioUtils() {
    }

    public static boolean isHidden(BottomSheetBehavior<?> sheet) {
        return sheet.getState() == BottomSheetBehavior.STATE_HIDDEN;
    }

    public static void show(BottomSheetBehavior<?> sheet) {
        sheet.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public static void showSheet(BottomSheetBehavior<?> sheet) {
        show(sheet);
    }

    public static void hideSheet(BottomSheetBehavior<?> sheet) {
        sheet.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * The last argument is the mask of defaulted arguments; the defaults are no root and no
     * attaching, which the callers also pass.
     */
    public static View inflate(Context context, int layoutRes, ViewGroup root, boolean attachToRoot, int defaults) {
        return LayoutInflater.from(context).inflate(layoutRes, root, attachToRoot);
    }

    public static View inflateView(Context context, int layoutRes, ViewGroup root, boolean attachToRoot, int defaults) {
        return inflate(context, layoutRes, root, attachToRoot, defaults);
    }

    /**
     * Builds and shows the dialog; its buttons exist once it is shown.
     */
    public static AlertDialog createDialog(AlertDialog.Builder builder) {
        return builder.show();
    }

    public static AlertDialog showDialog(AlertDialog.Builder builder) {
        return builder.show();
    }

    /**
     * 125 gives "125 Hz", 1000 gives "1 kHz" and 44100 gives "44.1 kHz".
     */
    public static String formatWithUnit(double value, String unit) {
        DecimalFormat format = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US));
        return Math.abs(value) >= 1000 ? format.format(value / 1000) + " k" + unit : format.format(value) + " " + unit;
    }

    /**
     * Switches only when the page differs, so the shown page does not replay its animation.
     */
    public static void setDisplayedChild(ViewFlipper flipper, int index) {
        if (flipper.getDisplayedChild() != index) {
            flipper.setDisplayedChild(index);
        }
    }

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
