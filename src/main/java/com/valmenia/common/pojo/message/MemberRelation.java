/*
 * Records how two members stand toward each other. The constructors put the smaller id in
 * lowMemberId and keep each side's relation type byte next to its own id, and lookups by member id
 * pick the matching side. areTheyFriends and areTheyStrangers need both sides to hold the same
 * type, while the care-of checks read one side only.
 */
package com.valmenia.common.pojo.message;

import java.io.Serializable;

/**
 * 一个会员关系.
 */
public class MemberRelation implements Serializable  {

	/**
	 * 小的会员号.
	 */
	private long lowMemberId;
	/***
	 * 大的会员号.
	 */
	private long highMemberId;

	/**
	 * 大的会员号一方的关系类型值.
	 */
	private byte highRelationTypeValue;
	/**
	 * 小的会员号一方的关系类型值.
	 */
	private byte lowRelationTypeValue;

	public MemberRelation() {

	}

	/**
	 * Example: (9, 3, FRIEND, FOCUS) gives lowMemberId 3 with FOCUS's id 2, and highMemberId 9
	 * with FRIEND's id 4. With equal ids, the first type goes to the low side and the second to
	 * the high side.
	 */
	public MemberRelation(long memberId1, long memberId2, byte memberRelationType1, byte memberRelationType2) {
		this.lowMemberId = Math.min(memberId1, memberId2);
		this.highMemberId = Math.max(memberId1, memberId2);
		this.lowRelationTypeValue = memberId1 <= memberId2 ? memberRelationType1 : memberRelationType2;
		this.highRelationTypeValue = memberId1 <= memberId2 ? memberRelationType2 : memberRelationType1;
	}

	public MemberRelation(long memberId1, long memberId2) {
		// Both sides start as UNKNOWN, whose id is 0.
		this(memberId1, memberId2, MemberRelationType.UNKNOWN.getId(), MemberRelationType.UNKNOWN.getId());
	}

	/**
	 * 默认按照小的号在前,大的号在后,构造.
	 */
	public MemberRelation(long memberId1, long memberId2, MemberRelationType memberRelationType1,
			MemberRelationType memberRelationType2) {
		// A null type throws NullPointerException when its id is read.
		this(memberId1, memberId2, memberRelationType1.getId(), memberRelationType2.getId());
	}

	public void setLowRelationType(MemberRelationType memberRelationType) {
		if (memberRelationType == null) {
			throw new NullPointerException("MemberRelationType memberRelationType==null");
		}
		this.lowRelationTypeValue = memberRelationType.getId();
	}

	public void setHighRelationType(MemberRelationType memberRelationType) {
		if (memberRelationType == null) {
			throw new NullPointerException("MemberRelationType memberRelationType==null");
		}
		this.highRelationTypeValue = memberRelationType.getId();
	}

	public boolean isLowMemberId(long memberId) {
		return lowMemberId == memberId;
	}

	public boolean isHighMemberId(long memberId) {
		return highMemberId == memberId;
	}

	/**
	 * 如果当前会员号既不是小的会员号,也不是大的会员号,那么自己不在此关系,返回0.
	 */
	public byte getMemberRelationTypeValueByMemberId(long currentMemberId) {
		// 0 is UNKNOWN's id, so getMemberRelationTypeByMemberId returns UNKNOWN for a member
		// outside the pair. When both ids are equal, the low side's value wins because it is
		// checked first.
		byte memberRelationType = 0;

		if (currentMemberId == lowMemberId) {
			memberRelationType = lowRelationTypeValue;
		} else if (currentMemberId == highMemberId) {
			memberRelationType = highRelationTypeValue;
		} else {
			System.err.println("memberId=" + currentMemberId + " 不在" + this.toString() + " 里面.");
		}
		return memberRelationType;
	}

	public MemberRelationType getMemberRelationTypeByMemberId(long currentMemberId) {
		return MemberRelationType
				.getMemberRelationTypeById(getMemberRelationTypeValueByMemberId(currentMemberId));
	}

	/**
	 * 判断他们是否是好友，只有lowMemberId和highMemberId都是friend,才是好友.
	 */
	public boolean areTheyFriends() {
		// Example: low FRIEND (4) with high FOCUS (2) is not a friendship.
		return highRelationTypeValue == MemberRelationType.FRIEND.getId()
				&& lowRelationTypeValue == MemberRelationType.FRIEND.getId();
	}

	public boolean areTheyStrangers() {
		return highRelationTypeValue == MemberRelationType.STRANGER.getId()
				&& lowRelationTypeValue == MemberRelationType.STRANGER.getId();
	}

	/**
	 * 判断小的会员是否关注大的会员号.
	 */
	public boolean isLowMemberIdCareOfHighMemberId() {
		// Only FOCUS counts; a low side that holds FRIEND returns false here.
		return lowRelationTypeValue == MemberRelationType.FOCUS.getId();
	}

	/**
	 * 判断大的会员是否关注小的会员号.目前始终返回false.
	 */
	public boolean isHighMemberIdCareOfLowMemberId() {
		return false;
	}

	public long getLowMemberId() {
		return lowMemberId;
	}

	/**
	 * These raw setters write the value as given without reordering, so the caller keeps
	 * lowMemberId no greater than highMemberId.
	 */
	public void setLowMemberId(long lowMemberId) {
		this.lowMemberId = lowMemberId;
	}

	public long getHighMemberId() {
		return highMemberId;
	}

	public void setHighMemberId(long highMemberId) {
		this.highMemberId = highMemberId;
	}

	public byte getHighRelationTypeValue() {
		return highRelationTypeValue;
	}

	public void setHighRelationTypeValue(byte highRelationTypeId) {
		this.highRelationTypeValue = highRelationTypeId;
	}

	public byte getLowRelationTypeValue() {
		return lowRelationTypeValue;
	}

	public void setLowRelationTypeValue(byte lowMemberRelationTypeId) {
		this.lowRelationTypeValue = lowMemberRelationTypeId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		MemberRelation that = (MemberRelation) o;

		if (lowMemberId != that.lowMemberId)
			return false;
		if (highMemberId != that.highMemberId)
			return false;
		if (highRelationTypeValue != that.highRelationTypeValue)
			return false;
		return lowRelationTypeValue == that.lowRelationTypeValue;

	}

	@Override
	public int hashCode() {
		// Each long is folded to an int by XOR of its two halves, the same as Long.hashCode.
		int result = (int) (lowMemberId ^ (lowMemberId >>> 32));
		result = 31 * result + (int) (highMemberId ^ (highMemberId >>> 32));
		result = 31 * result + (int) highRelationTypeValue;
		result = 31 * result + (int) lowRelationTypeValue;
		return result;
	}

	@Override
	public String toString() {
		return "MemberRelation{" +
				"lowMemberId=" + lowMemberId +
				", highMemberId=" + highMemberId +
				", highRelationTypeValue=" + highRelationTypeValue +
				", lowRelationTypeValue=" + lowRelationTypeValue +
				'}';
	}
}
