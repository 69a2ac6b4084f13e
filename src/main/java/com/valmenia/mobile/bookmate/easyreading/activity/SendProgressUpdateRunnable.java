/*
 * Defers a reading progress report. The page index and page count are captured when the task is
 * built and sent to doSendProgressUpdate whenever the Runnable runs.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

final class SendProgressUpdateRunnable implements Runnable
{
    private final ReadingFragment fragment;
    private final int pageIndex;
    /**
     * Both ints are snapshots. A task built at page 12 of 300 still reports 12 and 300 even if the
     * reader has moved on before it runs.
     */
    private final int pageCount;
    
    private SendProgressUpdateRunnable(ReadingFragment fragment, int pageIndex, int pageCount) {
        this.fragment = fragment;
        this.pageIndex = pageIndex;
        this.pageCount = pageCount;
    }
    
    private static Runnable newInstance(ReadingFragment fragment, int pageIndex, int pageCount) {
        return new SendProgressUpdateRunnable(fragment, pageIndex, pageCount);
    }
    
    public static Runnable factory(ReadingFragment fragment, int pageIndex, int pageCount) {
        return new SendProgressUpdateRunnable(fragment, pageIndex, pageCount);
    }
    
    @Override
    public final void run() {
        fragment.doSendProgressUpdate(pageIndex, pageCount);
    }
}
