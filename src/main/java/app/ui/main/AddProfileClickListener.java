/*
 * On click, builds a dialog holding a name field. Pressing Add reads the text, logs it, and asks
 * the equalizer helper to create the profile. On success the new profile goes to the top of the
 * profiles list; a null result shows an "already exists" toast instead. The Add button's enabled
 * state is set once, right after the dialog is created. From then on, a ProfileNameWatcher on the
 * same field keeps it in sync.
 */
package app.ui.main;

import android.content.DialogInterface;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.audio.route.AudioUtils;
import app.equalizer.profile.ProfileAdapter;
import app.hearing.model.equalizer.EqualizerProfileModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.brasadex.hearing.R;
import com.brasadex.hearing.ui.main.MainActivity;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Opens a dialog to name a new equalizer profile. Add is enabled only when the name is not blank
 * and has at most 20 characters.
 */
public final class AddProfileClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View it) {
        // Inflates the dialog layout without attaching it to a parent; the field is looked up from
        // this view both here and inside the Add handler.
        View view = AudioUtils.inflateView(this.activity, R.layout.dialog_add_equalizer_profile, null, false, 6);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(R.string.new_equalizer_profile);
        builder.setMessage(R.string.name_your_equalizer_profile);
        builder.setView(view);

        // Cancel has no listener of its own and just closes the dialog.
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.add, (dialog, which) -> {
            MainViewModel mainViewModel = this.activity.getViewModel();
            // The field is read when Add is pressed, so the handler gets the text as it is at that
            // moment.
            TextInputEditText nameInput = (TextInputEditText) view.findViewById(R.id.etEqualizerProfileName);
            Intrinsics.checkNotNullExpressionValue(nameInput, "view.etEqualizerProfileName");
            String name = String.valueOf(nameInput.getText());
            // The name is logged before the add is attempted, so a rejected duplicate is logged
            // too.
            mainViewModel.analyticsRepository.trackCreateEqualizerProfile(name);
            // A null return is treated as "a profile with this name already exists".
            EqualizerProfileModel profileModel = mainViewModel.equalizerHelper.addProfile(name);
            if (profileModel != null) {
                ProfileAdapter profileAdapter = this.activity.equalizerProfilesAdapter;
                // If the activity has not set up its profiles adapter yet, this throws instead of
                // adding to the list.
                if (profileAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("equalizerProfilesAdapter");
                    throw null;
                }
                // Index 0 puts the new profile first, which matches the range notified just below.
                profileAdapter.profiles.add(0, profileModel);
                // notify the list of the item inserted at the top
                profileAdapter.notifyItemRangeInserted(0, 1);
            } else {
                Toast toast = Toast.makeText(this.activity, R.string.equalizer_profile_already_exists, Toast.LENGTH_SHORT);
                toast.show();
                Intrinsics.checkExpressionValueIsNotNull(toast, "Toast\n        .makeText(\u2026         show()\n        }");
            }
        });
        Intrinsics.checkNotNullExpressionValue(builder, "AlertDialog.Builder(this\u2026  }\n                    }");
        // The positive button is fetched from the dialog returned here, and the not-null check
        // below requires that button to exist already.
        AlertDialog create = AudioUtils.createDialog(builder);
        TextInputEditText textInputEditText = (TextInputEditText) view.findViewById(R.id.etEqualizerProfileName);
        Intrinsics.checkNotNullExpressionValue(textInputEditText, "view.etEqualizerProfileName");
        Editable editableText = textInputEditText.getText();
        Button buttonPositive = create.getButton(DialogInterface.BUTTON_POSITIVE);
        Intrinsics.checkNotNullExpressionValue(buttonPositive, "dialog.getButton(DialogInterface.BUTTON_POSITIVE)");
        // Initial state, using the same rule as ProfileNameWatcher. An empty or all-space field
        // disables Add; "Living room" (11 characters) enables it; 21 characters disables it.
        buttonPositive.setEnabled(!(editableText == null || StringsKt.isBlank(editableText)) && editableText.length() <= 20);
        TextInputEditText etEqualizerProfileName = (TextInputEditText) view.findViewById(R.id.etEqualizerProfileName);
        Intrinsics.checkNotNullExpressionValue(etEqualizerProfileName, "view.etEqualizerProfileName");
        // From here on, every edit rechecks the rule against the same dialog's Add button.
        etEqualizerProfileName.addTextChangedListener(new ProfileNameWatcher(create));
    }

    public AddProfileClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
