/*
 * Holds the images a gallery shows as a list of serializable items plus a selected index. The list
 * is built either from plain URL strings or from an album's pictures. Each constructor fixes the
 * empty flag once, and a null or empty source leaves an empty list with a selected index of -1.
 * Items are immutable, while the selected index can be changed later; it is read through a
 * bounds-checked accessor that returns null instead of throwing.
 */
package com.cysaria.v3.model;

import com.cysaria.logic.api.model.Image;
import com.cysaria.logic.api.model.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GalleryContent implements Serializable {

    /**
     * Set only at construction, so later edits made through getItemList do not change what isEmpty
     * reports.
     */
    private final boolean empty;
    private final List<Item> itemList;
    /**
     * Stays -1 when a constructor returns early on empty input, which makes getCurrentItem return
     * null.
     */
    private int selectedIndex = -1;

    public static class Item implements Serializable {

        private final int height;
        private final String nameTemplate;
        private final String description;
        private final String thumbnail;
        private final int thumbnailColor;
        private final String url;
        private final int width;

        public Item(String url, Integer width, Integer height, String thumbnail, int thumbnailColor, String description) {
            this.url = url;
            // A null width or height becomes 0, so callers never see a missing size.
            this.width = width != null ? width.intValue() : 0;
            this.height = height != null ? height.intValue() : 0;
            this.thumbnail = thumbnail;
            this.thumbnailColor = thumbnailColor;
            // Each item gets a fresh random UUID, so two items built from the same URL still get
            // distinct names.
            this.nameTemplate = UUID.randomUUID().toString();
            this.description = description;
        }

        public String getDescription() {
            return this.description;
        }

        public int getHeight() {
            return this.height;
        }

        public String getNameTemplate() {
            return this.nameTemplate;
        }

        public String getThumbnail() {
            return this.thumbnail;
        }

        public int getThumbnailColor() {
            return this.thumbnailColor;
        }

        public String getUrl() {
            return this.url;
        }

        public int getWidth() {
            return this.width;
        }
    }

    public GalleryContent() {
        this.empty = true;
        this.itemList = new ArrayList(0);
    }

    public Item getCurrentItem() {
        return getItem(this.selectedIndex);
    }

    public List<Item> getItemList() {
        return this.itemList;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public boolean isEmpty() {
        return this.empty;
    }

    /**
     * There is no range check here; an out-of-range index makes getCurrentItem return null.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public GalleryContent(List<String> list, int selectedIndex, int thumbnailColor) {
        this.empty = list == null || list.isEmpty();
        Integer zero = 0;
        if (list == null || list.isEmpty()) {
            this.itemList = new ArrayList(0);
            return;
        }
        this.selectedIndex = selectedIndex;
        this.itemList = new ArrayList(list.size());
        for (String url : list) {
            // Items built from URLs alone have zero size and no thumbnail or description, and all
            // of them share the given thumbnail color.
            this.itemList.add(new Item(url, zero, zero, (String) null, thumbnailColor, (String) null));
        }
    }

    public Item getItem(int index) {
        // Example: with three items, indexes 0 to 2 return an item, while -1 or 3 return null.
        if (index >= 0 && index < this.itemList.size()) {
            return this.itemList.get(index);
        }
        return null;
    }

    public GalleryContent(AlbumContent albumContent, int defaultColor) {
        this.empty = albumContent != null ? albumContent.getPictures().isEmpty() : true;
        if (albumContent == null || albumContent.getPictures().isEmpty()) {
            this.itemList = new ArrayList(0);
            return;
        }
        this.selectedIndex = albumContent.getSelectedIndex();
        this.itemList = new ArrayList(albumContent.getPictures().size());
        for (Image image : albumContent.getPictures()) {
            // The variant from getImageByType(960) supplies the URL and size, while the thumbnail,
            // color and description come from the picture itself.
            ImageItem imageByType = image.getImageByType(960);
            // A gray thumbnail color is replaced by the caller's default color
            this.itemList.add(new Item(imageByType.getUrl(), imageByType.getWidth(), imageByType.getHeight(), image.getThumbnail(), image.getThumbnailColor() == -7829368 ? defaultColor : image.getThumbnailColor(), image.getDescription()));
        }
    }
}
