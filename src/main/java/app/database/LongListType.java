/*
 * Gson type token that keeps the List<? extends Long> type for deserialization.
 */
package app.database;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class LongListType extends TypeToken<List<? extends Long>> {
}
