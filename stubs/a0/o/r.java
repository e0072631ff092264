// Façade: androidx.lifecycle.MutableLiveData under its shrunken name. SingleLiveEvent overrides j and f, so the real
// setValue and observe run through j and f: the override runs whichever name a caller uses (LiveData's postValue
// ends in setValue, so it reaches j too).
package a0.o;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class r<T> extends MutableLiveData<T> {
    public r() {
    }

    public r(T value) {
        super(value);
    }

    /** setValue */
    public void j(T value) {
        super.setValue(value);
    }

    @Override
    public void setValue(T value) {
        j(value);
    }

    /** postValue */
    public void k(T value) {
        postValue(value);
    }

    /** getValue */
    public T d() {
        return getValue();
    }

    /** hasActiveObservers */
    public boolean e() {
        return hasActiveObservers();
    }

    /** observe */
    public void f(k owner, s<? super T> observer) {
        super.observe(owner, observer);
    }

    /** observe, called with a real LifecycleOwner and Observer */
    public void f(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        k shrunkenOwner = owner instanceof k ? (k) owner : owner::getLifecycle;
        s<? super T> shrunkenObserver = observer instanceof s ? (s<? super T>) observer : observer::onChanged;
        f(shrunkenOwner, shrunkenObserver);
    }
}
