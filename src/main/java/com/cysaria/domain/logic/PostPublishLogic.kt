/*
 * Declares one operation that publishes a post of a PostType-annotated type, with optional fid.
 */
package com.cysaria.domain.logic

import com.cysaria.v3.mvp.model.PostTemplateModel

interface PostPublishLogic {

    fun publishPost(@PostTemplateModel.PostType postType: Int, fid: Long?)
}
