/*
 * Click handler for the setup screen's permission button, whose action is picked by mode and which
 * reaches everything through the observer's SetupActivity.
 */
package app.setup;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brasadex.hearing.ui.setup.SetupActivity;

/**
 * Mode 0 asks the setup view model to resolve the permission. Mode 1 opens this app's system
 * details page. observer must be a PermissionsStatusObserver.
 */
public final class PermissionsButtonListener implements View.OnClickListener {

    public final int mode;
    public final Object observer;

    public PermissionsButtonListener(final int mode, final Object observer) {
        this.mode = mode;
        this.observer = observer;
    }

    @Override
    public final void onClick(final View view) {
        int mode = this.mode;
        if (mode == 0) {
            final SetupActivity activity = ((PermissionsStatusObserver<?>) this.observer).activity;
            activity.getSetupViewModel().resolveAppPermission(((PermissionsStatusObserver<?>) this.observer).activity);
        } else if (mode == 1) {
            final FragmentActivity hostActivity = (((PermissionsStatusObserver<?>) this.observer).activity);
            // The intent data is this app's package URI, so settings opens this app's page;
            // request code 100 routes the result to the activity's onActivityResult.
            final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", ((PermissionsStatusObserver<?>) this.observer).activity.getPackageName(), null));
            hostActivity.startActivityForResult(intent, 100);
        } else {
            // Any other mode throws NullPointerException, which is what throw null does in Java.
            throw null;
        }
    }
}
