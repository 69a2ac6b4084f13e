package com.valmenia.mobile.bookmate.easyreading.activity;

import com.valmenia.mobile.bookmate.easyreading.animation.CurlPage;

/**
 * Second curl task for the same captured CurlPage. It is a separate object from
 * CurlFrameRunnable, so each task can be queued or removed independently.
 */
final class EndCurlRunnable implements Runnable
{
    private final ReadingFragment fragment;
    private final CurlPage curlPage;
    
    private EndCurlRunnable(ReadingFragment fragment, CurlPage curlPage) {
        this.fragment = fragment;
        this.curlPage = curlPage;
    }
    
    private static Runnable newInstance(ReadingFragment fragment, CurlPage curlPage) {
        return new EndCurlRunnable(fragment, curlPage);
    }
    
    public static Runnable factory(ReadingFragment fragment, CurlPage curlPage) {
        return new EndCurlRunnable(fragment, curlPage);
    }
    
    @Override
    public final void run() {
        fragment.endCurl(curlPage);
    }
}
