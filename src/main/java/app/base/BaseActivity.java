package app.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends a0.b.c.h {

    public abstract int getLayoutId();

    public abstract BaseViewModel getViewModel();

    public void setupViews() {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 or below means no layout. setContentView is skipped and the subclass
        // provides its own content.
        Number layout = getLayoutId();
        if (!(layout.intValue() > 0)) {
            layout = null;
        }
        if (layout != null) {
            setContentView(layout.intValue());
        }
        // Runs after the content is set, so views can be found here. The default does nothing.
        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseViewModel viewModel = getViewModel();
        // Activities without a view model skip the resume step.
        if (viewModel != null) {
            g.d.b.c.a.o0(viewModel, null, null, new ResumeAppUpdateIfNeeded(viewModel, null), 3, null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar home/up arrow acts as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
