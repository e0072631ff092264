// Façade: androidx.lifecycle.MediatorLiveData under its shrunken name, with the MutableLiveData members the tree
// calls on it (as a0.o.r has them).
package a0.o;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

public class p<T> extends MediatorLiveData<T> {
    /** addSource */
    public <S> void l(LiveData<S> source, Observer<? super S> onChanged) {
        addSource(source, onChanged);
    }

    /** setValue */
    public void j(T value) {
        setValue(value);
    }

    /** getValue */
    public T d() {
        return getValue();
    }

    /** observe */
    public void f(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }
}
