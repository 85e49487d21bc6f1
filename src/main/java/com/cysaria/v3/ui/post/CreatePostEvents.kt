package com.cysaria.v3.ui.post

import com.cysaria.v3.arch.ViewEvent
import com.cysaria.v3.mvp.model.PostTemplateModel

/**
 * The post is being published: the screen closes.
 */
object Finished : ViewEvent

/**
 * The post failed its checks; model.validationFailure tells which.
 */
class ValidationFailed(val model: PostTemplateModel) : ViewEvent
