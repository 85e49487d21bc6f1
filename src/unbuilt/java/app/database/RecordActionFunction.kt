/*
 * Performs one of several actions keyed by requestId, chosen by kind, and the single argument's
 * expected type depends on kind. Kind 0 deletes rows from api_record, kind 1 merges text, and
 * kinds 2 to 4 and all others forward to API and publish helpers.
 */
package app.database

import app.util.ValueUtils
import com.cysaria.domain.api.Drive2ApiImpl
import com.cysaria.domain.api.dto.response.UploadedPhotoIdDto
import com.cysaria.domain.logic.impl.PublishLogicImpl
import com.cysaria.v3.model.SnapModel
import com.cysaria.v3.mvp.model.PostTemplateModel
import kotlin.jvm.functions.Function1

class RecordActionFunction(
    val requestId: String?, val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(connection: Any?): Any? {
        when (kind) {
            0 -> {
                // Delete from api_record where requestId
                val statement = (connection as c1.a_2).X("DELETE FROM api_record WHERE requestId = ?")
                // The statement is closed in finally, so it is released even when execution
                // throws.
                try {
                    if (requestId == null) {
                        statement.b(1)
                    } else {
                        statement.z(1, requestId)
                    }
                    statement.Q()
                } finally {
                    statement.close()
                }
                return null
            }
            1 -> {
                // Merge requestId into the given string
                var target = connection as String
                // When T6.i.N(target) holds, the longer string wins: target "ab" with requestId
                // "abc" gives "abc", and equal lengths keep target. requestId must be non-null
                // here or the !! throws.
                if (T6.i.N(target)) {
                    if (target.length < requestId!!.length) {
                        target = requestId
                    }
                } else {
                    target = ValueUtils.concat(requestId, target)
                }
                return target
            }
            2 -> {
                return Drive2ApiImpl.pairWithPhotoId(
                    requestId, connection as UploadedPhotoIdDto
                )
            }
            3 -> {
                return PublishLogicImpl.publishSnap(
                    requestId, connection as SnapModel
                )
            }
            4 -> {
                return PublishLogicImpl.publishPostTemplate(
                    requestId, connection as PostTemplateModel
                )
            }
            else -> {
                // Any kind outside 0 to 4, negatives included, saves the snap; an argument of the
                // wrong type fails the cast with ClassCastException.
                return PublishLogicImpl.saveSnap(
                    requestId, connection as SnapModel
                )
            }
        }
    }
}
