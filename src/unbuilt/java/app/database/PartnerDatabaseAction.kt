/*
 * Inserts partners into the Partner table in one of two modes picked by kind. Kind 0 hands a
 * kind-1 copy of itself to a_2.m on the accessor's database. Kind 1 takes its argument as the
 * connection and inserts each non-null partner with a single prepared statement.
 */
package app.database

import kotlin.jvm.functions.Function1
import auth.cookies.StoreQueryFunction
import com.bumptech.glide.c_2
import com.cysaria.v3.database.room.DriveDatabase_Impl

class PartnerDatabaseAction(
    val accessor: DatabaseAccessor,
    val partners: List<Partner?>?,
    val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(connection: Any?): Any? {
        when (kind) {
            0 -> {
                androidx.room.util.a_2.m(
                    accessor.database as DriveDatabase_Impl,
                    false, true, StoreQueryFunction(6)
                )

                // Same accessor and partners but kind 1, so the insert branch below runs with
                // whatever argument a_2.m passes in.
                androidx.room.util.a_2.m(
                    accessor.database as DriveDatabase_Impl,
                    false, true, PartnerDatabaseAction(accessor, partners, 1)
                )

                return Unit
            }
            else -> {
                val binder = (accessor.insertAdapter as EntityInsertionAdapter)

                if (partners != null) {
                    // The 14 placeholders follow the listed column order, which the binder's
                    // indices must match; with OR ABORT, a constraint conflict fails that row's
                    // insert with an error.
                    val statement = (connection as c1.a_2).X(
                        "INSERT OR ABORT INTO `Partner` (`userId`,`userUrl`,`name`,`nameColor`,`nameColorAlt`,`avatarUri`,`thumbnailColor`,`newMessagesCount`,`lastMessage`,`lastMessagesTimeMillis`,`lastMessageTimeText`,`isBusinessAccount`,`deleted`,`isSystem`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
                    )

                    try {
                        for (entity in partners) {
                            if (entity != null) {
                                binder.bind(statement, entity)
                                statement.Q()
                                // Resetting lets the one statement be reused for the next partner.
                                statement.reset()
                            }
                        }
                    } catch (e: Throwable) {
                        // The original throwable is rethrown after c_2.c receives the statement
                        // and that error; on success c_2.c receives null instead.
                        try {
                            throw e
                        } finally {
                            c_2.c(statement, e)
                        }
                    }

                    c_2.c(statement, null)
                }

                return null
            }
        }
    }
}
