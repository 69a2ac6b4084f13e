/*
 * Defines the picture formats as shared PhotoType constants, each built from an id, a name and
 * Locale.CHINA passed to IdNamePair; ids rise by 100 from 10100 to 10900.
 */
package com.valmenia.common.pojo;

import java.util.Locale;

/**
 * 图片种类
 */
public class PhotoType extends IdNamePair {

    public static final PhotoType PNG = new PhotoType(10100, "PNG", Locale.CHINA);
    public static final PhotoType JPEG = new PhotoType(10200, "JPEG", Locale.CHINA);
    /**
     * JPG is the same instance as JPEG, not a second constant, so JPG == JPEG holds and both carry
     * id 10200.
     */
    public static final PhotoType JPG = JPEG;
    public static final PhotoType GIF = new PhotoType(10300, "GIF", Locale.CHINA);
    public static final PhotoType BMP = new PhotoType(10400, "BMP", Locale.CHINA);
    public static final PhotoType SVG = new PhotoType(10500, "SVG", Locale.CHINA);
    public static final PhotoType PSD = new PhotoType(10600, "PSD", Locale.CHINA);
    public static final PhotoType RAW = new PhotoType(10700, "RAW", Locale.CHINA);
    public static final PhotoType AI = new PhotoType(10800, "AI", Locale.CHINA);
    public static final PhotoType TIFF = new PhotoType(10900, "TIFF", Locale.CHINA);

    public PhotoType() {
        super();
    }

    public PhotoType(final int id, final String name, final Locale locale) {
        super(id, name, locale);
    }
}
