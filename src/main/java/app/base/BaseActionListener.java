/*
 * Click handler that asks the activity for its view model and, when there is one, calls
 * completeUpdate on that model's update helper manager; with no view model a click does nothing.
 */
package app.base;

import android.view.View;

public final class BaseActionListener implements View.OnClickListener {
    public final BaseActivity activity;

    public BaseActionListener(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final BaseViewModel viewModel = this.activity.getViewModel();
        if (viewModel != null) {
            viewModel.getAppUpdateHelper().manager.completeUpdate();
        }
    }
}
