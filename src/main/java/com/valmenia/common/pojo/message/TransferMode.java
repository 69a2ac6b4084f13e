/*
 * Names the ways data can be transferred. Each constant carries a label, which getName and
 * toString expose and getTransferModeByName also matches.
 */
package com.valmenia.common.pojo.message;

import java.io.Serializable;

/**
 * 传输模式类型
 */
public enum TransferMode implements Serializable{
    /**
     * 未知类型
     */
    UNKNOWN("未知类型"),
    /**
     * 信息块的传输类型
     */
    MESSAGE("信息块"),
    /**
     * 数据流的传输类型
     */
    STREAM("数据流"),

    /**
     * 字节流模式。
     */
    BYTE("字节流");

    private String name;
    private TransferMode() {
    }

    private TransferMode(String  name) {
        this.name = name;
    }

    /**
     * Compares against the constant, which for an enum is the same as ==.
     */
    public final boolean isStreamMode(){
        return (this.STREAM.equals(this));
    }

    public final boolean isMessageMode(){
        return (this.MESSAGE.equals(this));
    }

    public final boolean isUnknownMode(){
        return (this.UNKNOWN.equals(this));
    }

    /**
     * English names match in any letter case, but the labels match only exactly. No branch maps to
     * BYTE, and a null or unmatched name returns null.
     */
    public static TransferMode getTransferModeByName(String name){
        TransferMode transferMode = null;
        if(name != null){
            if(name.toLowerCase().equals("message") || name.toLowerCase().equals("信息块")){
                transferMode = MESSAGE;
            }else if(name.toLowerCase().equals("stream") || name.toLowerCase().equals("数据流")){
                transferMode = STREAM;
            }else if(name.toLowerCase().equals("unknown") || name.toLowerCase().equals("未知类型")){
                transferMode = UNKNOWN;
            }
        }
        return  transferMode;
    }

    @Override
    public final String toString() {
        return "TransferMode{name='" + name + '\'' + '}';
    }

    public final String getName() {
        return name;
    }
}
