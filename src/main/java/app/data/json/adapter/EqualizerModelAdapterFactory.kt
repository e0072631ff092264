/*
 * Supplies Moshi with an EqualizerModelJsonAdapter, built from the same Moshi instance, for
 * reading and writing equalizer models.
 */
package app.data.json.adapter

import com.brasadex.hearing.data.model.local.equalizer.EqualizerModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonAdapter.Factory
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Custom [Factory] that provides [EqualizerModelJsonAdapter] for the [EqualizerModel] class.
 */
class EqualizerModelAdapterFactory : Factory {
    /**
     * @see Factory.create
     */
    override fun create(
        type: Type,
        annotations: Set<Annotation>,
        moshi: Moshi
    ): JsonAdapter<EqualizerModel>? {
        // Requested types that an EqualizerModel can't be assigned to get null, which sends Moshi
        // on to its next factory.
        if (!Types.getRawType(type).isAssignableFrom(EqualizerModel::class.java)) return null
        return EqualizerModelJsonAdapter(moshi)
    }
}
