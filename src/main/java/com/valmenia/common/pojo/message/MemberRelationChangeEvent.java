/*
 * Lists the events that change a relation between members, each with a byte id and a display name.
 * It also turns a single event into Java-serialized bytes and back. Decoding accepts only this
 * enum's class and java.lang.Enum descriptors; anything else, or any read failure, is printed and
 * gives null.
 */
package com.valmenia.common.pojo.message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

/**
 * 会员关系改变的事件.
 */
public enum  MemberRelationChangeEvent {

	NULL((byte) 0, "NULL"),
	REQUEST_ADD_FRIEND((byte) 1, "添加好友"),

	ACCEPT_ADD_FRIEND((byte) 2, "同意添加"),
	REJECT_ADD_FRIEND((byte) 3, "拒绝添加"),
	DONT_BOTHER_TO_ME((byte) 4, "免打扰"),
	MOVE_TO_BLACKLIST((byte) 5, "移到黑名单"),
	DELETE_FRIEND((byte) 6, "删除好友");


	private static final long serialVersionUID = 1L;
	private byte id;
	private String eventName;

	MemberRelationChangeEvent(byte id, String eventName) {
		this.id = id;
		this.eventName = eventName;
	}

	public final String getEventName() {
		return eventName;
	}

	public final byte getId() {
		return id;
	}

	public static MemberRelationChangeEvent decodeMemberRelationChangeEvent(byte[] data) {
		// Null data throws NullPointerException here, before the try block, instead of returning
		// null.
		ByteArrayInputStream bi = new ByteArrayInputStream(data);
		MemberRelationChangeEvent memberRelationChangeEvent = null;
		try {
			ObjectInputStream si = new ObjectInputStream(bi) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					// An event is written as this enum alone, whose superclass descriptor is java.lang.Enum.
					if (!MemberRelationChangeEvent.class.getName().equals(desc.getName()) && !Enum.class.getName().equals(desc.getName())) {
						throw new InvalidClassException(desc.getName(), "class not allowed in relation change data");
					}
					return super.resolveClass(desc);
				}
			};
			// Java serialization stores an enum constant by name, so this returns the existing
			// constant; a name not in the enum fails and yields null.
			memberRelationChangeEvent = (MemberRelationChangeEvent) si.readObject();
			bi.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return memberRelationChangeEvent;
	}

	public static byte[] encodeMemberRelationChangeEventToByteArray(MemberRelationChangeEvent memberRelationChangeEvent) {
		byte[] rData = null;
		// Null input returns null; an IOException is printed and also returns null.
		if (memberRelationChangeEvent != null) {
			ByteArrayOutputStream bo = null;
			ObjectOutputStream os = null;
			try {
				bo = new ByteArrayOutputStream();
				os = new ObjectOutputStream(bo);
				// 将obj对象写入字节流
				os.writeObject(memberRelationChangeEvent);
				// Flushed before taking the bytes so buffered block data is included.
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

	@Override
	public final String toString() {
		return "MemberRelationChangeEvent{" +
				"id=" + id +
				", eventName='" + eventName + '\'' +
				'}';
	}
}
