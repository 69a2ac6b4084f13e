/*
 * Contract for word-list synchronization: a full sync that reports completion to a listener, a
 * cancel request, and a single difference query.
 */
package com.valmenia.mobile.bookmate.easyreading.sync.dictionary;

import com.valmenia.wordsync.pojo.WordSyncTask;

public interface DictionarySynService {

    Boolean synchronizeWords(SyncCompletionListener syncCompletionListener);

    void cancel();

    WordSyncTask fetchDifference(WordSyncTask sendWordSyncTask);
}
