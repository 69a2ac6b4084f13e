/*
 * Carries an email, a password and a list of WordRangeCRC ranges, serialized as email, password,
 * list in that order. It can sum the inclusive word counts of its ranges or find the largest one.
 * resetToNull empties the list object in place before dropping every reference.
 */
package com.valmenia.wordsync.pojo;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

/**
 * 
 * 携带用户的 email、密码以及一组 WordRangeCRC，用于按 wordPosition 范围比较差异
 */
public class WordRangeDiffSyncTask implements Externalizable {

	private String email;
	
	private String password;
	
	private List<WordRangeCRC> wordRangeCRCList;
	
	public WordRangeDiffSyncTask () {
		
	}
	
	/**
	 * clear() empties the list object itself, so any other holder of that same list, such as the
	 * caller who passed it to the three-argument constructor, also sees it emptied. Afterwards
	 * getWordRangeCRCList returns null.
	 */
	public void resetToNull () {
		
		// 执行清除操作
		if(this.wordRangeCRCList != null) {
			this.wordRangeCRCList.clear();
			this.wordRangeCRCList = null;
		}
		
		this.email = null;
		this.password = null;
	}
	
	public WordRangeDiffSyncTask (
			String email,
			String password,
			List<WordRangeCRC> wordRangeCRCList) {
		this.email = email;
		this.password = password;
		// Stores the given list reference as is, without copying it.
		this.wordRangeCRCList = wordRangeCRCList;
	}

	@Override
	public void readExternal(ObjectInput objectInput) throws IOException,
			ClassNotFoundException {
		// Reads in the same order that writeExternal writes; reordering either side would swap
		// email and password or fail the list cast.
		this.email = (String)objectInput.readObject();
		this.password = (String)objectInput.readObject();
		this.wordRangeCRCList = (List<WordRangeCRC>)objectInput.readObject();
	}

	@Override
	public void writeExternal(ObjectOutput objectOutput) throws IOException {
		objectOutput.writeObject(this.email);
		objectOutput.writeObject(this.password);
		objectOutput.writeObject(this.wordRangeCRCList);
	}

	/**
	 * Adds each range's inclusive count into a long, so ranges 20-21 and 36-48 give 2 + 13 = 15. A
	 * null list gives 0.
	 */
	public long getTotalWordCount () {
		
		long rs = 0;
		if (this.wordRangeCRCList != null) {
			
			for (WordRangeCRC wordRangeCRC:this.wordRangeCRCList) {
				
				rs = rs + wordRangeCRC.calculateWordCount();
			}
		}
		
		return rs;
	}
	
	/**
	 * Returns the largest single-range count: 13 for ranges 20-21 and 36-48, and 0 for a null or
	 * empty list. Because rs starts at 0, ranges with zero or negative counts never win.
	 */
	public int getMaxWordRangeCRCSize () {
		
		int rs = 0;
		if (this.wordRangeCRCList != null && this.wordRangeCRCList.size() > 0) {
			
			for (WordRangeCRC wordRangeCRC:this.wordRangeCRCList) {
				rs = wordRangeCRC.calculateWordCount() > rs ? wordRangeCRC.calculateWordCount() : rs;
			}
			
		}
		
		return rs;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public List<WordRangeCRC> getWordRangeCRCList() {
		return wordRangeCRCList;
	}

	public void setWordRangeCRCList(List<WordRangeCRC> wordRangeCRCList) {
		this.wordRangeCRCList = wordRangeCRCList;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		WordRangeDiffSyncTask that = (WordRangeDiffSyncTask) o;

		if (this.email != null ? !this.email.equals(that.email) : that.email != null)
			return false;
		if (this.password != null ? !this.password.equals(that.password) : that.password != null)
			return false;
		return !(this.wordRangeCRCList != null ? !this.wordRangeCRCList.equals(that.wordRangeCRCList) : that.wordRangeCRCList != null);

	}

	@Override
	public int hashCode() {
		int result = email != null ? email.hashCode() : 0;
		result = 31 * result + (password != null ? password.hashCode() : 0);
		result = 31 * result + (wordRangeCRCList != null ? wordRangeCRCList.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "WordRangeDiffSyncTask{" +
				"email='" + email + '\'' +
				", password='" + password + '\'' +
				", wordRangeCRCList=" + wordRangeCRCList +
				'}';
	}
}
