/*
 * Routes a bitmap from a BitmapCallback producer to the fragment's onSlideBitmap.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.graphics.Bitmap;

import common.function.BitmapCallback;

final class SlideBitmapCallback implements BitmapCallback
{
    private final ReadingFragment fragment;
    
    private SlideBitmapCallback(ReadingFragment fragment) {
        this.fragment = fragment;
    }
    
    private static BitmapCallback newInstance(ReadingFragment fragment) {
        return new SlideBitmapCallback(fragment);
    }
    
    public static BitmapCallback factory(ReadingFragment fragment) {
        return new SlideBitmapCallback(fragment);
    }
    
    @Override
    public final void execute(Object o) {
        fragment.onSlideBitmap((Bitmap)o);
    }
}
