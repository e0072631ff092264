// Façade: com.squareup.moshi.Json under its shrunken name (an annotation cannot be subclassed, so an alias).
package g.g.a

typealias k = com.squareup.moshi.Json
