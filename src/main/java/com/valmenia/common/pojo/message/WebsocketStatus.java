/*
 * Records a member's websocket session state: member ID, session ID, transfer mode, timestamp and
 * connected flag. encodeWebsocketStatus turns an instance into default Java serialization bytes.
 * decodeWebsocketStatus reads them back through an ObjectInputStream that checks each class name
 * against an allowlist built like TransferMessage's. Both helpers return null on null input or on
 * failure instead of throwing.
 */
package com.valmenia.common.pojo.message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class WebsocketStatus implements Serializable {

    /**
     * Exact java.lang names accepted besides anything under com.valmenia.common.pojo.
     * java.lang.Enum is the superclass descriptor written with the TransferMode field, so it must
     * stay here for that field to decode.
     */
    private static final List<String> ALLOWED_JAVA_TYPES = Arrays.asList(
            "java.lang.String", "java.lang.Enum", "java.lang.Number", "java.lang.Boolean",
            "java.lang.Byte", "java.lang.Character", "java.lang.Short", "java.lang.Integer",
            "java.lang.Long", "java.lang.Float", "java.lang.Double");

    private long memberId;
    private String sessionId;
    private TransferMode transferMode;
    private long whatTime;
    private boolean isConnected;

    public WebsocketStatus(long memberId, String sessionId, TransferMode transferMode, long whatTime, boolean isConnected) {
        this.memberId = memberId;
        this.sessionId = sessionId;
        this.transferMode = transferMode;
        this.whatTime = whatTime;
        this.isConnected = isConnected;
    }

    public WebsocketStatus() {
    }

    /**
     * Stamps whatTime with the current time instead of taking it as an argument.
     */
    public WebsocketStatus(long memberId, String sessionId, TransferMode transferMode, boolean isConnected) {
        this.memberId = memberId;
        this.sessionId = sessionId;
        this.transferMode = transferMode;
        this.isConnected = isConnected;
        this.whatTime = System.currentTimeMillis();
    }

    /**
     * A null array, a rejected class, a truncated stream or a different top-level type all end in
     * the catch and return null.
     */
    public static WebsocketStatus decodeWebsocketStatus(byte[] objectArrayByte){
        WebsocketStatus websocketStatus = null;
        try {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(objectArrayByte);
            ObjectInputStream in  = createObjectInputStream(byteStream);
            websocketStatus = (WebsocketStatus)in.readObject();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return websocketStatus;
    }

    private static ObjectInputStream createObjectInputStream(InputStream input) throws IOException {
        // resolveClass runs for every class descriptor in the stream, WebsocketStatus and
        // TransferMode included. It throws InvalidClassException for names that isAllowedClassName
        // rejects, and decodeWebsocketStatus turns that into null.
        return new ObjectInputStream(input) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                if (!isAllowedClassName(desc.getName())) {
                    throw new InvalidClassException(desc.getName(), "class not allowed in status data");
                }
                return super.resolveClass(desc);
            }
        };
    }

    /**
     * Leading '[' marks are stripped. A one-letter remainder is a primitive array and passes, e.g.
     * "[J" becomes "J". "[Lx;" is unwrapped to x, and the result must then start with the package
     * prefix or appear in ALLOWED_JAVA_TYPES.
     */
    private static boolean isAllowedClassName(String name) {
        String type = name;
        while (type.startsWith("[")) {
            type = type.substring(1);
        }
        if (!type.equals(name)) {
            if (type.length() == 1) {
                return true;
            }
            if (type.startsWith("L") && type.endsWith(";")) {
                type = type.substring(1, type.length() - 1);
            }
        }
        return type.startsWith("com.valmenia.common.pojo.") || ALLOWED_JAVA_TYPES.contains(type);
    }

    public static byte[] encodeWebsocketStatus(WebsocketStatus websocketStatus) {
        byte[] encodedBytes = null;
        if(websocketStatus != null) {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            ObjectOutputStream out = null;
            try {
                out = new ObjectOutputStream(byteStream);
                out.writeObject(websocketStatus);
                // The stream is flushed before toByteArray so the buffered data reaches the array.
                // An IOException leaves the result null.
                out.flush();
                encodedBytes = byteStream.toByteArray();
                out.close();
                byteStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return encodedBytes;

    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public TransferMode getTransferMode() {
        return transferMode;
    }

    public void setTransferMode(TransferMode transferMode) {
        this.transferMode = transferMode;
    }

    public long getWhatTime() {
        return whatTime;
    }

    public void setWhatTime(long whatTime) {
        this.whatTime = whatTime;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setIsConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }

    @Override
    public String toString() {
        // Prints the mode's label rather than the enum's own toString, or an empty string when the
        // mode is null.
        return "WebsocketStatus{" +
                "memberId=" + memberId +
                ", sessionId='" + sessionId + '\'' +
                ", transferMode=" + (transferMode != null ? transferMode.getName() : "") +
                ", whatTime=" + whatTime +
                ", isConnected=" + isConnected +
                '}';
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    /////overrider Object methods :Begin
    ////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WebsocketStatus that = (WebsocketStatus) o;

        if (memberId != that.memberId) return false;
        if (whatTime != that.whatTime) return false;
        if (isConnected != that.isConnected) return false;
        if (sessionId != null ? !sessionId.equals(that.sessionId) : that.sessionId != null)
            return false;
        // Enum constants are singletons, so == compares modes, and null equals only null.
        return transferMode == that.transferMode;

    }

    @Override
    public int hashCode() {
        // Uses the same XOR fold and multiplier 31 over the fields that equals compares, so equal
        // statuses get equal hashes.
        int result = (int) (memberId ^ (memberId >>> 32));
        result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
        result = 31 * result + (transferMode != null ? transferMode.hashCode() : 0);
        result = 31 * result + (int) (whatTime ^ (whatTime >>> 32));
        result = 31 * result + (isConnected ? 1 : 0);
        return result;
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    /////overrider Object methods :End
    ////////////////////////////////////////////////////////////////////////////////////////
}
