/*
 * Pairs a Team, possibly in its changed form, with the encrypted password of the member acting on
 * it and the DataOperation to apply. getTeamCreatorAuthentication turns the team's creator id and
 * that password into an Authentication, so the password is treated as the creator's. equals and
 * hashCode cover all three fields and rely on Team's own equals and hashCode.
 */
package com.valmenia.common.pojo.message;

import com.valmenia.common.pojo.Authentication;

public class TeamOperator {
	private Team team;//相关的团队(或者变化后的团队)
	private String encryptionPassword;//操作者操作密码
	private DataOperation dataOperation;//针对"团队信息"的操作
	
	public TeamOperator() {
		super();
	}
	public TeamOperator(Team team, String encryptionPassword, DataOperation dataOperation) {
		super();
		this.team = team;
		this.encryptionPassword = encryptionPassword;
		this.dataOperation = dataOperation;
	}
	
	/**
	 * 获得团队创建人的认证信息
	 * @return
	 */
	public Authentication getTeamCreatorAuthentication() {
		// Turns the creator id into its decimal string by concatenating it with an empty string,
		// so 12345678 becomes "12345678". Throws NullPointerException when team is null, as it is
		// after the no-arg constructor until setTeam is called.
		return new Authentication((team.getCreatorMemberId()+""), encryptionPassword);
	}
	
	public Team getTeam() {
		return team;
	}
	public void setTeam(Team team) {
		this.team = team;
	}
	public String getEncryptionPassword() {
		return encryptionPassword;
	}
	public void setEncryptionPassword(String encryptionPassword) {
		this.encryptionPassword = encryptionPassword;
	}
	public DataOperation getDataOperation() {
		return dataOperation;
	}
	public void setDataOperation(DataOperation dataOperation) {
		this.dataOperation = dataOperation;
	}
	
	@Override
	public boolean equals(Object o) {
		boolean result = true;
		if (this != o) {
			if (null == o || getClass() != o.getClass()) {
				result = false;
			} else {
				TeamOperator that = (TeamOperator) o;
				// dataOperation is compared by reference. The team comparison last calls
				// Team.equals, which checks members, nicknames and creation time as well.
				if (dataOperation != that.dataOperation) {
					result = false;
				} else if (encryptionPassword != null ? !encryptionPassword.equals(that.encryptionPassword)
						: that.encryptionPassword != null) {
					result = false;
				} else if (team != null ? !team.equals(that.team) : that.team != null) {
					result = false;
				}
			}
		}
		return result;
	}
	
	@Override
	public int hashCode() {
		// Includes Team.hashCode, which covers the team's member set and nickname map, so adding a
		// member to the held team changes this hash too.
		int result = (team != null) ? team.hashCode() : 0;
		result = 31 * result + ((encryptionPassword != null) ? encryptionPassword.hashCode() : 0);
		result = 31 * result + ((dataOperation != null) ? dataOperation.hashCode() : 0);
		return result;
	}
	
	@Override
	public String toString() {
		return "TeamOperator{" +
				"team=" + team +
				", encryptionPassword='" + encryptionPassword + '\'' +
				", dataOperation=" + dataOperation +
				'}';
	}
}
