/*
 * Carries one request to act on a single team member: the target member, the team, the acting
 * member with an encrypted password, and the DataOperation to apply. It has no logic beyond
 * accessors. equals and hashCode cover all five fields, so two requests are equal only when every
 * field matches.
 */
package com.valmenia.common.pojo.message;

public class TeamMemberOperator {
	private long memberId;//被操作的成员
	private long teamId;//相关的团队
	private long operatorMemberId;//操作者id
	private String operatorEncryptionPassword;//操作者的密码
	private DataOperation dataOperation;//针对"团队成员"的操作

	/**
	 * Leaves every id at 0 and every reference null until the setters fill them in.
	 */
	public TeamMemberOperator() {
		super();
	}

	public TeamMemberOperator(long memberId, long teamId, long operatorMemberId, String operatorEncryptionPassword,
			DataOperation dataOperation) {
		super();
		this.memberId = memberId;
		this.teamId = teamId;
		this.operatorMemberId = operatorMemberId;
		this.operatorEncryptionPassword = operatorEncryptionPassword;
		this.dataOperation = dataOperation;
	}

	public long getMemberId() {
		return memberId;
	}

	public void setMemberId(long memberId) {
		this.memberId = memberId;
	}

	public long getTeamId() {
		return teamId;
	}

	public void setTeamId(long teamId) {
		this.teamId = teamId;
	}

	public long getOperatorMemberId() {
		return operatorMemberId;
	}

	public void setOperatorMemberId(long operatorMemberId) {
		this.operatorMemberId = operatorMemberId;
	}

	public String getOperatorEncryptionPassword() {
		return operatorEncryptionPassword;
	}

	public void setOperatorEncryptionPassword(String operatorEncryptionPassword) {
		this.operatorEncryptionPassword = operatorEncryptionPassword;
	}

	public DataOperation getDataOperation() {
		return dataOperation;
	}

	public void setDataOperation(DataOperation dataOperation) {
		this.dataOperation = dataOperation;
	}

	/**
	 * The three ids are compared first. dataOperation is compared by reference with != rather than
	 * equals, so requests match only when they hold the same DataOperation instance. The password
	 * is compared last and treats two nulls as equal.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = true;
		if (this != o) {
			if (null == o || getClass() != o.getClass()) {
				result = false;
			} else {
				TeamMemberOperator that = (TeamMemberOperator) o;
				if (memberId != that.memberId) {
					result = false;
				} else if (operatorMemberId != that.operatorMemberId) {
					result = false;
				} else if (teamId != that.teamId) {
					result = false;
				} else if (dataOperation != that.dataOperation) {
					result = false;
				} else if (operatorEncryptionPassword != null ? !operatorEncryptionPassword.equals(that.operatorEncryptionPassword)
						: that.operatorEncryptionPassword != null) {
					result = false;
				}
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		// Each long becomes (int)(v ^ (v >>> 32)) through Long.hashCode; for example, memberId 5
		// starts the result at 5. The fields are then combined with factor 31, and null references
		// add 0.
		int result = new Long(memberId).hashCode();
		result = 31 * result + new Long(teamId).hashCode();
		result = 31 * result + new Long(operatorMemberId).hashCode();
		result = 31 * result + ((operatorEncryptionPassword != null) ? operatorEncryptionPassword.hashCode() : 0);
		result = 31 * result + ((dataOperation != null) ? dataOperation.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "TeamMemberOperator{" +
				"memberId=" + memberId +
				", teamId=" + teamId +
				", operatorMemberId=" + operatorMemberId +
				", operatorEncryptionPassword='" + operatorEncryptionPassword + '\'' +
				", dataOperation=" + dataOperation +
				'}';
	}
}
