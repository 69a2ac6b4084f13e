/*
 * Holds one image as raw bytes together with its PhotoType and Description. It can be built from a
 * byte array, a file name or an input stream, and the last two constructors read the whole source
 * into a byte array through FileTool. Equality and hashing work on the array's contents, so two
 * photos with equal bytes, type and description compare equal even when their arrays are different
 * objects.
 */
package com.valmenia.common.pojo;

import com.valmenia.common.tool.FileTool;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Arrays;

/**
 * 图片
 */
public class Photo implements Serializable {

    private static final long serialVersionUID = 1L;

    private PhotoType photoType;

    private byte[] image;

    private Description description;

    public Photo() {
    }

    /**
     * Copies the caller's array, so later changes to the argument do not reach this photo; a null
     * array leaves image null.
     */
    public Photo(final PhotoType photoType, final byte[] image, final Description description) {
        if (image != null) {
            final int length = image.length;
            this.image = new byte[length];
            System.arraycopy(image, 0, this.image, 0, length);
        }
        this.photoType = photoType;
        this.description = description;
    }

    public Photo(final PhotoType photoType, final String imageFileName, final Description description) {
        this.photoType = photoType;
        // If reading the file throws IOException, the stack trace is printed and construction
        // still finishes with image left null.
        try {
            this.image = FileTool.fileToByteArray(imageFileName);
        } catch (final IOException e) {
            e.printStackTrace();
        }
        this.description = description;
    }

    public Photo(final PhotoType photoType, final InputStream inputStream, final Description description) {
        this.photoType = photoType;
        // Any exception while draining the stream is caught here, so a failed read gives a photo
        // whose image is null.
        try {
            this.image = FileTool.inputstreamToByteArray(inputStream);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        this.description = description;
    }


    public PhotoType getPhotoType() {
        return photoType;
    }

    public void setPhotoType(final PhotoType photoType) {
        this.photoType = photoType;
    }

    /**
     * Returns the stored array itself, and setImage stores the given array without a copy, so
     * callers share it with this photo.
     */
    public byte[] getImage() {
        return image;
    }

    public void setImage(final byte[] image) {
        this.image = image;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(final Description description) {
        this.description = description;
    }

    @Override
    public String toString() {
        // Arrays.toString lists every byte, so the text grows with the image size.
        return "Photo{" + "photoType=" + photoType
                + ", image=" + Arrays.toString(image)
                + ", description=" + description + '}';
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }

        final Photo photo = (Photo) obj;

        if (((photoType != null)
                ? (!photoType.equals(photo.photoType))
                : (photo.photoType != null))
                || (!Arrays.equals(image, photo.image))) {
            return false;
        }
        return !((description != null) ? (!description.equals(photo.description)) : (photo.description != null));

    }

    @Override
    public int hashCode() {
        int result = (photoType != null) ? photoType.hashCode() : 0;
        result = (31 * result) + ((image != null) ? Arrays.hashCode(image) : 0);
        result = (31 * result) + ((description != null) ? description.hashCode() : 0);
        return result;
    }
}
