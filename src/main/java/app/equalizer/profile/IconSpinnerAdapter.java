/*
 * Spinner adapter over (mode, label) pairs that puts a mode-specific icon at the start of each
 * row's text. getView reuses getDropDownView, so the selected item and the dropdown rows show the
 * same icon and text.
 */
package app.equalizer.profile;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasadex.hearing.R;

import app.ui.spinner.SpinnerAdapter2;

import java.util.ArrayList;

import kotlin.Pair;

public final class IconSpinnerAdapter extends SpinnerAdapter2<Integer> {

    public final Drawable listeningIcon;
    public final Drawable conversationIcon;

    // Bit 0x10 of defaultsMask replaces textViewId with its default.
    public IconSpinnerAdapter(ArrayList<Pair<Integer, String>> items, Context context,
                              Integer[] disabledItems, int layoutResId,
                              int textViewId, int defaultsMask) {
        // Only the text view id follows defaultsMask; disabledItems and layoutResId are passed
        // through as given.
        super(items, context, disabledItems, layoutResId,
                (defaultsMask & 0x10) != 0 ? R.id.tvSpinnerText : textViewId);

        // Both drawables are loaded once here and shared by every row.
        listeningIcon = context.getDrawable(R.drawable.ic_listening);
        conversationIcon = context.getDrawable(R.drawable.ic_conversation);
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        TextView textView = view.findViewById(textViewResId);

        Drawable icon;
        int mode = items.get(position).getFirst();
        // Mode 0 gets the listening icon and 1 the conversation icon; any other first value
        // throws, so items may hold only 0 or 1.
        if (mode == 0) {
            icon = listeningIcon;
        } else if (mode == 1) {
            icon = conversationIcon;
        } else {
            throw new IllegalStateException();
        }

        // The icon goes on the left at its intrinsic size; the top, right and bottom drawables are
        // cleared.
        textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getDropDownView(position, convertView, parent);
    }
}
