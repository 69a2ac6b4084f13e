/*
 * An ORMLite entity holding one row per file name, plus a factory for its Dao. The constructor or
 * the setters fill a row. getDao opens a SQLite connection at the path that
 * ServerConfiguration.getUserDatabase gives for userName, creates the table when it is missing,
 * and returns the Dao used to read and write rows. equals and hashCode cover all six fields,
 * timeStamp included.
 */
package com.valmenia.wordsync.pojo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.jdbc.JdbcConnectionSource;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.Date;

@DatabaseTable(tableName = "BookProgress")
public class BookProgress {
	/**
	 * fileName is the primary key, so each file name has at most one row, and queryForId finds it
	 * by that name.
	 */
	@DatabaseField(id = true)
	private String fileName;

	@DatabaseField
	private int index;

	@DatabaseField
	private int progress;

	/**
	 * Stored as epoch milliseconds. version = true makes this ORMLite's version column, which
	 * ORMLite checks and advances on update.
	 */
	@DatabaseField(dataType = DataType.DATE_LONG, version = true)
	private Date timeStamp;

	@DatabaseField
	private int percentage;

	@DatabaseField
	private String deviceName;

	public BookProgress() {

	}

	/**
	 * The arguments come in the order fileName, index, progress, percentage, timeStamp,
	 * deviceName. That differs from the field order, so percentage and timeStamp are easy to swap.
	 */
	public BookProgress(String fileName, int index, int progress,
			int percentage, Date timeStamp, String deviceName) {
		super();
		this.fileName = fileName;
		this.index = index;
		this.progress = progress;
		this.percentage = percentage;
		this.timeStamp = timeStamp;
		this.deviceName = deviceName;
	}

	public String getFileName() {
		return fileName;
	}

	public int getIndex() {
		return index;
	}

	public int getProgress() {
		return progress;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public int getPercentage() {
		return percentage;
	}

	public Date getTimeStamp() {
		return timeStamp;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setTimeStamp(Date timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setPercentage(int percentage) {
		this.percentage = percentage;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (( o == null) || (getClass() != o.getClass()))
			return false;

		BookProgress that = ( BookProgress) o;

		if (index != that.index)
			return false;
		if (percentage != that.percentage)
			return false;
		if (progress != that.progress)
			return false;
		if (deviceName != null ? !deviceName.equals(that.deviceName)
				: that.deviceName != null)
			return false;
		if (fileName != null ? !fileName.equals(that.fileName)
				: that.fileName != null)
			return false;
		if (timeStamp != null ? !timeStamp.equals(that.timeStamp)
				: that.timeStamp != null)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		int result = fileName != null ? fileName.hashCode() : 0;
		result = 31 * result + index;
		result = 31 * result + progress;
		result = 31 * result + (timeStamp != null ? timeStamp.hashCode() : 0);
		result = 31 * result + percentage;
		result = 31 * result + (deviceName != null ? deviceName.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "BookProgress{" + "fileName='" + fileName + '\'' + ", index="
				+ index + ", progress=" + progress + ", timeStamp="
				+ timeStamp + ", percentage=" + percentage + ", deviceName='"
				+ deviceName + '\'' + '}';
	}

	public static Dao<BookProgress, String> getDao(String userName)
			throws SQLException {
		try {
			// Loading the SQLite JDBC driver class registers it with DriverManager. A missing
			// class is only printed, and execution goes on.
			Class.forName("org.sqlite.JDBC");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		final String databaseUrl = "jdbc:sqlite:"
				+ ServerConfiguration.getUserDatabase(userName);
		// Each call builds a new connection source, which is not closed here and stays open behind
		// the returned Dao.
		final JdbcConnectionSource connectionSource = new JdbcConnectionSource(
				databaseUrl);

		Dao<BookProgress, String> dao = DaoManager.createDao(connectionSource,
				BookProgress.class);

		// The existence check skips the create call when the table is already there, and
		// createTableIfNotExists still tolerates a table that appears in between.
		if (!dao.isTableExists()) {
			TableUtils.createTableIfNotExists(connectionSource,
					BookProgress.class);
		}
		return dao;
	}
}
