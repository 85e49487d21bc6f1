/*
 * Describes a currency read from JSON: the code comes from the "id" field and the display label
 * from "prepCaption". Two units are equal when both fields match, and the hash uses the same two
 * fields.
 */
package com.cysaria.v3.model

import com.google.gson.annotations.SerializedName

class CurrencyUnit(@field:SerializedName("id") val code: String, @field:SerializedName("prepCaption") val label: String) {
    /**
     * The label is returned so that lists and adapters show the readable caption, not the code.
     */
    override fun toString(): String {
        return label
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Compares exact classes, so null and subclasses are never equal.
        if (other?.javaClass != CurrencyUnit::class.java) {
            return false
        }
        val that = other as CurrencyUnit?
        if (!code.equals(that!!.code)) {
            return false
        }
        return label.equals(that.label)
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        // Mixes both fields with 31, matching the two fields that equals compares.
        result = 31 * result + label.hashCode()
        return result
    }
}
