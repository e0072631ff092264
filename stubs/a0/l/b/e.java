// Façade: androidx.fragment.app.FragmentActivity under its shrunken name (PekoActivity extends it).
package a0.l.b;

import a0.o.b0_2;
import a0.o.c0_2;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

public class e extends FragmentActivity {
    /** validateRequestPermissionsRequestCode */
    public void t(int requestCode) {
        validateRequestPermissionsRequestCode(requestCode);
    }

    /** getDefaultViewModelProviderFactory (ComponentActivity's is a SavedStateViewModelFactory, a KeyedFactory) */
    public b0_2.b k() {
        return new b0_2.c((ViewModelProvider.KeyedFactory) getDefaultViewModelProviderFactory());
    }

    /** getViewModelStore */
    public c0_2 l() {
        return new c0_2(getViewModelStore());
    }
}
