/*
 * Operations that a chat screen gives to the messaging layer. They add and update messages in the
 * history, show dialogs and notices, open a photo viewer, run code on the UI thread and report the
 * current peer.
 */
package com.valmenia.common.pojo.message;

public interface ChattingUICallback {
    void addMessageToChatHistoryUI(LocalTransferMessage localTransferMessage);

    void updateMessageStatusInChatHistoryUI(LocalTransferMessage localTransferMessage);

    void noticeUserNewMessageHasArrived();

    void addEventMessage(TransferMessage transferMessage);

    void showRealtimeAudioChattingConfirmDialog();

    void forceRunOnUiThread(Runnable runnable);

    void openPhotoViewer(Object object);

    void showInfoDialog(String infoMessage);

    void showServerForceUserExitDialog();

    ChattingPeer getChattingPeer();

    void notifyUserWithMessageOnUI(String message);
}
