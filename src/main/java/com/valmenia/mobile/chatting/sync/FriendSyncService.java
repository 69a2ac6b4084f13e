/*
 * Marker interface with no methods; FriendListActivity receives it by injection.
 */
package com.valmenia.mobile.chatting.sync;

public interface FriendSyncService {

}
