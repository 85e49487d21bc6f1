/*
 * Holds parsed EXIF content: its byte order, tags grouped into five IFD slots indexed by IFD id,
 * raw entries by index, an optional thumbnail and a list of sections. Lookups go to the IfdData at
 * the tag's IFD id. Storing through findTagInIfd creates that IfdData on demand. equals compares
 * byte order, thumbnail, raw entries and the five IFD slots, but not sections, flags or the
 * thumbnail range.
 */
package ly.img.android.sdk.exif;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class ExifData {

    private static final byte[] ASCII_PREFIX = new byte[]{
            0x41, 0x53, 0x43, 0x49, 0x49, 0x0, 0x0, 0x0
    };
    private static final byte[] JIS_PREFIX = new byte[]{
            0x4a, 0x49, 0x53, 0x0, 0x0, 0x0, 0x0, 0x0
    };
    private static final byte[] UNICODE_PREFIX = new byte[]{
            0x55, 0x4e, 0x49, 0x43, 0x4f, 0x44, 0x45, 0x0
    };

    /**
     * One slot per IFD id 0..4, with null meaning nothing is stored for that id. setIfd, getTag,
     * getOrCreateIfd and removeTag index it without a range check, so an id outside 0..4 throws
     * ArrayIndexOutOfBoundsException.
     */
    private final IfdData[] ifds = new IfdData[5];
    private final ByteOrder byteOrder;
    private byte[] thumbnail;
    /**
     * Indexed by entry index, and setRawEntry fills any gaps with null.
     */
    private ArrayList<byte[]> rawEntries = new ArrayList<byte[]>();
    private int currentIfd = 0;
    private int thumbnailOffset = -1;
    private int thumbnailLength = -1;
    private short flags = 0;
    public int byteCount = 0;
    private List<ExifParser.Section> sections;

    /**
     * @return the list of sections set for this data.
     */
    public List<ExifParser.Section> getSections() {
        return this.sections;
    }

    ExifData(final ByteOrder byteOrder) {
        this.byteOrder = byteOrder;
    }

    protected byte[] getThumbnail() {
        return thumbnail;
    }

    protected void setThumbnail(final byte[] thumbnail) {
        this.thumbnail = thumbnail;
    }

    protected boolean hasThumbnail() {
        return thumbnail != null;
    }

    /*
     * Puts a raw entry into the internal data structure.
     */
    protected void setRawEntry(final int index, final byte[] rawEntry) {
        // An index inside the list replaces in place. Otherwise nulls pad up to the index before
        // appending, so with size 2 and index 5, nulls go to 2, 3 and 4 and the entry goes to 5.
        if (index < rawEntries.size()) {
            rawEntries.set(index, rawEntry);
        } else {
            for (int i = rawEntries.size(); i < index; i++) {
                rawEntries.add(null);
            }
            rawEntries.add(rawEntry);
        }
    }

    /*
     * Returns the number of raw entries.
     */
    protected int getRawEntryCount() {
        return rawEntries.size();
    }

    /*
     * Returns the raw entry at the specified index in the rawEntries list.
     */
    protected byte[] getRawEntry(final int index) {
        // May return null for a padded gap, and an index at or past the size throws
        // IndexOutOfBoundsException.
        return rawEntries.get(index);
    }

    protected boolean hasRawEntries() {
        return rawEntries.size() == 0 ? false : true;
    }

    protected ByteOrder getByteOrder() {
        return byteOrder;
    }

    protected void setIfd(final IfdData ifd) {
        // Replaces any IfdData already stored under the same id.
        ifds[ifd.getId()] = ifd;
    }

    /*
     * Retrieves the tag with the specified tag ID from the IFD ID.
     */
    protected ExifTagInfo getTag(final short tagId, final int ifdId) {
        IfdData ifd = ifds[ifdId];
        return ifd == null ? null : ifd.getTag(tagId);
    }

    /*
     * Passes the tag to the IFD given by the tag's own IFD ID.
     */
    protected ExifTagInfo findTag(final ExifTagInfo tag) {
        // Stores the tag into the IFD named by its own getIfd() through findTagInIfd. A null tag
        // gives null.
        return tag == null ? null : findTagInIfd(tag, tag.getIfd());
    }

    /*
     * Passes the tag to the IFD with the specified ID, creating the IFD if needed.
     */
    protected ExifTagInfo findTagInIfd(final ExifTagInfo tag, final int ifdId) {
        // Invalid ids are turned away here before ifds is indexed, so this path never throws on a
        // bad id.
        if (tag == null || !ExifTagInfo.isValidIfd(ifdId)) {
            return null;
        }
        IfdData ifd = getOrCreateIfd(ifdId);
        return ifd.putTag(tag);
    }

    protected IfdData getOrCreateIfd(final int ifdId) {
        // The empty IfdData created here stays in ifds, so later getTag, getAllTags and equals see
        // it.
        IfdData ifd = ifds[ifdId];
        if (ifd == null) {
            ifd = new IfdData(ifdId);
            ifds[ifdId] = ifd;
        }
        return ifd;
    }

    /*
     * Removes the tag with the specified ID from the IFD with the specified ID.
     */
    protected void removeTag(final short tag, final int ifdId) {
        // Removing from an IFD that was never created does nothing.
        IfdData ifd = ifds[ifdId];
        if (ifd == null) {
            return;
        }
        ifd.removeTag(tag);
    }

    /**
     * Collects tags in IFD id order 0..4, skipping absent IFDs and those whose getAllTags returns
     * null. It returns null instead of an empty list when no tag is found.
     */
    protected List<ExifTagInfo> getAllTags() {
        ArrayList<ExifTagInfo> result = new ArrayList<ExifTagInfo>();
        for (IfdData ifd : ifds) {
            if (ifd == null) {
                continue;
            }
            ExifTagInfo[] tags = ifd.getAllTags();
            if (tags == null) {
                continue;
            }
            for (ExifTagInfo tag : tags) {
                result.add(tag);
            }
        }
        if (result.size() == 0) {
            return null;
        }
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (obj instanceof ExifData) {
            ExifData otherData = (ExifData) obj;
            // ByteOrder has only the BIG_ENDIAN and LITTLE_ENDIAN singletons, so comparing by
            // reference is enough.
            if (otherData.byteOrder != byteOrder
                    || otherData.rawEntries.size() != rawEntries.size()
                    || !Arrays.equals(otherData.thumbnail, thumbnail)) {
                return false;
            }
            // The sizes already match, so an element-wise Arrays.equals also treats two null gaps
            // as equal.
            for (int i = 0; i < rawEntries.size(); i++) {
                byte[] rawEntry = otherData.rawEntries.get(i);
                if (!Arrays.equals(rawEntry, rawEntries.get(i))) {
                    return false;
                }
            }
            // A slot matches when both sides hold the same reference, including both null.
            // Otherwise the other object's IFD must be non-null and equal to this one's.
            for (int i = 0; i < 5; i++) {
                IfdData ifd = otherData.getIfd(i);
                IfdData otherIfd = getIfd(i);
                if (ifd != otherIfd
                        && (ifd == null || !ifd.equals(otherIfd))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    protected IfdData getIfd(final int ifdId) {
        // Unlike direct indexing, an invalid id here gives null instead of throwing.
        if (ExifTagInfo.isValidIfd(ifdId)) {
            return ifds[ifdId];
        }
        return null;
    }

    protected void setCurrentIfd(final int ifdId) {
        currentIfd = ifdId;
    }

    protected void setThumbnailRange(final int offset, final int length) {
        thumbnailOffset = offset;
        thumbnailLength = length;
    }

    public void setFlags(final short flags) {
        this.flags = flags;
    }

    public void setSections(final List<ExifParser.Section> sections) {
        this.sections = sections;
    }
}
