/*
 * Plain mutable record of an image file's path, name, time, allowed flag and size; two ImageFile
 * objects are equal exactly when their paths are equal, nulls included.
 */
package com.cysaria.v3.model;

public class ImageFile {
    public String path;
    public String name;
    public long time;
    public boolean isAllowed;
    public int width, height;

    /**
     * Arguments come as height before width, the reverse of the field declaration.
     */
    public ImageFile(String path, String name, long time, boolean isAllowed, int height, int width) {
        this.path = path;
        this.name = name;
        this.time = time;
        this.isAllowed = isAllowed;
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImageFile imageFile = (ImageFile) o;

        return path != null ? path.equals(imageFile.path) : imageFile.path == null;

    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }
}
