/*
 * Keeps a saved post draft's mileage, price, their units, publish date and record type in a
 * SavedStateHandle seeded from the stored post. It turns them into screen states, limit errors and
 * a next-button flag. The six saved-state flows are combined into PostInfo snapshots, and the init
 * block writes each snapshot back through publishLogic. Writing a saved-state key, as
 * PostInfoCallback does for the record type, therefore reaches the draft without further calls.
 */
package com.cysaria.v3.ui.post.info

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.cysaria.domain.logic.PublishLogic
import com.cysaria.domain.logic.UpdateLogic
import com.cysaria.v3.ui.post.domain.PostLimitsUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import formatting.DateFormatter
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import com.cysaria.v3.ui.post.info.adapter.MileageUnitsArrayAdapter
import org.joda.time.DateTime

@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
class PostInfoViewModel @AssistedInject constructor(
    @Assisted val savedState: SavedStateHandle,
    @Assisted postType: Int,
    @Assisted carId: Long,
    publishLogic: PublishLogic,
    updateLogic: UpdateLogic,
    private val postInfoLimits: PostLimitsUseCase
) : BaseViewModel() {

    @AssistedFactory
    interface Factory {

        fun create(savedState: SavedStateHandle, postType: Int, carId: Long): PostInfoViewModel
    }

    /**
     * Each getStateFlow below uses the post's value only while its key is absent, so a restored
     * handle wins over the stored post.
     */
    private val post = publishLogic.getSavedPost(postType, carId, true)

    val mileage = savedState.getStateFlow("savedState_mileage", post.mileage)

    val mileageUnit = savedState.getStateFlow("savedState_mileageUnit", post.mileageCode)

    val price = savedState.getStateFlow("savedState_price", post.price)

    private val priceUnit = savedState.getStateFlow("savedState_priceUnit", post.currencyCode)

    // Falls back to the current time when the saved post has no publish date yet
    private val publishDateText = savedState.getStateFlow(
        "savedState_publishDate", post.publishDate ?: DateFormatter.DEFAULT.print(DateTime())
    )

    private val recordType = savedState.getStateFlow("savedState_recordType", post.recordTypeId)

    /**
     * Cold flow: the record type list is fetched again for each collector.
     */
    private val recordTypesFlow = flow {
        emit(updateLogic.getRecordTypeList())
    }

    /**
     * Unlike recordTypesFlow, the currencies are read once when the view model is built.
     */
    private val currencyUnits = flowOf(updateLogic.getCurrencyInfo().items)

    private val infoLimits = postInfoLimits.getInfoLimitsFlow().shareIn(
        viewModelScope,
        SharingStarted.Eagerly
    )

    /**
     * combine has no typed overload for six flows, so values arrive as an array in argument order
     * and are cast back. Feedback permission is derived from the record type id at index 5.
     */
    private val inputs = combine(
        mileage,
        mileageUnit,
        price,
        priceUnit,
        publishDateText,
        recordType
    ) { values ->
        PostInfo(
            values[0] as Int?,
            values[1] as String?,
            values[2] as Int?,
            values[3] as String?,
            values[4] as String,
            values[5] as Int?,
            updateLogic.isFeedbackAllowed(values[5] as Int?)
        )
    }

    val publishDate = inputs.mapLatest { DateTime.parse(it.publishDate) }

    /**
     * The mileage text and the position of its unit (km first).
     */
    val mileageState = inputs.mapLatest { input ->
        input.mileage?.toString() to (MileageUnitsArrayAdapter.MileageUnit.entries.indexOfFirst { it.code == input.mileageUnit }).coerceAtLeast(0)
    }

    /**
     * The price text, the position of its currency and the currencies.
     */
    val priceState = combine(inputs, currencyUnits) { input, units ->
        with(input) {
            // indexOfFirst gives -1 when the code is null or unlisted, and coerceAtLeast maps that
            // to 0, the first currency.
            val selectedUnitPosition = units.indexOfFirst { it.code == priceUnit }.coerceAtLeast(0)
            val priceLabel = price?.toString()
            Triple(priceLabel, selectedUnitPosition, units)
        }
    }

    /**
     * Marks each type whose id equals the saved record type id; with none saved, nothing is
     * selected.
     */
    val recordTypes = combine(recordTypesFlow, recordType) { types, typeId ->
        types.map { type ->
            RecordTypeListItem(type, typeId == type.id)
        }
    }

    val mileageLimits = combine(infoLimits, mileageUnit) { limits, unit ->
        with(limits) {
            // Only the mile code picks mileageMi; null or any other unit picks mileageKm.
            if (unit == MileageUnitsArrayAdapter.MileageUnit.MILE.code) mileageMi else mileageKm
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Takes the price cap of the latest limits; stateIn holds null until limits arrive.
     */
    val priceLimits = infoLimits.flatMapLatest {
        with(it) {
            flowOf(price)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * The limit the mileage is over, or null while it fits.
     */
    val mileageError = combine(mileage, mileageLimits) { value, limit ->
        if (value != null && limit != null && value > limit) InputLimitError(limit) else null
    }.distinctUntilChanged()

    /**
     * Same rule as mileageError: with a cap of 1000, a price of 1001 gives InputLimitError(1000),
     * while 1000 or an unknown value gives null.
     */
    val priceError = combine(price, priceLimits) { value, limit ->
        if (value != null && limit != null && value > limit) InputLimitError(limit) else null
    }.distinctUntilChanged()

    /**
     * True only once a record type is chosen and both caps have loaded; the null starting values
     * of the stateIn flows keep it false at first.
     */
    val isNextEnabled = combine(
        recordType,
        mileageLimits,
        priceLimits
    ) { recordTypeId, mileLimits, currentPriceLimits ->
        recordTypeId != null && mileLimits != null && currentPriceLimits != null
    }.distinctUntilChanged()

    /**
     * Asks the screen to pick the publish date, starting from the current one.
     */
    fun requestPickDate() {
        // first() waits for the first combined snapshot, so the picker opens on the draft's
        // current date.
        viewModelScope.launch { sendEvent(PickDate(publishDate.first())) }
    }

    /**
     * combine emits as soon as every StateFlow has a value, so the seeded values are also written
     * back once at start.
     */
    init {
        viewModelScope.launch {
            // Every change of the inputs is kept in the draft.
            inputs.collectLatest {
                publishLogic.updatePostCarFields(
                    postType to carId,
                    it.mileage to it.mileageUnit,
                    it.price to it.priceUnit,
                    it.publishDate,
                    it.recordTypeId,
                    it.isFeedbackAllowed
                )
            }
        }
    }
}
