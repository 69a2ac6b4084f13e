package com.valmenia.mobile.bookmate.easyreading.activity;

import android.graphics.Bitmap;

import common.function.BitmapCallback;

import com.valmenia.mobile.bookmate.easyreading.animation.BlindPage;

/**
 * Counterpart for the second bitmap of the rolling blind transition. It routes to
 * onRollingBlindNextPage with the same captured BlindPage.
 */
final class BlindNextPageCallback implements BitmapCallback
{
    private final BlindPage blindPage;
    
    private BlindNextPageCallback(BlindPage blindPage) {
        this.blindPage = blindPage;
    }
    
    private static BitmapCallback newInstance(BlindPage blindPage) {
        return new BlindNextPageCallback(blindPage);
    }
    
    public static BitmapCallback factory(BlindPage blindPage) {
        return new BlindNextPageCallback(blindPage);
    }
    
    @Override
    public final void execute(Object o) {
        ReadingFragment.onRollingBlindNextPage(blindPage, (Bitmap)o);
    }
}
