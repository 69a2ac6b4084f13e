/*
 * Callback that synchronizeWords invokes once its local word update finishes.
 */
package com.valmenia.mobile.bookmate.easyreading.sync.dictionary;

public interface SyncCompletionListener {
    void onCompleted();
}
