/*
 * Holds one feedback submission for Gson, which writes company, kind and text under the same JSON
 * keys; kind is meant to carry one of the two companion constants.
 */
package com.cysaria.domain.api.dto.request

import com.google.gson.annotations.SerializedName
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Тело запроса отправки обратной связи.
 *
 * [kind] — тип обратной связи. Значения: "Positive", "Negative".
 */
class FeedbackDto(
    @SerializedName("company") val company: String,
    @SerializedName("kind") @FeedbackKind val kind: String,
    @SerializedName("text") val text: String,
) {
    /**
     * Runtime retention keeps this marker readable through reflection while the app runs.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class FeedbackKind

    companion object {
        const val FEEDBACK_POSITIVE = "Positive"
        const val FEEDBACK_NEGATIVE = "Negative"
    }
}
