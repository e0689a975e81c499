package app.network

import network.api.StringConverter
import com.blankj.utilcode.util.GsonUtils
import retrofit.converter.ConversionException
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

    /**
     * type is ignored, and the result is always the raw body String.
     */
    override fun fromBody(body: TypedInput?, type: Type?): Any {
        var json: String? = null
        try {
            // Read failures are passed to the caller with their cause.
            json = StringConverter.readStream(body?.`in`())
        } catch (exception: Exception) {
            throw ConversionException(exception)
        }

        // A missing body is reported as a conversion error.
        return json ?: throw ConversionException("Response body is null")
    }

    override fun toBody(payload: Any?): TypedOutput {
        return gsonConverter.toBody(payload)
    }
}
