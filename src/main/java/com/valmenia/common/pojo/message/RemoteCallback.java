package com.valmenia.common.pojo.message;

/**
 * Callback for the answer to a request sent to the message server.
 */
public interface RemoteCallback {
}
