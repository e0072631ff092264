// Façade: kotlinx.coroutines.channels.ReceiveChannel under its shrunken name.
package x.a.d2;

import kotlinx.coroutines.channels.ReceiveChannel;

public interface k<E> extends ReceiveChannel<E> {
}
