/*
 * Gson type token that keeps the List<? extends String> type for deserialization.
 */
package app.database;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListType extends TypeToken<List<? extends String>> {
}
