package com.cysaria.domain.logic

import com.cysaria.domain.prefs.UpdatePrefs

/**
 * Tells whether a car of the user's garage is blocked, so no post can be published to its
 * logbook. A car that is not stored is not blocked.
 */
class IsCarBlockedUseCase(private val updatePrefs: UpdatePrefs) {

    /**
     * The stored list is read with true. A car whose blocked is null or false counts as not
     * blocked.
     */
    operator fun invoke(carId: Long): Boolean =
        updatePrefs.getCarModelList(true).firstOrNull { it.id == carId }?.blocked == true
}
