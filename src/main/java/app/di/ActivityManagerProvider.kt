package app.di

import android.app.ActivityManager
import android.content.Context

object ActivityManagerProvider : kotlin.jvm.functions.Function2<f0.b.b.n.a, f0.b.b.k.a, android.app.ActivityManager> {
    /**
     * Parameters are unused. The casts throw if the scope does not resolve a Context.
     */
    override fun invoke(scope: f0.b.b.n.a, parameters: f0.b.b.k.a): android.app.ActivityManager {
        // No parameters needed for ActivityManager
        return (scope.a(Context::class, null, null) as Context).getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    }
}
