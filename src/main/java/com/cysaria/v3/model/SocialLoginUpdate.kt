/*
 * Pairs an Update with two optional URLs that default to null.
 */
package com.cysaria.v3.model

data class SocialLoginUpdate
    (val update: Update, val uiUrl: String? = null, val redirectUrl: String? = null)
