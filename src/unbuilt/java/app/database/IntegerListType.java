package app.database;

import app.types.TypeTokenBase;

import java.util.List;

/**
 * Type token that keeps List<Integer> from erasure.
 */
public final class IntegerListType extends TypeTokenBase<List<? extends Integer>> {
}
