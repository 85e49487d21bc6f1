/*
 * Gson type token that keeps the List of Kotlin Pair<Long, String> type for deserialization.
 */
package app.database;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import kotlin.Pair;

public final class LongStringPairListType extends TypeToken<List<? extends Pair<? extends Long, ? extends String>>> {
}
