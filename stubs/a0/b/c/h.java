// Façade: androidx.appcompat.app.AppCompatActivity under its shrunken name; app.base.BaseActivity extends it, so the
// screens are the activities the tree types as h and as a LifecycleOwner (a0.o.k).
package a0.b.c;

import a0.o.k;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelStore;

public class h extends AppCompatActivity implements k {
    /** setSupportActionBar */
    public void z(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** getSupportActionBar */
    public a v() {
        ActionBar actionBar = getSupportActionBar();
        return actionBar == null ? null : new a(actionBar);
    }

    /** getViewModelStore */
    public ViewModelStore l() {
        return getViewModelStore();
    }
}
