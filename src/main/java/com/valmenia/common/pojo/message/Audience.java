/*
 * Message that adds or removes one member as an audience, carrying the member id and an action
 * code. The two-argument constructor tags it with MessageType.AUDIENCE. The no-argument
 * constructor leaves the type to whatever code fills in the object. encode turns a message into
 * JSON, using this class as the type.
 */
package com.valmenia.common.pojo.message;

import com.google.gson.Gson;

public class Audience extends Message {
    public static final int ADD_AUDIENCE = 1;
    public static final int REMOVE_AUDIENCE = 2;
    /**
     * Holds ADD_AUDIENCE or REMOVE_AUDIENCE; any other value makes isAddAudience and
     * isRemoveAudience both return false.
     */
    private int action;
    private long audienceMemberId;

    public Audience() {
    }

    public Audience(long audienceMemberId, int action) {
        /**
         * 设置message type
         */
        this.setMessageType(MessageType.AUDIENCE);
        this.action = action;
        this.audienceMemberId = audienceMemberId;
    }

    public boolean isAddAudience() {
        return this.action == ADD_AUDIENCE;
    }

    public boolean isRemoveAudience() {
        return this.action == REMOVE_AUDIENCE;
    }


    @Override
    public String encode(Message message) {
        // Passing this.getClass() makes Gson write the fields of Audience even when the argument
        // is typed as Message.
        return new Gson().toJson(message, this.getClass());
    }

    public long getAudienceMemberId() {
        return audienceMemberId;
    }

    public void setAudienceMemberId(int audienceMemberId) {
        this.audienceMemberId = audienceMemberId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Audience)) return false;

        Audience audience = (Audience) o;

        return audienceMemberId == audience.audienceMemberId;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (int) (audienceMemberId ^ (audienceMemberId >>> 32));
        result = 31 * result + action;
        return result;
    }

    @Override
    public String toString() {
        return "Audience{" +
                "audienceMemberId=" + audienceMemberId +
                ", action=" + action +
                '}';
    }
}
