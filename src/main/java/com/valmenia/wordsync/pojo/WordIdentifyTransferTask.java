/*
 * Carries an email, a cryptographicPassword and a list of WordIdentify as one Externalizable unit.
 * The list is written first, then the email, then the password, and they are read back in that
 * same order. Equality and hashing cover all three fields and treat two nulls as equal.
 */
package com.valmenia.wordsync.pojo;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

/**
 * 
 * 携带用户的 email、加密密码以及要传递的 WordIdentify 列表
 *
 */
public class WordIdentifyTransferTask implements Externalizable {
	
	private List<WordIdentify> wordIdentifyList;
	
	private String email;
	
	private String cryptographicPassword;
	
	/**
	 * Externalizable creates the object through this no-argument constructor before readExternal
	 * fills it, so all fields start null.
	 */
	public WordIdentifyTransferTask () {
		
	}
	
	/**
	 * Leaves wordIdentifyList null, so it must be set before anything iterates
	 * getWordIdentifyList.
	 */
	public WordIdentifyTransferTask (String email, String cryptographicPassword) {
		this.email = email;
		this.cryptographicPassword = cryptographicPassword;
	}
	
	public WordIdentifyTransferTask (String email, String cryptographicPassword, List<WordIdentify> wordIdentifyList) {
		this.email = email;
		this.cryptographicPassword = cryptographicPassword;
		this.wordIdentifyList = wordIdentifyList;
	}

	@Override
	public void readExternal(ObjectInput objectInput) throws IOException,
			ClassNotFoundException {
		
		// Reads must follow the write order in writeExternal exactly: list, email, password.
		// Reading out of order would either fail the list cast or silently swap email and
		// password.
		this.wordIdentifyList = (List<WordIdentify>) objectInput.readObject();
		
		this.email = (String) objectInput.readObject();
		this.cryptographicPassword = (String) objectInput.readObject();
	}

	@Override
	public void writeExternal(ObjectOutput objectOutput) throws IOException {
		
		objectOutput.writeObject(this.wordIdentifyList);
		
		objectOutput.writeObject(this.email);
		objectOutput.writeObject(this.cryptographicPassword);
	}

	public List<WordIdentify> getWordIdentifyList() {
		return wordIdentifyList;
	}

	public void setWordIdentifyList(List<WordIdentify> wordIdentifyList) {
		this.wordIdentifyList = wordIdentifyList;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCryptographicPassword() {
		return cryptographicPassword;
	}

	public void setCryptographicPassword(String cryptographicPassword) {
		this.cryptographicPassword = cryptographicPassword;
	}

	/**
	 * Compares all three fields null-safely; the list comparison relies on WordIdentify's own
	 * equals.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		WordIdentifyTransferTask that = (WordIdentifyTransferTask) o;

		if (cryptographicPassword != null ? !cryptographicPassword.equals(that.cryptographicPassword) : that.cryptographicPassword != null)
			return false;
		if (email != null ? !email.equals(that.email) : that.email != null) return false;
		return !(wordIdentifyList != null ? !wordIdentifyList.equals(that.wordIdentifyList) : that.wordIdentifyList != null);

	}

	@Override
	public int hashCode() {
		// Combines the same three fields that equals compares, so equal tasks hash alike.
		int result = wordIdentifyList != null ? wordIdentifyList.hashCode() : 0;
		result = 31 * result + (email != null ? email.hashCode() : 0);
		result = 31 * result + (cryptographicPassword != null ? cryptographicPassword.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "WordIdentifyTransferTask{" +
				"wordIdentifyList=" + wordIdentifyList +
				", email='" + email + '\'' +
				", cryptographicPassword='" + cryptographicPassword + '\'' +
				'}';
	}
}
