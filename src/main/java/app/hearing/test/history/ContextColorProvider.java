/*
 * Lazy colour source for the history list: index 0 yields green, 1 yields orange and 2 yields red,
 * each read from the context's resources when invoke runs.
 */
package app.hearing.test.history;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.brasadex.hearing.R;

/**
 * Supplies one colour resource per index, read from the context each time invoke runs.
 */
public final class ContextColorProvider extends Lambda implements Function0 {

    /**
     * Stored as Object and cast to Context on every call, so a value that is not a Context throws
     * ClassCastException.
     */
    public final Object context;
    public final int index;

    public ContextColorProvider(int index, Object context) {
        super(0);
        this.index = index;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return Integer.valueOf(((Context) this.context).getResources().getColor(R.color.green));
            case 1:
                return Integer.valueOf(((Context) this.context).getResources().getColor(R.color.orange));
            case 2:
                return Integer.valueOf(((Context) this.context).getResources().getColor(R.color.red));
            default:
                // Any index other than 0, 1 or 2 throws NullPointerException.
                throw null;
        }
    }
}
