package com.cysaria.v3.ui.post

/**
 * The stages of the post and the index of the current one.
 */
data class PostState(val index: Int, val stages: List<PostStage>) {

    /**
     * The saved index is clamped to the last stage, as the list can shrink under it.
     */
    val stage: PostStage get() = stages[index.coerceIn(0, stages.lastIndex)]
}
