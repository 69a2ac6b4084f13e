/*
 * Carries one message between two member IDs: a Description payload plus a send time, a serial
 * number and a send-status byte, encoded with Java object serialization. writeExternal and
 * readExternal fix the field order, encodeTransferMessage wraps that in an ObjectOutputStream, and
 * decodeTransferMessage reverses it through a stream that rejects class names outside an
 * allowlist. Before decoding, willDecodeTransferMessage can test a byte array against the minimum
 * length and leading fingerprint bytes that TransferMessageConfiguration computes. equals,
 * hashCode and clone all work over the same six fields.
 */
package com.valmenia.common.pojo.message;

import com.valmenia.common.pojo.Description;
import com.valmenia.common.pojo.DescriptionType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

public class TransferMessage implements Externalizable {

	/**
	 * This value is written into the class descriptor of every encoding, so it is part of the
	 * fingerprint bytes. If the reading side holds a different value, decoding fails.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Exact java.lang names accepted besides anything under com.valmenia.common.pojo.; the match
	 * is by string equality, so a Number subclass not listed here, such as java.math.BigInteger,
	 * is rejected.
	 */
	private static final List<String> ALLOWED_JAVA_TYPES = Arrays.asList(
			"java.lang.String", "java.lang.Enum", "java.lang.Number", "java.lang.Boolean",
			"java.lang.Byte", "java.lang.Character", "java.lang.Short", "java.lang.Integer",
			"java.lang.Long", "java.lang.Float", "java.lang.Double");

        /**
         * 发送的用户的ID
         */
	    private long fromMemberId;

        /**
         * 接收的用户ID
         */
	    private long toMemberId;

        /**
         * 所有数据的描述信息
         */
	    private Description description;

        /**
         * 客户端发送消息时的时间戳
         */
	    private long whatTime;

        /**
         * 客户端发送消息流水号
         */
	    private int serialNumber;

	/**
	 * 消息的发送状态
	 */
	private byte  sendStatus ;

	/**
	 * Externalizable needs this public no-argument constructor, because deserialization builds the
	 * instance with it and then calls readExternal. TransferMessageConfiguration also uses it to
	 * encode an all-default message.
	 */
	public TransferMessage() {
	}

	public TransferMessage(long fromMemberId, long toMemberId, Description description, long whatTime, int serialNumber,byte sendStatus) {
		this.fromMemberId = fromMemberId;
		this.toMemberId = toMemberId;
		this.description = description;
		this.whatTime = whatTime;
		this.serialNumber = serialNumber;
		this.sendStatus = sendStatus;
	}

	/**
	 * Sets sendStatus to STATUS_UNDEFINE's ID, which is 0.
	 */
	public TransferMessage(long fromMemberId, long toMemberId, Description description, long whatTime, int serialNumber) {
		this(fromMemberId,toMemberId,description,whatTime,serialNumber,TransferMessageStatus.STATUS_UNDEFINE.getId());
	}

	/**
	 * Uses LocalTransferMessage.UNDEFINE_SERIAL_NUMBER as the serial number and STATUS_UNDEFINE as
	 * the status.
	 */
	public TransferMessage(long fromMemberId, long toMemberId, Description description, long whatTime) {
	    this(fromMemberId,toMemberId,description, whatTime, LocalTransferMessage.UNDEFINE_SERIAL_NUMBER, TransferMessageStatus.STATUS_UNDEFINE.getId());
	}

	public TransferMessage(long fromMemberId, long toMemberId, Description description) {
	    // Stamps the message with the current wall-clock time in milliseconds.
	    this(fromMemberId,toMemberId,description,System.currentTimeMillis());
    }

    public String descriptionToSimpleText() throws UnsupportedEncodingException {
	    // Returns null rather than throwing when there is no description.
	    return description==null ? null : description.toSimpleText();
    }

    public int sizeOfObjectInBytes(){
	    // 29 is the byte size of the primitive fields: three longs at 8 bytes each, the int serial
	    // number at 4 and the status byte at 1, so 24 + 4 + 1. The description's own size is added
	    // on top, and serialization stream overhead is not counted.
	    return description != null ? (29 + description.sizeOfObjectInBytes()) : 29;
    }

	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		// Reads in exactly the order writeExternal writes: two longs, the description object, a
		// long, an int, a byte. Changing one side without the other misreads every field after the
		// change.
		this.fromMemberId = in.readLong();
		this.toMemberId = in.readLong();
		// The description is read as a nested object, so under decodeTransferMessage its class
		// descriptors also pass through the resolveClass allowlist.
		this.description = (Description) in.readObject();
		this.whatTime = in.readLong();
		this.serialNumber = in.readInt();
		this.sendStatus = in.readByte();
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeLong(this.fromMemberId);
        out.writeLong(this.toMemberId);
		// writeObject accepts a null description, and readObject returns it as null.
		out.writeObject(this.description);
        out.writeLong(this.whatTime);
		out.writeInt(this.serialNumber);
		out.writeByte(this.sendStatus);
	}

	////////////////////////////////////////////////////////////////////////////////////////////
    //////下面的静态方法属于工具包性质的东西：BEGIN
    ////////////////////////////////////////////////////////////////////////////////////////////

	/****
	 * 重要提示：如果TransferMessage 或者 Description类里的字段增加或减少了字段，那么就一定要对这个方法进行调整哦。
	 * 用以判断一个byte[] 是否是 TransferMessage 编码后的byte格式：
     * 长度不小于最小长度，且开头的字节与TransferMessage的指纹数据相同。
     * @param bytes
     * @return
     */
    public static boolean willDecodeTransferMessage(byte[] bytes) {
	    boolean isTransferMessageFormat = false;
	    // A null or too-short array is reported as not a TransferMessage without its bytes being
	    // read.
	    if(bytes!=null && bytes.length >= TransferMessageConfiguration.TRANSFERMESSAGE_MIN_DATA_LENGTH){
	        byte[] bytesFinger = TransferMessageConfiguration.transferMessageFingerData;
	        int matchNumIndex=0;
	        for(int i=0;i<bytesFinger.length;i++){
                // Every fingerprint position is compared instead of stopping at the first
                // mismatch. The result is true only when the match count equals the fingerprint
                // length.
                if(bytesFinger[i] == bytes[i])
                matchNumIndex+=1;

            }
            if(matchNumIndex == bytesFinger.length)
            isTransferMessageFormat = true;

        }

        return  isTransferMessageFormat;
    }


        public static TransferMessage byteArrayToTransferMessage(byte[] objectArrayByte) {
		// Same as decodeTransferMessage.
		return decodeTransferMessage(objectArrayByte);
	}

	public static  TransferMessage decodeTransferMessage(byte[] objectArrayByte){
		TransferMessage transferMessage = null;
		// Any exception is printed and leaves the result null, so callers must check for null.
		// Examples are a null array, a class rejected by the allowlist, a truncated stream, or a
		// ClassCastException when the stream holds another type.
		try {
				ByteArrayInputStream byteStream = new ByteArrayInputStream(objectArrayByte);
				ObjectInputStream in  = createObjectInputStream(byteStream);
				transferMessage = (TransferMessage)in.readObject();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return transferMessage;
	}

	private static ObjectInputStream createObjectInputStream(InputStream input) throws IOException {
		// resolveClass runs for every class descriptor in the stream before that class is loaded,
		// including TransferMessage itself and array types. A rejected name throws
		// InvalidClassException.
		return new ObjectInputStream(input) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				if (!isAllowedClassName(desc.getName())) {
					throw new InvalidClassException(desc.getName(), "class not allowed in message data");
				}
				return super.resolveClass(desc);
			}
		};
	}

	/**
	 * Array names lose their leading '[' marks. A single remaining letter is a primitive element
	 * code and is accepted outright, e.g. "[[B" becomes "B". An object element such as
	 * "[Ljava.lang.String;" becomes "java.lang.String" and is then checked like a plain name,
	 * which must start with the package prefix or appear in ALLOWED_JAVA_TYPES.
	 */
	private static boolean isAllowedClassName(String name) {
		String type = name;
		while (type.startsWith("[")) {
			type = type.substring(1);
		}
		// Only array names get the primitive-code shortcut and the L...; unwrapping; a plain name
		// is compared as it stands.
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

	/**
	 * A null message, or an IOException while writing, returns null.
	 */
	public static byte[] encodeTransferMessage(TransferMessage transferMessage) {
		byte[] encodedBytes = null;
		if(transferMessage != null) {
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			ObjectOutputStream out = null;
			try {
				out = new ObjectOutputStream(byteStream);
				out.writeObject(transferMessage);
				// The stream is flushed before toByteArray so that all buffered data reaches the
				// array. The streams are closed only after the bytes have been copied.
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


    ////////////////////////////////////////////////////////////////////////////////////////////
    //////上面的静态方法属于工具包性质的东西：END
    ////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 是否是实体类型的Description
     * @return
     */
	public boolean isMaterialType(){
	    // A message with no description is not material.
	    return description==null ? false : DescriptionType.isMaterialType(description.getDescriptionType());
    }

    public boolean isValidMessage(){
	    return isValidMessage(this);
    }

    /**
     * True only when the message, its description and the description's type are all non-null.
     */
    public static boolean isValidMessage(TransferMessage message){
	    boolean result = false;
	    if(message != null){
	        Description description = message.getDescription();
	        if(description !=null && description.getDescriptionType() != null)
	            result = true;
        }
	    return result;
    }

    @Override
    public TransferMessage clone() {
	    // The copy holds whatever Description.clone returns instead of the original reference. The
	    // other fields are primitives and are copied by value.
	    Description descriptionClone = this.description != null ? this.description.clone() : null;
        return new TransferMessage(this.fromMemberId,
                    this.toMemberId,
                    descriptionClone,
                    this.whatTime,
                    this.serialNumber,
                    this.sendStatus);
    }

	public long getFromMemberId() {
		return fromMemberId;
	}

	public void setFromMemberId(long fromMemberId) {
		this.fromMemberId = fromMemberId;
	}

	public long getToMemberId() {
		return toMemberId;
	}

	public void setToMemberId(long toMemberId) {
		this.toMemberId = toMemberId;
	}

	public Description getDescription() {
		return description;
	}

	public void setDescription(Description description) {
		this.description = description;
	}

	public long getWhatTime() {
		return whatTime;
	}

	public void setWhatTime(long whatTime) {
		this.whatTime = whatTime;
	}

	public int getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(int serialNumber) {
		this.serialNumber = serialNumber;
	}

	public byte getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(byte sendStatus) {
		this.sendStatus = sendStatus;
	}

	////////////////////////////////////////////////////////////////////////////////////////
	/////overrider Object methods :BEGIN
	////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		TransferMessage that = (TransferMessage) o;

		if (fromMemberId != that.fromMemberId) return false;
		if (sendStatus != that.sendStatus) return false;
		if (serialNumber != that.serialNumber) return false;
		if (toMemberId != that.toMemberId) return false;
		if (whatTime != that.whatTime) return false;
		// Descriptions are compared with their own equals, and two null descriptions count as
		// equal.
		if (description != null ? !description.equals(that.description) : that.description != null) return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Each long is folded into an int by XORing its high and low halves, and the fields are
		// combined with the usual multiplier 31. These are the same fields equals compares, so
		// equal messages get equal hashes.
		int result = (int) (fromMemberId ^ (fromMemberId >>> 32));
		result = 31 * result + (int) (toMemberId ^ (toMemberId >>> 32));
		result = 31 * result + (description != null ? description.hashCode() : 0);
		result = 31 * result + (int) (whatTime ^ (whatTime >>> 32));
		result = 31 * result + serialNumber;
		result = 31 * result + (int) sendStatus;
		return result;
	}

	@Override
	public String toString() {
		return "TransferMessage{" +
				"fromMemberId=" + fromMemberId +
				", toMemberId=" + toMemberId +
				", description=" + description +
				", whatTime=" + whatTime +
				", serialNumber=" + serialNumber +
				", sendStatus=" + (int)sendStatus +
				'}';
	}

	////////////////////////////////////////////////////////////////////////////////////////
	/////overrider Object methods :END
	////////////////////////////////////////////////////////////////////////////////////////


}
