/*
 * Dialog button handler that finishes the activity it was built with, whatever button or dialog
 * triggered it.
 */
package app.ui.main;

import android.content.DialogInterface;

import com.brasadex.hearing.ui.main.MainActivity;

public final class FinishDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

    public FinishDialogClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
