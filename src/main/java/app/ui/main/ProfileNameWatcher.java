/*
 * Text watcher that keeps a dialog's positive button enabled only for names that are not blank and
 * have at most 20 characters. It rechecks after every edit; the other two callbacks do nothing.
 */
package app.ui.main;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ProfileNameWatcher implements TextWatcher {
    public final androidx.appcompat.app.AlertDialog dialog;

    @Override
    public void afterTextChanged(Editable s) {
        Button buttonPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Intrinsics.checkNotNullExpressionValue(buttonPositive, "dialog.getButton(DialogInterface.BUTTON_POSITIVE)");
        // "   " disables the button, a 20-character name enables it and a 21-character name
        // disables it. This is the same rule as the initial check in AddProfileClickListener, so
        // the two have to change together.
        buttonPositive.setEnabled(!(s == null || StringsKt.isBlank(s)) && s.length() <= 20);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public ProfileNameWatcher(androidx.appcompat.app.AlertDialog dialog) {
        this.dialog = dialog;
    }
}
