package com.valmenia.mobile.bookmate.easyreading.sync.dictionary;

import android.app.ProgressDialog;
import android.content.Context;

import com.valmenia.mobile.bookmate.R;

/**
 * Horizontal progress dialog that shows an estimated remaining time when sync completes.
 */
public final class SyncProgressDialog extends ProgressDialog implements SyncCompletionListener {
    long remainingSeconds; //剩余的秒数
    public long startTime; //计时起点，毫秒
    private Context context;
 public SyncProgressDialog(Context context) {
     super(context);
     setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
     this.context = context;
 }

    @Override
    public final void onCompleted(){
            super.setProgress(100);
            // Requires an owner activity. Message text must be set on the UI thread, while
            // onCompleted comes from the sync thread.
            getOwnerActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String remainingTime = getContext().getString(R.string.remaining_time);
                    String seconds = getContext().getString(R.string.seconds);
                    String syncing = getContext().getString(R.string.syncing);
                    long deltaTime =System.currentTimeMillis()-startTime; //距离 startTime 的毫秒数
                    long deltaSeconds = deltaTime / 1000L; //距离 startTime 的秒数
                    // A progress of at least 0.1 avoids dividing by zero at progress 0; the estimate
                    // is rounded. For example, 30 s at 50% gives 30/50*100 = 60 s in all, so 30 s
                    // remain; at 100%, none remain however long the sync took.
                    long estimatedTotalSeconds = Math.round(deltaSeconds / Math.max((double) getProgress(), 0.1) *100); //按当前进度估算的总秒数
                    remainingSeconds = estimatedTotalSeconds - deltaSeconds;
                    setMessage(syncing+remainingTime+remainingSeconds+" "+seconds);

                }
            });

        }



}
