/*
 * Gathers many single-argument callbacks behind one integer kind. Most branches do SQL work on the
 * api_record and partner tables; the rest are adapters and mapping steps that hand their argument
 * to other classes. Each database branch prepares a statement on the given connection, steps it,
 * and closes it in finally, so the statement is released even when stepping throws. Other branches
 * cast and forward their argument, so a wrong argument type fails with ClassCastException.
 */
package auth.cookies

import android.util.Log
import android.util.Pair

import androidx.datastore.core.CorruptionException
import androidx.room.util.a_2
import androidx.work.s_2

import com.cysaria.R
import com.cysaria.domain.api.Drive2ApiImpl
import com.cysaria.domain.api.dto.request.TracingRequestDto
import com.cysaria.domain.api.dto.response.ContactsResponseDto
import com.cysaria.domain.api.dto.response.MessagesResponseDto
import com.cysaria.domain.api.dto.response.RecordTypeGroup
import com.cysaria.domain.logic.impl.ChatLogicImpl
import com.cysaria.domain.logic.impl.Drive2LogicImpl
import com.cysaria.domain.logic.impl.LoggingLogicImpl
import com.cysaria.domain.prefs.impl.RemotePrefs
import com.cysaria.tab.more.MoreTabFragment
import com.cysaria.v3.TabManagerActivity
import com.cysaria.v3.ui.fragment.maintabs.ChatsTabFragment
import com.cysaria.v3.ui.fragment.maintabs.FeedTabFragment
import com.cysaria.v3.ui.fragment.maintabs.HomeTabFragment
import com.cysaria.v3.ui.fragment.maintabs.NotificationsTabFragment
import com.google.firebase.sessions.settings.g_2

import headers.SetCookieParser
import jobs.JobElement
import matching.NumberParsing
import matching.RegexMatch
import records.ApiRecord
import remoteconfig.ConfigSnapshot
import sqlite.Connection
import sqlite.Statement

import kotlin.coroutines.CoroutineContext

import retrofit2.L_2

class StoreQueryFunction(@JvmField val kind: Int) : (Any?) -> Any? {

    /**
     * The activity is not stored. It only selects kind 26, which maps menu ids to tab fragments.
     */
    constructor(activity: TabManagerActivity) : this(26)

    override fun invoke(p1: Any?): Any? = when (kind) {
        // Kinds 0 and 1 act on pieces of a split cookie string. Kind 0 tests that a piece is
        // non-empty; kind 1 parses one piece and may give null.
        0 -> (p1 as String).isNotEmpty()
        1 -> SetCookieParser.parse(p1 as String)
        2 -> {
            // The pattern has no % or _, so LIKE matches only urls equal to trace., ignoring ASCII
            // case.
            val statement = (p1 as Connection).prepare("DELETE FROM api_record WHERE url LIKE ('trace.')")
            try {
                statement.step()
            } finally {
                statement.close()
            }
            null
        }
        3 -> {
            val statement = (p1 as Connection)
                .prepare("DELETE FROM api_record where requestId NOT IN (SELECT requestId from api_record ORDER BY dateSeconds DESC LIMIT 1000)")
            try {
                statement.step()
            } finally {
                statement.close()
            }
            null
        }
        4 -> {
            // Rows come out oldest first.
            val statement = (p1 as Connection).prepare("SELECT * FROM api_record ORDER BY dateSeconds ASC")
            try {
                // Column positions are looked up by name once, before the loop, so the row reads
                // do not depend on the column order of SELECT *.
                val uuidIndex = a_2.j(statement, "uuid")
                val requestIdIndex = a_2.j(statement, "requestId")
                val urlIndex = a_2.j(statement, "url")
                val typeIndex = a_2.j(statement, "type")
                val dateIndex = a_2.j(statement, "date")
                val dateSecondsIndex = a_2.j(statement, "dateSeconds")
                val tookMsIndex = a_2.j(statement, "tookMs")
                val httpCodeIndex = a_2.j(statement, "httpCode")
                val hasCookiesIndex = a_2.j(statement, "hasCookies")
                val exNameIndex = a_2.j(statement, "exName")
                val exMsgIndex = a_2.j(statement, "exMsg")
                val resBodyIndex = a_2.j(statement, "resBody")
                val authedIndex = a_2.j(statement, "authed")
                val list = ArrayList<ApiRecord>()
                while (statement.step()) {
                    // Text columns are null-checked. Numeric columns are read directly, and
                    // hasCookies and authed are true for any nonzero value.
                    list.add(
                        ApiRecord(
                            if (statement.isNull(uuidIndex)) null else statement.getText(uuidIndex),
                            if (statement.isNull(requestIdIndex)) null else statement.getText(requestIdIndex),
                            if (statement.isNull(urlIndex)) null else statement.getText(urlIndex),
                            if (statement.isNull(typeIndex)) null else statement.getText(typeIndex),
                            if (statement.isNull(dateIndex)) null else statement.getText(dateIndex),
                            statement.getDouble(dateSecondsIndex),
                            statement.getLong(tookMsIndex),
                            statement.getLong(httpCodeIndex).toInt(),
                            statement.getLong(hasCookiesIndex).toInt() != 0,
                            if (statement.isNull(exNameIndex)) null else statement.getText(exNameIndex),
                            if (statement.isNull(exMsgIndex)) null else statement.getText(exMsgIndex),
                            if (statement.isNull(resBodyIndex)) null else statement.getText(resBodyIndex),
                            statement.getLong(authedIndex).toInt() != 0
                        )
                    )
                }
                // An empty table gives an empty list.
                list
            } finally {
                statement.close()
            }
        }
        5 -> {
            val statement = (p1 as Connection).prepare("SELECT COUNT(*) FROM api_record")
            try {
                // COUNT(*) yields one row, so the 0 applies only if stepping returns false.
                if (statement.step()) statement.getLong(0).toInt()
                else 0
            } finally {
                statement.close()
            }
        }
        6 -> {
            val statement = (p1 as Connection).prepare("DELETE FROM partner")
            try {
                statement.step()
            } finally {
                statement.close()
            }
            null
        }
        7 -> {
            // A null userId is kept as a null entry, not dropped.
            val statement = (p1 as Connection).prepare("SELECT userId from partner where newMessagesCount > 0")
            try {
                val list = ArrayList<Long?>()
                while (statement.step()) {
                    list.add(if (statement.isNull(0)) null else statement.getLong(0))
                }
                list
            } finally {
                statement.close()
            }
        }
        // Kinds 8 to 12 are small adapters: an iterator, a null test, an identity, an element
        // narrowed to JobElement, and a single step.
        8 -> (p1 as Iterable<*>).iterator()
        9 -> p1 == null
        10 -> p1
        // as? gives null for any element that is not a JobElement.
        11 -> (p1 as CoroutineContext.Element) as? JobElement
        12 -> (p1 as Statement).step()
        13 -> {
            val cursor = p1 as Statement
            // Reads the first column of each remaining row from the statement's current position.
            // Duplicate values collapse in the set.
            buildSet {
                while (cursor.step())
                    add(cursor.getLong(0).toInt())
            }
        }
        14 -> s_2()
        15 -> Drive2ApiImpl.handleResponse(p1 as L_2<*>)
        16 -> Drive2ApiImpl.handleError(p1 as Throwable)
        17 -> Drive2ApiImpl.mapResult(p1)
        18 -> ChatLogicImpl.mapMessagesResponse(p1 as MessagesResponseDto)
        19 -> ChatLogicImpl.mapMessageList(p1 as List<*>)
        20 -> ChatLogicImpl.mapMessagePair(p1 as Pair<*, *>)
        21 -> ChatLogicImpl.mapMessageText(p1 as String)
        22 -> Drive2LogicImpl.mapContacts(p1 as ContactsResponseDto)
        23 -> LoggingLogicImpl.mapRecords(p1 as List<*>)
        24 -> LoggingLogicImpl.mapTracingRequest(p1 as TracingRequestDto)
        25 -> RemotePrefs.applySnapshot(p1 as ConfigSnapshot)
        // An unrecognized menu id falls back to the home tab, the same fragment as menu_tape.
        26 -> when (p1 as Int) {
            R.id.menu_chats -> ChatsTabFragment()
            R.id.menu_notifications -> NotificationsTabFragment()
            R.id.menu_tape -> HomeTabFragment()
            R.id.menu_more -> MoreTabFragment()
            R.id.menu_posts -> FeedTabFragment()
            else -> HomeTabFragment()
        }
        // Parses the first capture group. The result is null when that group did not participate
        // in the match.
        27 -> (p1 as RegexMatch).groups.get(1)?.value?.let { NumberParsing.parseOrNull(it) }
        28 -> (p1 as RecordTypeGroup).items
        else -> {
            // Every kind above 28 expects a CorruptionException. It logs a warning and returns a
            // fixed value in place of rethrowing.
            val e = p1 as CorruptionException
            Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", e)
            g_2.b
        }
    }
}
