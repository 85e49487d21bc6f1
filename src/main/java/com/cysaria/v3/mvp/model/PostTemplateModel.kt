/*
 * Holds a draft post's content and settings and checks whether it can be submitted.
 * validationFailure calls validateSelf() first and only walks its own ordered checks when that
 * fails, returning the first matching INVALID_ code. serverPhotoUrls is filled in separately and
 * compared with photoUrls by isAllImagesUploaded().
 */
package com.cysaria.v3.mvp.model

import com.cysaria.domain.api.dto.request.FeedbackDto

data class PostTemplateModel(
        val type: Int,
        val carId: Long,
        val title: String = "",
        val body: String = "",
        val photoUrls: List<String> = emptyList(),
        val price: Int? = null,
        val currencyCode: String? = null,
        val mileage: Int? = null,
        val mileageCode: String? = null,
        val publishDate: String? = null,
        val recordTypeId: Int? = null,
        val feedbackProvided: Boolean = false,
        val feedbackEnabled: Boolean = false,
        val feedbackSatisfied: Boolean? = null,
        val feedbackBody: String? = "",
        val feedbackCompany: String? = "",
        val targeting: String? = null,
        val isPublic: Boolean = true,
        val isCommentsAllowed: Boolean = true
) {
  /**
   * Declared in the class body, so it is left out of the generated equals, hashCode and copy.
   */
  var serverPhotoUrls: List<String>? = null

  companion object {
    const val TYPE_USER = 0
    const val TYPE_CAR = 1
    const val TYPE_SNAP = 2
    const val TYPE_MARKET = 3
    const val TYPE_ADD_CAR = 4

    const val CAR_ID_NONE = -1L

    const val INVALID_CAR_DETAILS = 1
    const val INVALID_BODY = 0
    const val INVALID_RECORD_TYPE = 2
    const val INVALID_FEEDBACK = 3
  }

  annotation class PostType

  val validationFailure: Int? get() {
    if (validateSelf()) return null
    if (type == TYPE_CAR && carId == CAR_ID_NONE) return INVALID_CAR_DETAILS
    // Only a model with neither body nor photos is reported as INVALID_BODY, as in validateSelf().
    if (body.isEmpty() && photoUrls.isEmpty()) return INVALID_BODY
    // A null recordTypeId is treated as -1, so it also yields INVALID_RECORD_TYPE.
    if ((recordTypeId ?: -1) < 0) return INVALID_RECORD_TYPE
    if (feedbackEnabled && feedbackProvided) {
      if (feedbackSatisfied == null || feedbackBody.isNullOrEmpty() ||
          feedbackCompany.isNullOrEmpty()) return INVALID_FEEDBACK
    }
    return null
  }

  fun validateSelf(): Boolean {
    if (body.isEmpty() && photoUrls.isEmpty()) return false
    // Non-car posts need only a body or a photo; record type and feedback are checked only for
    // TYPE_CAR.
    if (type != TYPE_CAR) return true
    if (recordTypeId == null) return false
    if (feedbackEnabled && feedbackProvided) {
      if (feedbackSatisfied == null || feedbackBody.isNullOrEmpty() ||
          feedbackCompany.isNullOrEmpty()) return false
    }
    return true
  }

  @FeedbackDto.FeedbackKind
  fun getFeedbackKind() : String {
    return when {
      // Returns "Negative" only when feedback is enabled, provided and feedbackSatisfied is false;
      // a null satisfied value gives "Positive".
      !feedbackEnabled || !feedbackProvided -> "Positive"
      feedbackSatisfied == false -> "Negative"
      else -> "Positive"
    }
  }

  fun isAllImagesUploaded() : Boolean {
    // A null serverPhotoUrls never equals the size, so it returns false; for example, 3 local
    // photos against 2 server URLs also returns false.
    if (serverPhotoUrls?.size != photoUrls.size) return false
    // Any empty entry makes the result false even when the counts match.
    return serverPhotoUrls?.all { !it.isNullOrEmpty() } ?: false
  }
}
