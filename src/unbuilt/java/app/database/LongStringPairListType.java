package app.database;

import app.types.TypeTokenBase;

import java.util.List;

import kotlin.Pair;

/**
 * Type token that keeps the List of Long and String pairs from erasure.
 */
public final class LongStringPairListType extends TypeTokenBase<List<? extends Pair<? extends Long, ? extends String>>> {
}
