/*
 * Carries a relation change as a byte event id plus a text message, and converts it to
 * Java-serialized bytes and back. getMemberRelationChangeEvent maps the id to a
 * MemberRelationChangeEvent. Decoding rejects any class descriptor other than this class, and
 * equals and hashCode use both fields.
 */
package com.valmenia.common.pojo.message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;

/**
 * 会员关系修改消息.
 */
public class MemberRelationChangeMessage implements Serializable{

	private byte id;
	private String message;

	/**
	 * Java deserialization needs no no-argument constructor here, since the first non-serializable
	 * superclass is Object.
	 */
	public MemberRelationChangeMessage(byte id, String message) {
		this.id = id;
		this.message = message;
	}

	/**
	 * 返回会员关系改变的事件id. 含义由MemberRelationChangeEvent决定.
	 */
	public byte getId() {
		return id;
	}

	/**
	 * A linear scan of the enum's constants. Example: id 5 gives MOVE_TO_BLACKLIST, while an id
	 * with no constant, such as 9, gives NULL.
	 */
	public MemberRelationChangeEvent getMemberRelationChangeEvent(){
		MemberRelationChangeEvent memberRelationChangeEvent = MemberRelationChangeEvent.NULL;
		for(MemberRelationChangeEvent mce:MemberRelationChangeEvent.values()){
			if(mce.getId() == id){
				memberRelationChangeEvent = mce;
				break;
		}
		}
		return memberRelationChangeEvent;
	}
	/**
	 * 根据data创建一个MemberRelationChangeMessage对象.
	 * 
	 * @param data
	 * @return
	 */
	public static MemberRelationChangeMessage decodeMemberRelationChangeMessage(byte[] data) {
		// Null data is refused up front with an explicit message rather than reaching the stream.
		if (data == null) {
			throw new NullPointerException("data==null !!!! 参数不能为空值!");
		}
		ByteArrayInputStream bi = new ByteArrayInputStream(data);
		MemberRelationChangeMessage changeMessage = null;
		try {
			ObjectInputStream si = new ObjectInputStream(bi) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					// A change message holds only its own class; its String field needs no class descriptor.
					if (!MemberRelationChangeMessage.class.getName().equals(desc.getName())) {
						throw new InvalidClassException(desc.getName(), "class not allowed in relation change data");
					}
					return super.resolveClass(desc);
				}
			};
			// Any read or cast failure, a rejected class included, is printed and gives null.
			changeMessage = (MemberRelationChangeMessage) si.readObject();
			bi.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return changeMessage;
	}

	public static byte[] encodeMemberRelationChangeMessageToByteArray(MemberRelationChangeMessage memberRelationChangeMessage) {
		byte[] rData = null;
		// Null input returns null without writing anything.
		if (memberRelationChangeMessage != null) {
			ByteArrayOutputStream bo = null;
			ObjectOutputStream os = null;
			try {
				bo = new ByteArrayOutputStream();
				os = new ObjectOutputStream(bo);
				// 将obj对象写入字节流
				os.writeObject(memberRelationChangeMessage);
				os.flush();
				rData = bo.toByteArray();
				os.close();
				bo.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return rData;
	}

	public void setId(byte id) {
		this.id = id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		MemberRelationChangeMessage that = (MemberRelationChangeMessage) o;

		if (id != that.id)
			return false;
		return message != null ? message.equals(that.message) : that.message == null;

	}

	@Override
	public int hashCode() {
		// The byte id is sign-extended to int, so a negative id gives a negative starting value.
		int result = id;
		result = 31 * result + (message != null ? message.hashCode() : 0);
		return result;
	}
}
