/*
 * Uploads stored API call records as trace logs and reports how the run went to analytics.
 * sendApiLogs prunes the record table, turns each ApiRecord into a TracingApiDto, folds successful
 * calls to four pages into one grouped record per page, cuts the result into batches of up to 20
 * events and sends each batch. Ids returned for a batch are deleted locally. Local variables
 * captured by the stream gather counts and the failing batch for one analytics event sent when the
 * subscription ends. Work runs on the io scheduler and results are delivered on the main thread.
 */
package com.cysaria.domain.logic.impl

import analytics.Analytics
import android.net.Uri
import android.os.Build
import com.cysaria.domain.api.dto.request.TracingContentDto
import com.cysaria.domain.api.dto.request.TracingRecordDto
import com.cysaria.domain.api.dto.request.TracingRequestDto
import com.cysaria.domain.api.retrofit.Drive2Api
import com.cysaria.domain.logic.LoggingLogic
import com.cysaria.network.NetworkRequestException
import com.cysaria.network.api.ApiHttpException
import com.cysaria.v3.database.room.DriveDatabase
import records.ApiRecord
import logging.AppLogger
import org.joda.time.DateTime
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import formatting.DateFormatter
import java.net.HttpURLConnection

class LoggingLogicImpl(
    val api: Drive2Api,
    val database: DriveDatabase,
    val analytics: Analytics
) : LoggingLogic {

    companion object {
        /**
         * Batch size for one trace request: 45 records become batches of 20, 20 and 5, with
         * indexes 0, 1 and 2.
         */
        private const val MAX_EVENTS_COUNT = 20
    }

    private fun tracingApiContentDto(it: ApiRecord): TracingContentDto {
        return TracingContentDto.TracingApiDto(
            requestId = it.requestId,
            url = it.url,
            isError = it.httpCode != 200,
            method = Uri.parse(it.url).path ?: "",
            hasCookies = it.hasCookies,
            tookMs = it.tookMs,
            code = it.httpCode,
            message = it.exMsg,
            timestamp = it.timestamp
        )
    }

    /**
     * API events get severity 5 and any other content type gets 4.
     */
    private fun getSeverity(messageContent: TracingContentDto): Int =
        when (messageContent) {
            is TracingContentDto.TracingApiDto -> 5
            else -> 4
        }

    private fun createRecordDto(messageContent: TracingContentDto): TracingRecordDto =
        TracingRecordDto(
            severity = getSeverity(messageContent),
            platform = "Android",
            osVersion = Build.VERSION.RELEASE,
            buildNumber = "3.140.952",
            content = messageContent
        )

    /**
     * A 413 response counts as handled: it yields every event id of the batch, so those records
     * are deleted instead of being sent again. Any other error passes on and ends the stream.
     */
    private fun sendTraceEvent(traceRequest: TracingRequestDto): Observable<List<String>> = api.sendTraceLogs(traceRequest)
            .onErrorResumeNext {
                if (it is ApiHttpException && it.code == HttpURLConnection.HTTP_ENTITY_TOO_LARGE)
                    Observable.just(traceRequest.events.map { it.content.id })
                else Observable.error(it)
            }

    override fun sendApiLogs(): Observable<Long> {
        // These are written inside the stream and read on unsubscribe; a value still at -1 or
        // empty means that step was not reached.
        var callAt = ""
        var startCount = -1
        var baseCount = -1
        var partsCount = -1
        var resultCount = -1
        var resultSuccessParts = -1
        var errorAt = -1
        var errorCode = ""

        // Deferred so the database is read at subscription time, on the io scheduler.
        return Observable.defer {
            callAt = DateFormatter.DEFAULT.print(DateTime())
            database.apiRecordDao.deleteOlder()
            // startCount is taken after old rows are removed but before deleteExcess, while
            // baseCount is taken after both.
            startCount = database.apiRecordDao.count()
            database.apiRecordDao.deleteExcess()
            val records = database.apiRecordDao.all().map(::tracingApiContentDto)
            baseCount = records.size
            // Every item comes from tracingApiContentDto, so all of them go to the first list and
            // success starts empty.
            val (data, success) = records
                .partition { it is TracingContentDto.TracingApiDto }
                .let { pair ->
                    pair.first.map { it as TracingContentDto.TracingApiDto } to
                        pair.second.toMutableList()
                }
            // Successful requests to these pages are collapsed into one record per page
            val (updates, notUpdates) = data.partition { it.isSuccessRequestOf("update.cshtml") }
            val (contacts, notContacts) = notUpdates.partition { it.isSuccessRequestOf("contacts.cshtml") }
            val (messages, notMessages) = notContacts.partition { it.isSuccessRequestOf("messages.cshtml") }
            val (menus, rest) = notMessages.partition { it.isSuccessRequestOf("menu.cshtml") }
            success.addAll(rest)
            // Seven successful update requests become one record copied from the first, with group
            // 7 and all seven request ids.
            updates.firstOrNull()?.let { first ->
                success.add(first.copy(group = updates.size, groupIdList = updates.map { it.requestId }))
            }
            contacts.firstOrNull()?.let { first ->
                success.add(first.copy(group = contacts.size, groupIdList = contacts.map { it.requestId }))
            }
            messages.firstOrNull()?.let { first ->
                success.add(first.copy(group = messages.size, groupIdList = messages.map { it.requestId }))
            }
            menus.firstOrNull()?.let { first ->
                success.add(first.copy(group = menus.size, groupIdList = menus.map { it.requestId }))
            }
            // Partial windows are kept so the last short batch is sent; partsCount holds the
            // number of batches.
            return@defer Observable.from(
                success.map { createRecordDto(it) }.windowed(MAX_EVENTS_COUNT, MAX_EVENTS_COUNT, true)
                    .mapIndexed { index, content ->
                        TracingRequestDto(index = index, events = content)
                    }
                    .apply { partsCount = size }
            )
        }.filter { it.events.isNotEmpty() }
            .flatMap { request ->
                sendTraceEvent(request)
                    .doOnError { throwable ->
                        errorAt = request.index
                        // Keeps the index of the failing batch and the code from a
                        // NetworkRequestException, or "unknown" for any other error.
                        errorCode = when (throwable) {
                            is NetworkRequestException -> throwable.code.toString()
                            else -> "unknown"
                        }
                    }
            }
            .doOnNext { database.apiRecordDao.deleteByIds(it) }
            .map { it.isNotEmpty() }
            .countLong()
            .doOnNext {
                // countLong counts every response, including empty id lists, so this is the number
                // of batches the server answered.
                resultSuccessParts = it.toInt()
                resultCount = database.apiRecordDao.count()
            }
            .doOnUnsubscribe {
                // Logs the collected values and sends them as one analytics event when the
                // subscription ends.
                val params = HashMap<String, String>()
                params["callAt"] = callAt
                params["startCount"] = startCount.toString()
                params["baseCount"] = baseCount.toString()
                params["partsCount"] = partsCount.toString()
                params["resultCount"] = resultCount.toString()
                params["resultSuccessParts"] = resultSuccessParts.toString()
                params["errorAt"] = errorAt.toString()
                params["errorCode"] = errorCode
                AppLogger.d("event params: $params")
                analytics.logLoggingDebug(params)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
