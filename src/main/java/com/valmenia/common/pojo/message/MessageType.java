package com.valmenia.common.pojo.message;

/**
 * Kinds of JSON control message sent over the chat session.
 */
public enum MessageType {
    MEMBER_ON_OFF_LINE,
    AUDIENCE
}
