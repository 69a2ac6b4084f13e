package com.valmenia.mobile.bookmate.easyreading.sync;

/**
 * Reading progress kept on the progress server.
 */
public interface ProgressService {
}
