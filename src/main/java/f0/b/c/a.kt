package f0.b.c

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

object a {
    @JvmField
    val a: MutableMap<KClass<*>, String> = ConcurrentHashMap()
    @JvmStatic
    fun a(kClass: KClass<*>): String {
        // Cached per class. Under a race the name may be computed twice, but both results are
        // equal.
        return a.getOrPut(kClass) { kClass.java.name }
    }
}
