/*
 * Gson type token that keeps the List of Kotlin Pair<String, String> type for deserialization.
 */
package app.database;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import kotlin.Pair;

public final class StringPairListType extends TypeToken<List<? extends Pair<? extends String, ? extends String>>> {
}
