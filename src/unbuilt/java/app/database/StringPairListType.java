package app.database;

import app.types.TypeTokenBase;

import java.util.List;

import kotlin.Pair;

/**
 * Type token that keeps the List of String pairs from erasure.
 */
public final class StringPairListType extends TypeTokenBase<List<? extends Pair<? extends String, ? extends String>>> {
}
