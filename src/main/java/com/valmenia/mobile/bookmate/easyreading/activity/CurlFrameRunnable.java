/*
 * Binds a ReadingFragment and one CurlPage so that a single curl animation frame can be queued as
 * a Runnable. Each run passes that same CurlPage to nextCurlFrame.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import com.valmenia.mobile.bookmate.easyreading.animation.CurlPage;

final class CurlFrameRunnable implements Runnable
{
    private final ReadingFragment fragment;
    /**
     * This is fixed at construction, so every run of this object works on the page it was given,
     * whatever the fragment does in the meantime.
     */
    private final CurlPage curlPage;
    
    private CurlFrameRunnable(ReadingFragment fragment, CurlPage curlPage) {
        this.fragment = fragment;
        this.curlPage = curlPage;
    }
    
    private static Runnable newInstance(ReadingFragment fragment, CurlPage curlPage) {
        return new CurlFrameRunnable(fragment, curlPage);
    }
    
    public static Runnable factory(ReadingFragment fragment, CurlPage curlPage) {
        return new CurlFrameRunnable(fragment, curlPage);
    }
    
    @Override
    public final void run() {
        fragment.nextCurlFrame(curlPage);
    }
}
