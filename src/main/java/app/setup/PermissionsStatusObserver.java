/*
 * Observes a numeric permission status and reconfigures the one resolve button on SetupActivity:
 * the request status labels it resolve and calls the view model, the settings status labels it
 * settings and opens the system app details.
 */
package app.setup;

import androidx.lifecycle.Observer;

import com.brasadex.hearing.R;
import com.brasadex.hearing.ui.setup.SetupActivity;
import com.google.android.material.button.MaterialButton;

public final class PermissionsStatusObserver<T> implements Observer<T> {

    public final SetupActivity activity;

    public PermissionsStatusObserver(final SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final T value) {
        // The value must be a Number or the cast fails; statuses other than the two constants
        // leave the button as it was.
        int status = ((Number) value).intValue();
        switch (status) {
            case SetupViewModel.PERMISSION_ACTION_REQUEST:
                final MaterialButton vResolve = (MaterialButton) this.activity.findViewCached(R.id.btnPermissionsResolve);
                vResolve.setText(vResolve.getContext().getString(R.string.resolve));
                // Each change replaces the previous click listener, so only the latest status
                // decides what a click does.
                vResolve.setOnClickListener(new PermissionsButtonListener(0, this));
                return;
            case SetupViewModel.PERMISSION_ACTION_SETTINGS:
                final MaterialButton vSettings = (MaterialButton) this.activity.findViewCached(R.id.btnPermissionsResolve);
                vSettings.setText(this.activity.getString(R.string.settings));
                vSettings.setOnClickListener(new PermissionsButtonListener(1, this));
        }
    }
}
