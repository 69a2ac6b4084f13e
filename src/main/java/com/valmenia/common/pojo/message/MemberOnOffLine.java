/*
 * Announces that a member went online or offline, as a Message whose type both constructors set to
 * MEMBER_ON_OFF_LINE. The action is ONLINE (1) or OFFLINE (2); any other value makes isOnline and
 * isOffline both false. encode writes the given message as JSON with Gson, using this object's
 * class as the type.
 */
package com.valmenia.common.pojo.message;

import com.google.gson.Gson;

/**
 * 上下线 实体.
 */
public class MemberOnOffLine extends Message {

	private int memberId;

	public MemberOnOffLine() {
		super();
		setMessageType(MessageType.MEMBER_ON_OFF_LINE);
	}

	/**
	 * 
	 * @param memberId
	 *            上线或下线的会员id.
	 * @param action
	 *            ONLINE 或 OFFLINE.
	 */
	public MemberOnOffLine(int memberId, int action) {
		super();
		setMessageType(MessageType.MEMBER_ON_OFF_LINE);
		this.memberId = memberId;
		this.action = action;
	}

	private int action;

	public static final int ONLINE = 1;
	public static final int OFFLINE = 2;

	public boolean isOnline() {
		return action == MemberOnOffLine.ONLINE;
	}

	public boolean isOffline() {
		return action == MemberOnOffLine.OFFLINE;
	}

	@Override
	public String encode(Message message) {
		return new Gson().toJson(message, this.getClass());
	}

	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// Uses instanceof, so a subclass instance can equal this one when the Message fields, the
		// member id and the action all match.
		if (!(o instanceof MemberOnOffLine))
			return false;
		if (!super.equals(o))
			return false;

		MemberOnOffLine that = (MemberOnOffLine) o;

		if (action != that.action)
			return false;
		return memberId == that.memberId;

	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + memberId;
		result = 31 * result + action;
		return result;
	}

	@Override
	public String toString() {
		return "MemberOnOffLine{" +
				"memberId=" + memberId +
				", action=" + action +
				'}';
	}
}
