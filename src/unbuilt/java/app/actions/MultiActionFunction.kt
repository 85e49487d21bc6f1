/*
 * Packs many unrelated callbacks into one function object. The integer kind picks a branch, target
 * and argument are fixed at construction, and the invoke parameter is the value delivered later.
 * Each branch casts all three to the types it expects, so a kind paired with the wrong target,
 * argument or delivered value fails with ClassCastException only when invoked. Branches return
 * Unit, null, or whatever the delegated call returns.
 */
package app.actions

import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.core.b_2
import androidx.room.util.a_2
import androidx.work.impl.model.f_2

import com.cysaria.domain.api.dto.response.MessagesResponseDto
import com.cysaria.domain.api.dto.response.SnapDto
import com.cysaria.domain.logic.impl.ChatLogicImpl
import com.cysaria.domain.logic.impl.PublishLogicImpl
import com.cysaria.domain.model.Partner
import com.cysaria.gallery.GalleryFragment
import com.cysaria.v3.model.SendingMessage
import com.cysaria.v3.model.SnapModel
import com.cysaria.v3.mvp.model.PostTemplateModel
import com.google.crypto.tink.shaded.protobuf.M_2
import com.vk.id.internal.auth.app.SilentAuthServicesProvider

import dao.ApiRecordDao
import dao.ApiRecordQuery
import dao.PartnerDao
import dao.PartnerInsertAdapter
import dispatchers.HandlerDispatcher
import logging.Logger
import notice.Notice
import notice.NoticeActionListener
import records.ApiRecord
import scheduling.ScheduledRunnable
import sqlite.Connection

/**
 * Single callback type whose behaviour is selected by [kind]; [target] and [argument]
 * are the values the callback works on.
 */
class MultiActionFunction(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : (Any?) -> Any? {

    /**
     * Fixes kind 10, with the gallery fragment as target and the image URL as argument.
     */
    constructor(argument: String, fragment: GalleryFragment) : this(10, fragment, argument)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? = when (kind) {
        10 -> {
            val bitmap = p as Bitmap
            val url = argument as String
            // If the URL has no last path segment, the name is instead built from the URL's hash
            // code and the "img_" prefix.
            val lastPathSegment = Uri.parse(url).lastPathSegment ?: M_2.c(url.hashCode(), "img_")
            with(target as GalleryFragment) {
                // Any Throwable from saving or showing the notice is logged and turned into a
                // failure notice. Kind 10 returns Unit on both paths.
                try {
                    val uri = f_2.p(requireContext(), bitmap, lastPathSegment)
                    val notice = Notice.make(binding.rootView as ConstraintLayout, 2131886548, -1)
                    // The action listener receives this fragment and the uri of the saved file.
                    notice.setAction(2131886120, NoticeActionListener(7, this, uri))
                    notice.show()
                } catch (t: Throwable) {
                    Logger.shared.error(t, "Save Image to External storage failed")
                    Notice.make(binding.rootView as ConstraintLayout, 2131886547, -1).show()
                }
            }
            Unit
        }
        7 -> ChatLogicImpl.onSendFailed(target as ChatLogicImpl, argument as SendingMessage, p as Throwable)
        // Writes the value under the store's key first, then passes the same preferences and value
        // to the store. Returns null.
        0 -> {
            val preferences = p as b_2
            val store = target as StringSettingStore
            val value = argument as String
            preferences.d(StringSettingStore.KEY, value)
            store.onStored(preferences, value)
            null
        }
        // The delivered value must be the open Connection that the insert runs on.
        1 -> {
            val connection = p as Connection
            (target as ApiRecordDao).insertAdapter.insert(connection, argument as ApiRecord)
            null
        }
        // Runs one query for each URL, in list order, against the DAO's database. The delivered
        // value is not used.
        2 -> {
            val dao = target as ApiRecordDao
            (argument as List<String>).forEach { url ->
                a_2.m(dao.database, false, true, ApiRecordQuery(url, 0))
            }
            Unit
        }
        3 -> {
            val connection = p as Connection
            ((target as PartnerDao).partnerAdapter as PartnerInsertAdapter).insert(connection, argument as Partner)
            null
        }
        // Cancels the scheduled runnable if it is still pending on the dispatcher's handler. The
        // delivered value is ignored.
        4 -> {
            (target as HandlerDispatcher).handler.removeCallbacks(argument as ScheduledRunnable)
            Unit
        }
        5 -> {
            (target as kotlinx.coroutines.sync.a_2).a(null)
            Unit
        }
        // The start time may be null because argument is cast to a nullable Long.
        6 -> {
            val response = p as MessagesResponseDto
            val actionStartTime = argument as Long?
            ChatLogicImpl.mapLoadedMessages(target as List<*>, actionStartTime, response)
        }
        8 -> {
            val model = argument as SnapModel
            PublishLogicImpl.onSnapSaved(target as PublishLogicImpl, model, p as SnapDto)
        }
        // Here target is the template model and argument is the logic, the reverse of kind 8's
        // order.
        9 -> {
            val logic = argument as PublishLogicImpl
            PublishLogicImpl.onTemplateListLoaded(target as PostTemplateModel, logic, p as List<*>)
        }
        else -> SilentAuthServicesProvider.c(target as SilentAuthServicesProvider, argument as List<*>, p as ResolveInfo)
    }
}
