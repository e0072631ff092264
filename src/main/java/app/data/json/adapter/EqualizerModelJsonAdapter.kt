/*
 * Converts equalizer models to and from a json object with band lists and level bounds. Reading
 * accepts either a single `bands` list or separate `bandsLeft` and `bandsRight` lists, but writing
 * always emits the separate pair, so a model read from the shared form is saved back in the split
 * form.
 */
package app.data.json.adapter

import com.brasadex.hearing.data.local.audio.equalizer.EqualizerHelper
import com.brasadex.hearing.data.model.local.equalizer.BandModel
import com.brasadex.hearing.data.model.local.equalizer.EqualizerModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * A custom [JsonAdapter] for [EqualizerModel]. A single `bands` list is used for both
 * channels, and a default model is returned when the json can't be read.
 *
 * @param moshi [Moshi] instance used to retrieve the [JsonAdapter].
 */
class EqualizerModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EqualizerModel>() {

    /**
     * Json list adapter for [BandModel] list.
     */
    private val bandsAdapter: JsonAdapter<List<BandModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BandModel::class.java))

    /**
     * @see JsonAdapter.fromJson
     */
    override fun fromJson(reader: JsonReader): EqualizerModel? {
        // Any failure while reading, such as a missing level, a wrong value type or a null band
        // list, returns the default model instead of throwing.
        return try {
            // Numbers come out of readJsonValue as Double and are narrowed to Float for the two
            // levels.
            val json = reader.readJsonValue() as Map<String, Any>
            (json["minLevel"] as Double).toFloat().let { minLevel ->
                ((json["maxLevel"] as Double).toFloat()).let { maxLevel ->
                    json["bands"]?.let { bands ->
                        EqualizerModel(
                            bandsAdapter.fromJsonValue(bands) ?: throw JsonDataException(),
                            bandsAdapter.fromJsonValue(bands) ?: throw JsonDataException(),
                            minLevel,
                            maxLevel
                        )
                    } ?: run {
                        // Reached only when there is no `bands` key; when that key exists, its
                        // list is decoded twice, so both channels get equal but separate lists.
                        EqualizerModel(
                            bandsAdapter.fromJsonValue(json["bandsLeft"])
                                ?: throw JsonDataException(),
                            bandsAdapter.fromJsonValue(json["bandsRight"])
                                ?: throw JsonDataException(),
                            minLevel,
                            maxLevel
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Unreadable or corrupt stored json turns into whatever EqualizerHelper builds as its
            // default model.
            EqualizerHelper.createDefaultModel()
        }
    }

    /**
     * @see JsonAdapter.toJson
     */
    override fun toJson(writer: JsonWriter, value: EqualizerModel?) {
        writer.beginObject()
        // Both branches write the keys in the same order; the last value, maxLevel, is handed out
        // of the branch and written once below.
        writer.name("bandsLeft")

        (value?.let {
            bandsAdapter.toJson(writer, it.bandsLeft)
            writer.name("bandsRight")
            bandsAdapter.toJson(writer, it.bandsRight)
            writer.name("minLevel")
            writer.value(it.minLevel)
            writer.name("maxLevel")
            it.maxLevel
        } ?: run {
            // A null model writes null band lists and levels of 0; reading that back fails on the
            // null lists and yields the default model.
            writer.nullValue()
            writer.name("bandsRight")
            writer.nullValue()
            writer.name("minLevel")
            writer.value(0f)
            writer.name("maxLevel")
            0f
        }).let { writer.value(it) }
        writer.endObject()
    }
}
