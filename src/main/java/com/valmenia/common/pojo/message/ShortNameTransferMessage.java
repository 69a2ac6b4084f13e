package com.valmenia.common.pojo.message;

import com.valmenia.common.pojo.Description;

/**
 * JSON form of a TransferMessage on the websocket's text frames, with one-letter keys:
 * f from, t to, d description {c content, i type id, n charset}, w time, n serial, s status.
 */
public class ShortNameTransferMessage {

    private long f;

    private long t;

    private ShortDescription d;

    private long w;

    private int n;

    private byte s;

    static class ShortDescription {
        private byte[] c;

        private long i;

        private String n;
    }

    /**
     * @return the message, or null for a null input.
     */
    public static TransferMessage convertFromShortNameTransferMessage(ShortNameTransferMessage message) {
        if (message == null) {
            return null;
        }
        Description description = message.d == null ? null : new Description(message.d.c, message.d.i, message.d.n);
        return new TransferMessage(message.f, message.t, description, message.w, message.n, message.s);
    }
}
