/*
 * Lists the send states a TransferMessage can record, each with a byte ID and a label.
 * TransferMessage stores only the byte from getId, so the IDs, not the order of the constants, are
 * what end up in encoded messages.
 */
package com.valmenia.common.pojo.message;

/**
 * 消息的发送状态
 */
public enum  TransferMessageStatus {
    /**
     * ID 0 is the status the shorter TransferMessage constructors apply.
     */
    STATUS_UNDEFINE((byte)0,"未定义"),

    /**
     * 0x1 没有发送状态。
     */
    STATUS_UNSENT((byte)0X1,"未发送"),

    /**
     * 0x5 已发送，但不能表示对方收到。
     */
    STATUS_SENT_BUT_NOT_CONFIRMED_RECEIVED((byte)0x05,"已发送,未确认对方是否收到"),

    /**
     * 0x19 数据未到达服务器
     */
    STATUS_SENT_BUT_SERVER_NOT_RECEIVED((byte)0x19,"数据未到达服务器"),

    /**
     * 服务器已收到
     */
    STATUS_SENT_AND_SERVER_RECEIVED((byte)0X1E,"服务器已收到"),


    /**
     * 0x21 数据已经送到服务器，但是对方不在线。
     */
    STATUS_SENT_SERVER_RECEIVED_BUT_PEER_NOT_ONLINE((byte)0X21,"已经送达服务器,对方不在线"),

    STATUS_SEND_PEER_NOT_RECEIVED((byte)0x23,"对方没收到"),

    /**
     * 0x28 对方已经收到，但是不表示已读。
     */
    STATUS_SENT_AND_PEER_RECEIVED((byte)0X28,"对方已经收到"),

    /**
     * 0X2D 对方已阅读
     */
    STATUS_PEER_HAS_READ((byte)0X2D,"对方已阅读");

    private byte id;
    private String name;

    private TransferMessageStatus(byte id, String name) {
        this.id = id;
        this.name = name;
    }

    public final byte getId() {
        return id;
    }
}
