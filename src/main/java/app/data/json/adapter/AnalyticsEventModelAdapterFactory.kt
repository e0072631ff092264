/*
 * Supplies Moshi with an AnalyticsEventModelJsonAdapter, built from the same Moshi instance,
 * whenever an analytics event model is read or written.
 */
package app.data.json.adapter

import com.brasadex.hearing.data.model.remote.analytics.AnalyticsEventModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonAdapter.Factory
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Custom [Factory] for processing polymorphism in the [AnalyticsEventModel] class.
 */
class AnalyticsEventModelAdapterFactory : Factory {
    /**
     * @see Factory.create
     */
    override fun create(
        type: Type,
        annotations: Set<Annotation>,
        moshi: Moshi
    ): JsonAdapter<AnalyticsEventModel>? {
        // Only requested types that an AnalyticsEventModel can be assigned to pass this check; for
        // any other type, null lets Moshi go on to its next factory.
        if (!Types.getRawType(type).isAssignableFrom(AnalyticsEventModel::class.java)) return null
        return AnalyticsEventModelJsonAdapter(moshi)
    }
}
