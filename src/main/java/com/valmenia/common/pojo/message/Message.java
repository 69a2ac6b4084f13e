package com.valmenia.common.pojo.message;

import com.google.gson.Gson;

/**
 * JSON control message sent over the chat session; subclasses add their fields and keep the type.
 */
public class Message {

    private MessageType messageType;

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    /**
     * @return the message as JSON, with the fields of its own class.
     */
    public String encode(Message message) {
        return new Gson().toJson(message, message.getClass());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        return messageType == ((Message) o).messageType;
    }

    @Override
    public int hashCode() {
        return messageType != null ? messageType.hashCode() : 0;
    }
}
