/*
 * Wraps a GsonConverterFactory built on the given Gson and changes one case: a response declared
 * as String is read whole as text. That is how the String calls, which ApiCallAdapterFactory
 * passes over, get the raw body.
 */
package api

import com.google.gson.Gson
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

/**
 * JSON bodies through the app's Gson; a String result is the raw body text.
 */
class ApiConverterFactory(gson: Gson) : Converter.Factory() {

    private val gsonFactory = GsonConverterFactory.create(gson)

    /**
     * string() reads the entire body into memory and consumes it.
     */
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *>? =
        if (type == String::class.java) Converter<ResponseBody, String> { it.string() }
        else gsonFactory.responseBodyConverter(type, annotations, retrofit)

    /**
     * Request bodies always go through Gson.
     */
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody>? =
        gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
}
