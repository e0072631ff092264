/*
 * Caches each KClass's JVM class name in a concurrent map, computing it on first request.
 */
package f0.b.c

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

object a {
    @JvmField
    val classNames: MutableMap<KClass<*>, String> = ConcurrentHashMap()
    @JvmStatic
    fun getFullName(kClass: KClass<*>): String {
        return classNames.getOrPut(kClass) { kClass.java.name }
    }
}
