/*
 * Pairs an Authentication with the MemberRelation being operated on, as a plain holder with
 * null-safe equals and hashCode over both fields.
 */
package com.valmenia.common.pojo.message;

import com.valmenia.common.pojo.Authentication;

/**
 * 对会员关系的操作.
 */
public class MemberRelationOperation  {

	/**
	 * 认证消息.
	 */
	private Authentication authentication;

	/**
	 * 会员关系,这是被操作的对象.
	 */
	private MemberRelation memberRelation;

	public MemberRelationOperation() {
		super();
	}

	/**
	 * Both references are stored as given; nulls are allowed, and equals, hashCode and toString
	 * all handle them.
	 */
	public MemberRelationOperation(Authentication authentication, MemberRelation memberRelation) {
		super();
		this.authentication = authentication;
		this.memberRelation = memberRelation;
	}

	/**
	 * 获取认证消息.
	 *
	 * @return
	 */
	public Authentication getAuthentication() {
		return authentication;
	}






	public void setAuthentication(Authentication authentication) {
		this.authentication = authentication;
	}





	public MemberRelation getMemberRelation() {
		return memberRelation;
	}



	public void setMemberRelation(MemberRelation memberRelation) {
		this.memberRelation = memberRelation;
	}




	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		MemberRelationOperation that = (MemberRelationOperation) o;

		// Two operations are equal only when both the authentication and the relation match, with
		// two nulls counting as a match. MemberRelation equality also compares both relation type
		// bytes.
		if (authentication != null ? !authentication.equals(that.authentication) : that.authentication != null)
			return false;
		return memberRelation != null ? memberRelation.equals(that.memberRelation) : that.memberRelation == null;

	}

	@Override
	public int hashCode() {
		int result = authentication != null ? authentication.hashCode() : 0;
		result = 31 * result + (memberRelation != null ? memberRelation.hashCode() : 0);
		return result;
	}



	@Override
	public String toString() {
		return "MemberRelationOperation{" +
				"authentication=" + authentication +
				", memberRelation=" + memberRelation +
				'}';
	}
}
