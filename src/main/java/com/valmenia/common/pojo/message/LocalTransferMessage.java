/*
 * Stores one message between two members as an ORMLite table row, and also turns it into
 * Java-serialized bytes and back. The constructors chain downward: a missing time is filled from
 * the current clock, and a missing serial number and send status get their undefined values. The
 * byte converters print any failure and return null instead of throwing. convertToLocal and
 * convertToCommonTransferMessage copy the sender, receiver, description, time, serial number and
 * status to and from TransferMessage, and neither carries the row id.
 */
package com.valmenia.common.pojo.message;

import com.valmenia.common.pojo.Description;
import com.valmenia.common.pojo.DescriptionType;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.jdbc.JdbcConnectionSource;
import com.j256.ormlite.table.DatabaseTable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * ORMLite's DaoManager reads daoClass and builds a LocalTransferMessageDaoImpl, keyed by the long
 * id, for this table.
 */
@DatabaseTable(daoClass = LocalTransferMessageDaoImpl.class)
public class LocalTransferMessage implements Serializable {
	/**
	 * Serial number used when a caller gives none; the four- and three-argument constructors pass
	 * it.
	 */
	public static final int UNDEFINE_SERIAL_NUMBER = -1;

	static final int TRANSFERMESSAGE_MIN_DATA_LENGTH = 600;

	/**
	 * The database assigns this when a row is created, so it stays 0 on objects built by the
	 * constructors or by convertToLocal.
	 */
	@DatabaseField(generatedId = true)
	private long id;
	// 发送者的号码
	@DatabaseField
	private long fromMemberId;
	// 接收者的号码
	@DatabaseField
	private long toMemberId;
	/**
	 * Kept in a single column as Java-serialized bytes rather than as separate columns.
	 */
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private Description description;
	@DatabaseField
	private long whatTime;
	@DatabaseField
	private int serialNumber;

	@DatabaseField
	private byte sendStatus;

	public LocalTransferMessage() {

	}

	public LocalTransferMessage(long fromMemberId, long toMemberId, Description description, long whatTime,
			int serialNumber, byte sendStatus) {
		super();
		this.fromMemberId = fromMemberId;
		this.toMemberId = toMemberId;
		this.description = description;
		this.whatTime = whatTime;
		this.serialNumber = serialNumber;
		this.sendStatus = sendStatus;
	}

	public LocalTransferMessage(long fromMemberId, long toMemberId, Description description, long whatTime,
			int serialNumber) {
		this(fromMemberId, toMemberId, description, whatTime, serialNumber,
				TransferMessageStatus.STATUS_UNDEFINE.getId());
	}

	/**
	 * Example: passing time 1000 gives serialNumber -1 and the STATUS_UNDEFINE id as sendStatus.
	 */
	public LocalTransferMessage(long fromMemberId, long toMemberId, Description description, long whatTime) {
		this(fromMemberId, toMemberId, description, whatTime, LocalTransferMessage.UNDEFINE_SERIAL_NUMBER,
				TransferMessageStatus.STATUS_UNDEFINE.getId());
	}

	// 最基本的构造方法
	public LocalTransferMessage(long fromMemberId, long toMemberId, Description description) {
		this(fromMemberId, toMemberId, description, System.currentTimeMillis());
	}

	/**
	 * Every failure is caught and printed, and null is returned. This covers null data, bytes that
	 * are not a serialized object, and an object of another class.
	 */
	public static LocalTransferMessage byteArrayToTransferMessage(byte[] data) {
		ByteArrayInputStream bi = null;
		LocalTransferMessage transferMessage = null;
		try {
			bi = new ByteArrayInputStream(data);
			ObjectInputStream si = new ObjectInputStream(bi);
			transferMessage = (LocalTransferMessage) si.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return transferMessage;
	}

	/**
	 * Null input returns null without writing. The whole object graph is written, description
	 * included, so a non-serializable Description raises an IOException, which is printed and also
	 * gives null.
	 */
	public static byte[] encoderLocalTransferMessage(LocalTransferMessage tMessage) {
		byte[] rData = null;
		if (tMessage != null) {
			ByteArrayOutputStream bo = null;
			ObjectOutputStream os = null;
			try {
				bo = new ByteArrayOutputStream();
				os = new ObjectOutputStream(bo);
				// 将obj对象写入字节流
				os.writeObject(tMessage);
				// ObjectOutputStream buffers block data, so it is flushed before the bytes are
				// taken; otherwise the array could come out short.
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

	/**
	 * Each call creates a new JdbcConnectionSource for dbUrl and a DAO on it; any failure is
	 * printed and null is returned.
	 */
	public static Dao<LocalTransferMessage, String> getDao(String dbUrl) {
		JdbcConnectionSource connectionSource;
		Dao<LocalTransferMessage, String> dao = null;
		try {
			connectionSource = new JdbcConnectionSource(dbUrl);
			dao = DaoManager.createDao(connectionSource, LocalTransferMessage.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dao;
	}


	public static LocalTransferMessage convertToLocal(TransferMessage commonMessage){
		Description des = commonMessage.getDescription();
		// The description is cloned, with null staying null, before it goes into the new message.
		des  = des != null?des.clone():null;
		return new LocalTransferMessage(commonMessage.getFromMemberId(), commonMessage.getToMemberId(),
				des, commonMessage.getWhatTime(), commonMessage.getSerialNumber(), commonMessage.getSendStatus());
	}


	/**
	 * 将描述内容转换为简单文本.
	 *
	 * @return 描述为空时返回null
	 */
	public String descriptionToSimpleText() throws UnsupportedEncodingException {
		if (description == null) {
			return null;
		}
		return description.toSimpleText();
	}

	public long getFromMemberId() {
		return fromMemberId;
	}

	public void setFromMemberId(long fromMemberId) {
		this.fromMemberId = fromMemberId;
	}

	public long getToMemberId() {
		return toMemberId;
	}

	public void setToMemberId(long toMemberId) {
		this.toMemberId = toMemberId;
	}

	public long getWhatTime() {
		return whatTime;
	}

	public void setWhatTime(long whatTime) {
		this.whatTime = whatTime;
	}

	public int getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(int serialNumber) {
		this.serialNumber = serialNumber;
	}

	public byte getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(byte sendStatus) {
		this.sendStatus = sendStatus;
	}

	public TransferMessage convertToCommonTransferMessage() {
		// Passes this message's own description reference, where convertToLocal clones it.
		return new TransferMessage(this.getFromMemberId(), this.getToMemberId(), description, this.getWhatTime(),
				this.getSerialNumber(), this.getSendStatus());
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Description getDescription() {
		return description;
	}

	public void setDescription(Description description) {
		this.description = description;
	}

	public boolean isMaterialType() {
		return DescriptionType.isMaterialType(getDescription().getDescriptionType());
	}



	@Override
	public String toString() {
		return "LocalTransferMessage{" +
				"id=" + id +
				", fromMemberId=" + fromMemberId +
				", toMemberId=" + toMemberId +
				", description=" + description +
				", whatTime=" + whatTime +
				", serialNumber=" + serialNumber +
				", sendStatus=" + sendStatus +
				'}';
	}
}
