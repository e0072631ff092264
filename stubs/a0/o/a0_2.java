// Façade: androidx.lifecycle.ViewModel under its shrunken name; B() is onCleared() (subclasses override onCleared).
package a0.o;

import androidx.lifecycle.ViewModel;

public abstract class a0_2 extends ViewModel {
    public void B() {
        onCleared();
    }
}
