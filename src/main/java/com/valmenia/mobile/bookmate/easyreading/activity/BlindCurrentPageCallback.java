/*
 * Takes the current-page bitmap for the rolling blind transition and passes it to a static
 * ReadingFragment handler, along with the BlindPage captured at creation. No fragment reference is
 * kept.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.graphics.Bitmap;

import common.function.BitmapCallback;

import com.valmenia.mobile.bookmate.easyreading.animation.BlindPage;

final class BlindCurrentPageCallback implements BitmapCallback
{
    private final BlindPage blindPage;
    
    private BlindCurrentPageCallback(BlindPage blindPage) {
        this.blindPage = blindPage;
    }
    
    private static BitmapCallback newInstance(BlindPage blindPage) {
        return new BlindCurrentPageCallback(blindPage);
    }
    
    public static BitmapCallback factory(BlindPage blindPage) {
        return new BlindCurrentPageCallback(blindPage);
    }
    
    @Override
    public final void execute(Object o) {
        ReadingFragment.onRollingBlindCurrentPage(blindPage, (Bitmap)o);
    }
}
