/*
 * Holds a post's title, body text and attached image paths.
 */
package com.cysaria.v3.ui.post.body

data class PostBody(
    val title: String,
    val body: String,
    val imagePaths: List<String>,
)
