// Façade: com.google.android.gms.tasks.TaskExecutors under its shrunken name.
package g.d.b.d.a.i;

import java.util.concurrent.Executor;

import com.google.android.gms.tasks.TaskExecutors;

public final class e {
    /** MAIN_THREAD */
    public static final Executor a = TaskExecutors.MAIN_THREAD;

    private e() {
    }
}
