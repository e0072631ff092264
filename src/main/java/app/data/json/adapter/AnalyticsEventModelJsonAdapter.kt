/*
 * Converts analytics events to and from a json object with `type`, `data` and `date` keys. The
 * type is handled first because its dataClass picks the adapter for the polymorphic `data`
 * payload, and that adapter is looked up from Moshi on each call.
 */
package app.data.json.adapter

import com.brasadex.hearing.data.model.remote.analytics.AnalyticsEventData
import com.brasadex.hearing.data.model.remote.analytics.AnalyticsEventModel
import com.brasadex.hearing.data.model.remote.analytics.AnalyticsEventType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A custom [JsonAdapter], used for polymorphic hierarchy support.
 *
 * @param moshi [Moshi] instance used to retrieve the [JsonAdapter].
 */
class AnalyticsEventModelJsonAdapter(
    private val moshi: Moshi
) : JsonAdapter<AnalyticsEventModel>() {

    /**
     * Json adapter for [AnalyticsEventModel.type].
     */
    private val eventTypeAdapter = moshi.adapter(AnalyticsEventType::class.java)

    /**
     * @see JsonAdapter.fromJson
     */
    override fun fromJson(reader: JsonReader): AnalyticsEventModel? {
        // The whole object is read into a map, so numbers arrive as Double; a root that isn't an
        // object fails this cast.
        val json = reader.readJsonValue() as Map<String, Any>
        // A missing or unreadable type ends reading with a JsonDataException.
        val eventType = eventTypeAdapter.fromJsonValue(json["type"]) ?: throw JsonDataException()
        // Types without a dataClass yield null data, and any `data` value in the json is then
        // ignored.
        val eventData =
            eventType.dataClass?.let { moshi.adapter(it).fromJsonValue(json["data"]) as AnalyticsEventData? }
        // A missing `date` throws; a present one is truncated, so 1500.0 becomes 1500.
        return AnalyticsEventModel(
            type = eventType,
            data = eventData,
            date = ((json["date"] ?: throw JsonDataException()) as Double).toLong()
        )
    }

    /**
     * @see JsonAdapter.toJson
     */
    override fun toJson(writer: JsonWriter, value: AnalyticsEventModel?) {
        writer.beginObject()
        writer.name("type")
        (value?.let {
            eventTypeAdapter.toJson(writer, it.type)
            writer.name("data")
            // Data on a type without a dataClass throws, since no adapter can be chosen; absent
            // data is written as null.
            it.data?.let { eventData ->
                (it.type.dataClass ?: throw JsonDataException())
                    .let { eventDataClass ->
                        moshi.adapter<AnalyticsEventData>(eventDataClass).toJson(writer, eventData)
                    }
            } ?: writer.nullValue()
            writer.name("date")
            it.date
        } ?: run {
            // A null model still writes all three keys: a null type, null data and a date of 0,
            // which the shared line below writes.
            writer.nullValue()
            writer.name("data")
            writer.nullValue()
            writer.name("date")
            0L
        }).let { writer.value(it) }
        writer.endObject()
    }
}
