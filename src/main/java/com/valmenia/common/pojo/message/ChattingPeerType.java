/*
 * Kinds of conversation peer: a member, three kinds of team, or system messages, each with a
 * display label.
 */
package com.valmenia.common.pojo.message;

public enum ChattingPeerType {
    /**
     * 会话中的对端的具体形式
     */
    MEMBER("会员"),
    PRIVATE_TEAM("群"),
    PUBLIC_TEAM("公众号"),
    BROADCAST_TEAM("订阅号"),
    SYSTEM_MESSAGE("系统消息");
    private String name;

    ChattingPeerType(String name) {
        this.name = name;
    }
}
