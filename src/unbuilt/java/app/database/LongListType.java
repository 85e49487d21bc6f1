package app.database;

import app.types.TypeTokenBase;

import java.util.List;

/**
 * Type token that keeps List<Long> from erasure.
 */
public final class LongListType extends TypeTokenBase<List<? extends Long>> {
}
