/*
 * Takes a bitmap delivered through the generic BitmapCallback interface and hands it to the
 * fragment's onPageTimerBitmap.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.graphics.Bitmap;

import common.function.BitmapCallback;

final class PageTimerBitmapCallback implements BitmapCallback
{
    private final ReadingFragment fragment;
    
    private PageTimerBitmapCallback(ReadingFragment fragment) {
        this.fragment = fragment;
    }
    
    private static BitmapCallback newInstance(ReadingFragment fragment) {
        return new PageTimerBitmapCallback(fragment);
    }
    
    public static BitmapCallback factory(ReadingFragment fragment) {
        return new PageTimerBitmapCallback(fragment);
    }
    
    @Override
    public final void execute(Object o) {
        fragment.onPageTimerBitmap((Bitmap)o);
    }
}
