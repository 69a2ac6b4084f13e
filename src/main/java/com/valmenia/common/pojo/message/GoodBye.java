/*
 * Message of type MEMBER_ON_OFF_LINE carrying an optional farewell text. Both constructors set
 * that type, so even an instance built empty is typed. equals and hashCode look only at the text.
 */
package com.valmenia.common.pojo.message;

import com.google.gson.Gson;

public class GoodBye extends Message {
    private String goodByeInfo;

    public GoodBye() {
        this.setMessageType(MessageType.MEMBER_ON_OFF_LINE);
    }

    public GoodBye(String goodByeInfo) {
        this.setMessageType(MessageType.MEMBER_ON_OFF_LINE);
        this.goodByeInfo = goodByeInfo;
    }

    public String getGoodByeInfo() {
        return goodByeInfo;
    }

    public void setGoodByeInfo(String goodByeInfo) {
        this.goodByeInfo = goodByeInfo;
    }

    @Override
    public String encode(Message message) {
        // this.getClass() makes Gson write GoodBye's fields even when the argument is typed as
        // Message.
        return new Gson().toJson(message, this.getClass());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GoodBye)) return false;

        GoodBye goodBye = (GoodBye) o;

        return goodByeInfo != null ? goodByeInfo.equals(goodBye.goodByeInfo) : goodBye.goodByeInfo == null;

    }

    @Override
    public int hashCode() {
        return goodByeInfo != null ? goodByeInfo.hashCode() : 0;
    }
}
