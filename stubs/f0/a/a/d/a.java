// Façade: org.jetbrains.anko.internals.AnkoInternals (stand-in) under its shrunken name, taking c0.g_2 pairs.
package f0.a.a.d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.jetbrains.anko.internals.AnkoInternals;

import c0.g_2;
import kotlin.Pair;

public final class a {

    private a() {
    }

    public static Intent a(Context context, Class<?> target, g_2[] params) {
        return AnkoInternals.createIntent(context, target, pairs(params));
    }

    public static void b(Context context, Class<? extends Activity> activity, g_2[] params) {
        AnkoInternals.internalStartActivity(context, activity, pairs(params));
    }

    private static Pair<String, ?>[] pairs(g_2[] params) {
        Pair<String, ?>[] pairs = new Pair[params.length];
        for (int i = 0; i < params.length; i++) {
            pairs[i] = new Pair<>((String) params[i].e, params[i].f);
        }
        return pairs;
    }
}
