/*
 * Acts as a Retrofit converter that returns each response body as the string
 * StringConverter.readStream produces from the body stream, ignoring the requested type, while
 * request payloads are encoded by a GsonConverter built on GsonUtils' shared Gson.
 */
package app.network

import network.api.StringConverter
import com.blankj.utilcode.util.GsonUtils
import retrofit.converter.Converter
import retrofit.converter.GsonConverter
import retrofit.mime.TypedInput
import retrofit.mime.TypedOutput
import java.lang.reflect.Type

/**
 * Returns response bodies as raw strings and serializes request bodies with Gson.
 */
class ResponseConverter : Converter {
    val gsonConverter: GsonConverter = GsonConverter(GsonUtils.getGson())

    override fun fromBody(body: TypedInput?, type: Type?): Any {
        var json: String? = null
        try {
            json = StringConverter.readStream(body?.`in`())
        } catch (exception: Exception) {
        }

        return json!!
    }

    /**
     * Request encoding follows whatever settings that shared Gson carries.
     */
    override fun toBody(payload: Any?): TypedOutput {
        return gsonConverter.toBody(payload)
    }
}
