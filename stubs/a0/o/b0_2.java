// Façade: androidx.lifecycle.ViewModelProvider under its shrunken name: its nested factory types, as wrappers of the
// real factories (see a0.l.b.e.k()).
package a0.o;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class b0_2 {
    private b0_2() {
    }

    /** ViewModelProvider.Factory; a(modelClass) is create(modelClass). */
    public interface b {
        <T extends ViewModel> T a(Class<T> modelClass);
    }

    /** ViewModelProvider.OnRequeryFactory; b(viewModel) is onRequery(viewModel). */
    public static class e {
        public final ViewModelProvider.OnRequeryFactory factory;

        public e(ViewModelProvider.OnRequeryFactory factory) {
            this.factory = factory;
        }

        public void b(ViewModel viewModel) {
            factory.onRequery(viewModel);
        }
    }

    /** ViewModelProvider.KeyedFactory; c(key, modelClass) is create(key, modelClass). */
    public static class c extends e implements b {
        public final ViewModelProvider.KeyedFactory keyedFactory;

        public c(ViewModelProvider.KeyedFactory factory) {
            super(factory);
            this.keyedFactory = factory;
        }

        public <T extends ViewModel> T c(String key, Class<T> modelClass) {
            return keyedFactory.create(key, modelClass);
        }

        @Override
        public <T extends ViewModel> T a(Class<T> modelClass) {
            return keyedFactory.create(modelClass);
        }
    }
}
