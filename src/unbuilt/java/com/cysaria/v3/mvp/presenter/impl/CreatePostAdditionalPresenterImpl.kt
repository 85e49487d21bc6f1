/*
 * Presenter for the post creation stage that edits mileage, price, currency, date, record type and
 * feedback eligibility of the saved draft. attach copies postType and carId from the view; every
 * later call uses that pair to read and rewrite the same draft through PublishLogic. Record types
 * and currencies come from UpdateLogic.
 */
package com.cysaria.v3.mvp.presenter.impl

import com.cysaria.domain.api.dto.response.RecordType
import com.cysaria.domain.api.dto.response.RecordTypeGroup
import com.cysaria.domain.logic.AuthLogic
import com.cysaria.domain.logic.PublishLogic
import com.cysaria.domain.logic.UpdateLogic
import com.cysaria.v3.model.CurrencyInfo
import com.cysaria.v3.mvp.core.BaseAppPresenter
import com.cysaria.v3.mvp.view.impl.CreatePostStageView

class CreatePostAdditionalPresenterImpl(authLogic: AuthLogic,
                                        private val publishLogic: PublishLogic,
                                        private val updateLogic: UpdateLogic)
    : BaseAppPresenter<CreatePostStageView>(authLogic) {
    /**
     * Both keys keep these defaults until attach runs, so calls made before attach touch the draft
     * for type 0 and car -1.
     */
    private var postType: Int = 0
    private var carId: Long = -1L

    /**
     * The keys are copied before super.attach, so they are already set by the time the base attach
     * runs.
     */
    override fun attach(view: CreatePostStageView) {
        postType = view.postType
        carId = view.carId
        super.attach(view)
    }

    /**
     * With no view attached, nothing is read and nothing is reported.
     */
    fun loadData() {
        if (!isViewAttached) {
            return
        }
        view.onDataLoaded(publishLogic.getSavedPost(postType, carId, true))
    }

    fun commitAdditionalInfo(mileage: String?, price: String?, currency: String?,
                             mileageCode: String?, date: String?, recordTypeId: Int?) {
        // Read-modify-write: unchanged fields of the stored draft are kept and saved back below.
        val newData = publishLogic.getSavedPost(postType, carId, true)
        // A null or empty input keeps the stored value; non-numeric text such as "12a" makes toInt
        // throw NumberFormatException, and the draft is then not saved.
        if (!mileage.isNullOrEmpty()) {
            newData.mileage = mileage!!.toInt()
        }

        if (!price.isNullOrEmpty()) {
            newData.price = price!!.toInt()
        }

        if (!currency.isNullOrEmpty()) {
            newData.currencyCode = currency
        }

        if (!mileageCode.isNullOrEmpty()) {
            newData.mileageCode = mileageCode
        }

        if (!date.isNullOrEmpty()) {
            newData.publishDate = date
        }

        if (recordTypeId != null) {
            newData.recordTypeId = recordTypeId
        }

        // With no record type stored in the draft, no type is found and the feedback is cleared below.
        val type = updateLogic.recordTypeInfo.recordTypes.find {
            newData.recordTypeId != null && it.id == newData.recordTypeId
        }
        // Feedback is dropped whenever the current record type is unknown or disallows it, even if
        // the user entered it earlier.
        if (type == null || !type.feedbackAllowed) {
            newData.feedback = null
        }

        publishLogic.savePost(postType, carId, newData, true)
    }

    fun getCurrencyInfo(): CurrencyInfo {
        return updateLogic.currencyInfo
    }

    /**
     * Ids come in group order, duplicates are removed and ids with no matching record type are
     * dropped; e.g. groups [[3,1],[1,5]] with types {1,3} yield types 3 then 1.
     */
    fun getRecordTypeList(): List<RecordType> {
        return updateLogic.recordTypeInfo.recordTypes.associateBy { it.id }.run {
            (updateLogic.recordTypeGroupInfo.groups.map(RecordTypeGroup::items).flatten().distinct().filter { containsKey(it) })
                    .map { this[it] ?: RecordType() }
        }
    }

    private companion object {
        const val TAG = "CREATE_POST:PRES"
    }
}
