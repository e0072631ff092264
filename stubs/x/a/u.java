// Façade: kotlinx.coroutines.CompletableJob under its shrunken name: the JobImpl that Job(parent) makes, so a u is
// a real CompletableJob (and CoroutineContext element).
package x.a;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;

public class u extends JobImpl {
    public u(Job parent) {
        super(parent);
    }
}
