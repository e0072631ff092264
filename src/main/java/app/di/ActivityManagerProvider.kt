package app.di

import android.app.ActivityManager
import android.content.Context
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ActivityManagerProvider : kotlin.jvm.functions.Function2<Scope, DefinitionParameters, android.app.ActivityManager> {
    /**
     * Parameters are unused. The casts throw if the scope does not resolve a Context.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): android.app.ActivityManager {
        // No parameters needed for ActivityManager
        return (scope.get(Context::class, null, null) as Context).getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    }
}
