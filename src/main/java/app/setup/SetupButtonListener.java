/*
 * Click handler that asks the setup activity's view model to resolve the app permission, passing
 * the activity itself.
 */
package app.setup;

import android.view.View;

import com.brasadex.hearing.ui.setup.SetupActivity;

public final class SetupButtonListener implements View.OnClickListener {

    public final SetupActivity activity;

    public SetupButtonListener(final SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.getSetupViewModel().resolveAppPermission(this.activity);
    }
}
