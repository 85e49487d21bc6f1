package com.cysaria.domain.logic.impl

import com.cysaria.domain.api.dto.response.ContactsResponseDto
import com.cysaria.domain.api.retrofit.Drive2Api
import com.cysaria.domain.logic.Drive2Logic
import com.cysaria.domain.logic.DtoMapper
import com.cysaria.domain.model.Partner
import com.cysaria.domain.prefs.AppPrefs
import com.cysaria.v3.database.room.DriveDatabase
import logging.AppLogger
import rx.Observable
import rx.schedulers.Schedulers

class Drive2LogicImpl(
    private val api: Drive2Api,
    private val database: DriveDatabase,
    private val appPrefs: AppPrefs
) : Drive2Logic {
    override fun updateUnreadMessage(id: Long, text: String, time: Long, messageTimeText: String) {
        Observable.defer {
            updateUnreadMessageSync(id, text, time, messageTimeText)
            Observable.just(true)
        }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    private fun updateUnreadMessageSync(id: Long, text: String, time: Long, timeText: String) {
        with(database) {
            val item = partnerDao.getById(id) ?: return
            val newItem = item.copy(
                newMessagesCount = item.newMessagesCount + 1,
                lastMessage = text,
                lastMessagesTimeMillis = time,
                lastMessageTimeText = timeText
            )
            partnerDao.update(newItem)
        }
    }

    override fun getChats(): Observable<List<Partner>> =
        api.getChats()
        .map(ContactsResponseDto::partners)
        .map(DtoMapper::createPartners)
        .doOnNext(database.partnerDao::createAll)
        .subscribeOn(Schedulers.io())

    override fun getUnreadPartnersUpdate(): Observable<Pair<List<Long>, List<Long>>> {
        return api.getChats()
            .map { response: ContactsResponseDto ->
                val unreadPartners =response.partners.filter { partner ->
                    partner.unread != null && partner.unread > 0
                }

                val serverUnreadIds = unreadPartners.map { it.id }
                val localUnreadIds = database.partnerDao.getUnreadPartnerIds()

                val newUnreadIds = serverUnreadIds.filter { it !in localUnreadIds }
                val readIds =      localUnreadIds.filter { it !in serverUnreadIds }

                AppLogger.log("""
                    |serverUnreadIds: $serverUnreadIds
                    |localUnreadIds: $localUnreadIds
                    |new: $newUnreadIds
                    |old: $readIds
                """.trimMargin())

                database.partnerDao.createAll(DtoMapper.createPartners(response.partners))
                Pair(newUnreadIds, readIds)
            }
    }


    override fun hideChat(userId: Long): Observable<Boolean> {
        return api.hideChat(userId)
    }
}
