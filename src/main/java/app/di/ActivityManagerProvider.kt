package app.di

import android.app.ActivityManager
import android.content.Context
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ActivityManagerProvider : Function2<Scope, DefinitionParameters, ActivityManager> {
    /**
     * Parameters are unused. The lookup throws if the scope does not resolve a Context.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ActivityManager {
        // No parameters needed for ActivityManager
        return scope.get(Context::class, null, null).getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    }
}
