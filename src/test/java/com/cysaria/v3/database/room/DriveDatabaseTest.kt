/*
 * Tests the Room DAOs of DriveDatabase against an in-memory database: for partners, bulk writing,
 * lookup by id, update and the unread-id query; for API records, logging, reading back in order,
 * deleting by request id and counting. JUnit builds a new instance of the class for each test, so
 * each test gets an empty database, and the database is closed after the test.
 */
package com.cysaria.v3.database.room

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import builder.ApiRecordBuilder
import com.cysaria.domain.model.Partner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DriveDatabaseTest {

    /**
     * Main-thread queries are allowed because every DAO call in these tests runs directly on the
     * test thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), DriveDatabase::class.java)
        .allowMainThreadQueries()
        .build()

    @After
    fun close() = database.close()

    /**
     * Only the id, the unread count and the nullable isSystem vary, so null, true and false can
     * each be checked after a round trip.
     */
    private fun partner(id: Long, unread: Int, isSystem: Boolean?) =
        Partner(id, "/users/$id", "user$id", null, 7, "https://example.test/$id.jpg", 3, unread, "hi", 1500L, "12:00", false, false, isSystem)

    @Test
    fun partnersAreReplacedAsAWholeAndReadBackColumnByColumn() {
        val dao = database.partnerDao
        dao.createAll(listOf(partner(1, 0, null), partner(2, 4, true)))
        // The second createAll replaces the whole set rather than merging into it: partner 1 is
        // gone, and partner 2 now carries unread 5 and isSystem false.
        dao.createAll(listOf(partner(2, 5, false), partner(3, 1, null)))

        assertNull(dao.getById(1))
        assertEquals(partner(2, 5, false), dao.getById(2))
        // Sorted because the test does not depend on the query's order; the ids are partner 2 (5
        // unread) and partner 3 (1 unread).
        assertEquals(listOf(2L, 3L), dao.getUnreadPartnerIds().sorted())

        // Setting partner 3's unread count to 0 removes it from the unread ids.
        dao.update(partner(3, 0, null))
        assertEquals(listOf(2L), dao.getUnreadPartnerIds())
    }

    @Test
    fun apiRecordsAreLoggedOldestFirstAndDeletedByRequestId() {
        val dao = database.apiRecordDao
        dao.log(ApiRecordBuilder().withRequestId("b").withTimestamp(2.0).withHttpCode(200).build())
        // The records are logged newest first, so all() returning "a" before "b" shows that it
        // orders by timestamp, not by insertion. Record "a" is built without an HTTP code and is
        // read back as -1.
        dao.log(ApiRecordBuilder().withRequestId("a").withTimestamp(1.0).withExMsg("timeout").build())

        val all = dao.all()
        assertEquals(listOf("a", "b"), all.map { it.requestId })
        assertEquals(listOf(-1, 200), all.map { it.httpCode })
        assertEquals(1.0, all[0].timestamp, 0.0)
        assertEquals("timeout", all[0].exMsg)

        // Deleting by request id "a" leaves only "b".
        dao.deleteByIds(listOf("a"))
        assertEquals(1, dao.count())
    }
}
