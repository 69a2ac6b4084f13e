package com.valmenia.mobile.bookmate.easyreading.activity;

import android.graphics.Bitmap;

import common.function.BitmapCallback;

import com.valmenia.mobile.bookmate.easyreading.animation.BlindPage;

/**
 * Counterpart for the second bitmap of the rolling blind transition. It routes to
 * onRollingBlindSecondBitmap with the same captured BlindPage.
 */
final class RollingBlindBitmapCallback2 implements BitmapCallback
{
    private final BlindPage blindPage;
    
    private RollingBlindBitmapCallback2(BlindPage blindPage) {
        this.blindPage = blindPage;
    }
    
    private static BitmapCallback newInstance(BlindPage blindPage) {
        return new RollingBlindBitmapCallback2(blindPage);
    }
    
    public static BitmapCallback factory(BlindPage blindPage) {
        return new RollingBlindBitmapCallback2(blindPage);
    }
    
    @Override
    public final void execute(Object o) {
        ReadingFragment.onRollingBlindSecondBitmap(blindPage, (Bitmap)o);
    }
}
