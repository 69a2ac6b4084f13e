/*
 * Implements FriendSyncService and adds no fields or methods.
 */
package com.valmenia.mobile.chatting.sync;

public class FriendSyncServiceImpl implements FriendSyncService {

}
