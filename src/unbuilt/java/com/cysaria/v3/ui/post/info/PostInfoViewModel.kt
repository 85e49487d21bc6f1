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
import dates.DateFormats
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.joda.time.DateTime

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
     * Saved post for this type and car; its fields seed every saved-state flow below, so
     * saved-state values win after process restore.
     */
    private val post = publishLogic.getSavedPost(postType, carId, true)

    val mileage = savedState.getStateFlow("savedState_mileage", post.mileage)

    val mileageUnit = savedState.getStateFlow("savedState_mileageUnit", post.mileageCode)

    val price = savedState.getStateFlow("savedState_price", post.price)

    private val priceUnit = savedState.getStateFlow("savedState_priceUnit", post.currencyCode)

    // Falls back to the current time when the saved post has no publish date yet
    private val publishDate = savedState.getStateFlow(
        "savedState_publishDate", post.publishDate ?: DateFormats.PUBLISH_DATE.toString(DateTime())
    )

    private val recordType = savedState.getStateFlow("savedState_recordType", post.recordTypeId)

    /**
     * Cold flow: the record type list is fetched once per collector.
     */
    private val recordTypesFlow = flow {
        emit(updateLogic.getRecordTypeList())
    }

    /**
     * Currency info is read once, when the view model is built.
     */
    private val currencyUnits = flowOf(updateLogic.getCurrencyInfo().items)

    /**
     * Shared eagerly so the limits are fetched right away and both limit flows reuse one upstream.
     */
    private val infoLimits = postInfoLimits.getInfoLimitsFlow().shareIn(
        viewModelScope,
        SharingStarted.Eagerly
    )

    /**
     * Six flows exceed the typed combine overloads, so values arrive as an array in this exact
     * order and are cast back.
     */
    private val inputs = combine(
        mileage,
        mileageUnit,
        price,
        priceUnit,
        publishDate,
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

    val publishDateFlow = inputs.mapLatest { it.publishDate }

    val mileageStateFlow = inputs.mapLatest { it.mileage }

    val priceStateFlow = combine(inputs, currencyUnits) { input, units ->
        with(input) {
            // Falls back to the first unit when no currency is set.
            val selectedUnitPosition = priceUnit?.findPosition(units) ?: 0
            val priceLabel = price?.toString()
            PriceState(priceLabel, selectedUnitPosition)
        }
    }

    val recordTypeItemsFlow = combine(recordTypesFlow, recordType) { types, typeId ->
        types.map { type ->
            RecordTypeListItem(type, typeId == type.id)
        }
    }

    /**
     * Stays null until limits arrive; nextEnabledFlow treats null as not ready.
     */
    val mileageLimits = infoLimits.flatMapLatest {
        with(it) {
            flowOf(mileage)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val priceLimits = infoLimits.flatMapLatest {
        with(it) {
            flowOf(price)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Next is enabled only once a record type is chosen and both limits have loaded; duplicates
     * are dropped to avoid redundant UI updates.
     */
    val nextEnabledFlow = combine(
        recordType,
        mileageLimits,
        priceLimits
    ) { recordTypeId, mileLimits, currentPriceLimits ->
        recordTypeId != null && mileLimits != null && currentPriceLimits != null
    }.distinctUntilChanged()

    init {
        viewModelScope.launch {
            publishLogic.prepareData(postType, carId)
        }
    }
}
