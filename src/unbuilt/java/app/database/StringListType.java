package app.database;

import app.types.TypeTokenBase;

import java.util.List;

/**
 * Type token that keeps List<String> from erasure.
 */
public final class StringListType extends TypeTokenBase<List<? extends String>> {
}
