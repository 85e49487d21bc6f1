/*
 * Declares inserting one or many Partner records, and reading user ids or one Partner by id.
 */
package com.cysaria.v3.database.room

import com.cysaria.v3.model.Partner

interface PartnerDao {
    fun insert(partner: Partner)

    fun insertAll(partners: List<Partner>)

    fun getAllUserIds(): List<Long>

    fun findById(id: Long): Partner
}
