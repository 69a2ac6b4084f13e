/*
 * An ORMLite entity for a feedback message with an email, content and a time value, plus a factory
 * that opens a Dao on a JDBC URL the caller gives. No field is marked as id, so this class
 * declares no primary key. equals and hashCode both use all three fields.
 */
package com.valmenia.wordsync.pojo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.jdbc.JdbcConnectionSource;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.sql.Timestamp;

@DatabaseTable(tableName = "Feedback")
public class Feedback {

	@DatabaseField
	private String email;

	@DatabaseField
	private String content;

	/**
	 * toString reads this value as epoch milliseconds and prints it through java.sql.Timestamp.
	 */
	@DatabaseField
	private long whatTime;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getWhatTime() {
		return whatTime;
	}

	public void setWhatTime(long whatTime) {
		this.whatTime = whatTime;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// The exact class check means a subclass instance never matches.
		if (( o == null) || (getClass() != o.getClass()))
			return false;

		Feedback feedback = ( Feedback) o;

		if (whatTime != feedback.whatTime)
			return false;
		if (content != null ? !content.equals(feedback.content)
				: feedback.content != null)
			return false;
		if (email != null ? !email.equals(feedback.email)
				: feedback.email != null)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		int result = email != null ? email.hashCode() : 0;
		result = 31 * result + (content != null ? content.hashCode() : 0);
		result = 31 * result + ( int) (whatTime ^ (whatTime >>> 32));
		return result;
	}

	@Override
	public String toString() {
		return "Feedback{" + "email='" + email + '\'' + ", content='"
				+ content + '\'' + ", whatTime=" + new Timestamp(whatTime)
				+ '}';
	}

	public static Dao<Feedback, String> getDao(final String url)
			throws SQLException {
		// Each call opens a new connection source from url, which is not closed here, and creates
		// the table only when it does not already exist.
		final JdbcConnectionSource connectionSource = new JdbcConnectionSource(
				url);
		Dao<Feedback, String> dao = DaoManager.createDao(connectionSource,
				Feedback.class);
		TableUtils.createTableIfNotExists(connectionSource, Feedback.class);
		return dao;
	}
}
