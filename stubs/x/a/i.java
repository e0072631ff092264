// Façade: kotlinx.coroutines.CancellableContinuation under its shrunken name; h(result) (from c0.q.d) is resumeWith.
package x.a;

import c0.q.d;

import kotlinx.coroutines.CancellableContinuation;

public interface i<T> extends CancellableContinuation<T>, d<T> {
}
