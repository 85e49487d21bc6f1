/*
 * Wraps the list of Car values read from the JSON key "cars", empty by default. Equality and hash
 * come from that list alone, so two wrappers with equal lists are equal.
 */
package com.cysaria.domain.model

import com.google.gson.annotations.SerializedName

import com.cysaria.domain.api.dto.response.Car

data class CarsInfo(
    @SerializedName("cars")
    val cars: List<Car> = emptyList()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarsInfo) return false

        if (cars != other.cars) return false

        return true
    }

    override fun hashCode(): Int {
        return cars.hashCode()
    }

    override fun toString(): String = "CarsInfo(cars=$cars)"
}
