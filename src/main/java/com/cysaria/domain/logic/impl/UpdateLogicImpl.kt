/*
 * Serves cached reference data and stores a fresh init response, with UpdatePrefs as the only
 * store. Every getter reads UpdatePrefs at call time, so after saveInit returns, later reads see
 * the new values. saveInit overwrites each cached section in turn and then passes the
 * car-of-the-day payload to the widget use case.
 */
package com.cysaria.domain.logic.impl

import com.cysaria.data.model.InitResponse
import com.cysaria.domain.api.dto.response.RecordType
import com.cysaria.domain.logic.UpdateLogic
import com.cysaria.domain.model.RecordTypeGroupInfo
import com.cysaria.domain.model.RecordTypeInfo
import com.cysaria.domain.model.WebAddressMap
import com.cysaria.domain.prefs.UpdatePrefs
import com.cysaria.v3.model.CurrencyInfo
import com.cysaria.v3.ui.snap.model.SnapsInfo
import com.cysaria.widget.CarOfTheDayUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.Pair

class UpdateLogicImpl(
    private val updatePrefs: UpdatePrefs,
    private val carOfTheDay: CarOfTheDayUseCase,
) : UpdateLogic {
    override fun getRecordTypeInfo() = updatePrefs.getRecordTypeInfo()

    override fun getRecordTypeGroupInfo() = updatePrefs.getRecordTypeGroupInfo()

    override fun getCurrencyInfo() = updatePrefs.getCurrencyInfo()

    /**
     * Indexes record types by id, then walks every group's item ids in group order. distinct keeps
     * only the first occurrence of an id, and mapNotNull drops ids with no matching type. Example:
     * groups [[3,1],[1,7]] and types with ids 1 and 3 give [type 3, type 1]. The repeated 1 is
     * skipped, and 7 has no type.
     */
    override fun getRecordTypeList(): List<RecordType> =
        updatePrefs.getRecordTypeInfo().recordTypes.associateBy { it.id }.let { types ->
            updatePrefs.getRecordTypeGroupInfo().groups.flatMap { it.items }.distinct().mapNotNull { types[it] }
        }

    /**
     * The first record type whose id equals recordTypeId decides the result. If no cached type
     * matches, the result is false.
     */
    override fun isFeedbackAllowed(recordTypeId: Int?): Boolean =
        updatePrefs.getRecordTypeInfo().recordTypes.firstOrNull { it.id == recordTypeId }?.allowFeedback ?: false

    override fun userProfileFlow() = updatePrefs.userProfileFlow()

    override fun getUserProfileCache() = updatePrefs.getUserProfile()

    override fun getWebAddresses(): WebAddressMap = updatePrefs.getWebAddressMap()

    override fun getMaxSnapText(): Int = getSnapsInfo().snapTextMax

    override fun getSnapsInfo(): SnapsInfo = updatePrefs.getSnapsInfo()

    override fun getActiveCarsIdNamePair(): List<Pair<Long, String>> =
        updatePrefs
            .getCarModelList(true)
            .map { Pair(it.id, it.name) }

    /**
     * Returns a pair only when the cached profile and both of its generation fields are present.
     * Otherwise it returns null, so callers never get a pair with one field missing.
     */
    override fun getCarGenerationIdNamePair(): Pair<Long, String>? {
        val profile = updatePrefs.getUserProfile()
        val carGenerationId = profile?.carGenerationId
        val carGenerationLabel = profile?.carGenerationLabel
        return if (profile == null || carGenerationId == null || carGenerationLabel == null) {
            null
        } else {
            Pair(carGenerationId, carGenerationLabel)
        }
    }

    /**
     * withContext(Dispatchers.IO) runs the preference writes off the caller's thread. The function
     * suspends until all the writes and the widget update have finished.
     */
    override suspend fun saveInit(response: InitResponse) = withContext(Dispatchers.IO) {
        updatePrefs.updateRecordTypeGroupInfo(
            RecordTypeGroupInfo(groups = response.recordTypeGroups)
        )
        updatePrefs.updateRecordTypeInfo(RecordTypeInfo(recordTypes = response.recordTypes))
        updatePrefs.updateCurrencyInfo(CurrencyInfo(items = response.currencies))
        // A null webAddresses value is stored as an empty map rather than left as it was before.
        updatePrefs.updateWebAddressMap(WebAddressMap(map = response.webAddresses.orEmpty()))
        updatePrefs.updatePostInfoLimits(
            response.maxCarPostCost,
            response.maxCarMileageInKm,
            response.maxCarMileageInMi
        )
        updatePrefs.updatePostConstraints(response.postConstraints)
        // Widgets are updated only after all preference sections have been written.
        carOfTheDay.updateWidgets(response.carOfTheDay)
    }
}
