// Façade: androidx.lifecycle.LifecycleOwner under its shrunken name (a0.b.c.h, the activities' base, implements it).
package a0.o;

import androidx.lifecycle.LifecycleOwner;

public interface k extends LifecycleOwner {
}
