/*
 * Gson type token that keeps the List<? extends Integer> type for deserialization.
 */
package app.database;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class IntegerListType extends TypeToken<List<? extends Integer>> {
}
