/*
 * Reads one emoji's entry, picked by index, out of a shared binary metadata buffer laid out as
 * offset-based tables. getTable resolves the entry's position and field table into a per-thread
 * MetadataEntry. getCodepoint and toString read fields through that entry, and each read gives 0
 * when the field is absent.
 */
package app.runnable;

import app.ui.MetadataEntry;
import app.ui.MetadataList;

import java.nio.ByteBuffer;

public final class EmojiMetadata {
    /**
     * One MetadataEntry per thread, so threads never share a cursor; the entry getTable returns is
     * overwritten by the next getTable call on the same thread.
     */
    public static final ThreadLocal readerCache = new ThreadLocal();
    public final androidx.work.impl.model.i metadata;
    public volatile int cachedIndex = 0;
    public final int index;

    public EmojiMetadata(androidx.work.impl.model.i metadata, int index) {
        this.metadata = metadata;
        this.index = index;
    }

    public final int getCodepoint(int codepointIndex) {
        MetadataEntry table = getTable();
        int offset = table.fieldOffset(16);
        if (offset != 0) {
            ByteBuffer byteBuffer = (ByteBuffer) table.buffer;
            int vectorStart = offset + table.position;
            // Field 16 holds a relative offset to an int vector. The vector starts at that offset
            // plus the int stored there, with a 4-byte length first, so element i sits at start +
            // 4 + i*4; e.g. index 2 reads 12 bytes past the start.
            return byteBuffer.getInt((codepointIndex * 4) + byteBuffer.getInt(vectorStart) + vectorStart + 4);
        }
        return 0;
    }

    // Reuses one entry per thread and points it at this emoji's table in the metadata list.
    public final MetadataEntry getTable() {
        ThreadLocal threadLocal = readerCache;
        MetadataEntry entry = (MetadataEntry) threadLocal.get();
        if (entry == null) {
            entry = new MetadataEntry();
            threadLocal.set(entry);
        }
        MetadataList list = (MetadataList) this.metadata.a_5;
        int offset = list.fieldOffset(6);
        if (offset != 0) {
            int vectorStart = offset + list.position;
            // Field 6 of the list is a vector of relative offsets. Element index is read at 4 +
            // index*4 past the vector's start, and adding the int stored there gives the emoji's
            // table position.
            int elementOffset = vectorStart + ((ByteBuffer) list.buffer).getInt(vectorStart) + 4 + (this.index * 4);
            offset = elementOffset + ((ByteBuffer) list.buffer).getInt(elementOffset);
            ByteBuffer byteBuffer = (ByteBuffer) list.buffer;
            entry.buffer = byteBuffer;
            if (byteBuffer != null) {
                entry.position = offset;
                // The table begins with a signed offset back to its field table, whose first short
                // is kept as vtableSize.
                int vtableStart = offset - byteBuffer.getInt(offset);
                entry.vtableStart = vtableStart;
                entry.vtableSize = ((ByteBuffer) entry.buffer).getShort(vtableStart);
                return entry;
            }
            entry.position = 0;
            entry.vtableStart = 0;
            entry.vtableSize = 0;
        }
        return entry;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(super.toString());
        builder.append(", id:");
        MetadataEntry table = getTable();
        int idOffset = table.fieldOffset(4);
        builder.append(Integer.toHexString(idOffset != 0 ? ((ByteBuffer) table.buffer).getInt(idOffset + table.position) : 0));
        builder.append(", codepoints:");
        MetadataEntry table2 = getTable();
        int codepointsOffset = table2.fieldOffset(16);
        int count = 0;
        if (codepointsOffset != 0) {
            int vectorStart = codepointsOffset + table2.position;
            // Reads the vector's 4-byte length prefix, which bounds the loop below.
            count = ((ByteBuffer) table2.buffer).getInt(vectorStart + ((ByteBuffer) table2.buffer).getInt(vectorStart));
        }
        for (int i = 0; i < count; i++) {
            builder.append(Integer.toHexString(getCodepoint(i)));
            builder.append(" ");
        }
        return builder.toString();
    }
}
