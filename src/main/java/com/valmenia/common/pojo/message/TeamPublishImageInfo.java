/*
 * Describes one multi-photo post: its photos and their local paths, a description, the poster's
 * location and two member-id lists for who may view it and who should be reminded. The fields
 * travel through Externalizable in a fixed order. The static encode and decode methods turn a
 * whole object into standard Java serialization bytes and back. Decoding goes through an
 * ObjectInputStream that resolves only allowlisted class names. equals, hashCode and toString look
 * only at the photos and the description.
 */
package com.valmenia.common.pojo.message;

import com.valmenia.common.pojo.Location;
import com.valmenia.common.pojo.Photo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.LinkedList;
import java.util.List;

/**
 * TeamPublishInfo的信息具体明细
 * 里面封装了多图内容
 */
public class TeamPublishImageInfo implements Externalizable {
	private Location location;//该消息发送时候成员的位置
	private List<String> photoFilePathList;//照片的本地路径
	private List<Long> whoCanVisitMemberIdList;//权限：谁可以访问这条消息
	private List<Long> remindWhoToVisitMemberIdList;//权限：提醒谁查看这条消息
	private List<Photo> photoList;
	private String description;

	/**
	 * Externalizable deserialization needs this public no-arg constructor and then calls
	 * readExternal, which overwrites the two lists created here. Built directly, the object starts
	 * with empty permission lists and null photos, paths and location.
	 */
	public TeamPublishImageInfo() {
		super();
		this.whoCanVisitMemberIdList = new LinkedList<Long>();
		this.remindWhoToVisitMemberIdList = new LinkedList<Long>();
	}

	/**
	 * Unlike the no-arg constructor, this one leaves both permission lists, the paths and the
	 * location null.
	 */
	public TeamPublishImageInfo(List<Photo> photoList, String description) {
		super();
		this.photoList = photoList;
		this.description = description;
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// The read order must mirror writeExternal field for field: description, photos, paths,
		// location, then the two permission lists. Changing the order on only one side makes
		// previously encoded bytes fail to cast or fill the wrong fields.
		this.description = (String) in.readObject();
		this.photoList = (List<Photo>) in.readObject();
		this.photoFilePathList = (List<String>) in.readObject();
		this.location = (Location) in.readObject();
		this.whoCanVisitMemberIdList = (List<Long>) in.readObject();
		this.remindWhoToVisitMemberIdList = (List<Long>) in.readObject();
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeObject(this.description);
		out.writeObject(this.photoList);
		out.writeObject(this.photoFilePathList);
		out.writeObject(this.location);
		out.writeObject(this.whoCanVisitMemberIdList);
		out.writeObject(this.remindWhoToVisitMemberIdList);
	}

	/**
	 * 解码TeamPublishImageInfo
	 * @param bytes
	 * @return
	 */
	public static TeamPublishImageInfo decodeTeamPublishImageInfo(byte[] bytes) {
		// Returns null on any failure: null bytes, truncated data, a class rejected by the
		// allowlist, or a stream holding another type, which fails the cast. The stack trace is
		// only printed.
		TeamPublishImageInfo publishImageInfo = null;
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
	        // Class resolution goes through the prefix check in newObjectInputStream rather than a
	        // plain ObjectInputStream.
	        ObjectInputStream ois = newObjectInputStream(bis);
	        publishImageInfo = (TeamPublishImageInfo) ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return publishImageInfo;
	}

	private static ObjectInputStream newObjectInputStream(InputStream in) throws IOException {
		return new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				// Only array types and classes under java.lang., java.util. and
				// com.valmenia. may appear in the stream. Any other class makes readObject
				// throw InvalidClassException. A new field typed from another package needs its
				// prefix added here.
				String name = desc.getName();
				if (!name.startsWith("[") && !name.startsWith("java.lang.") && !name.startsWith("java.util.")
						&& !name.startsWith("com.valmenia.")) {
					throw new InvalidClassException(name, "unexpected class");
				}
				return super.resolveClass(desc);
			}
		};
	}

	/**
	 * 编码TeamPublishImageInfo
	 * @param publishImageInfo
	 * @return
	 */
	public static byte[] encodeTeamPublishImageInfo(TeamPublishImageInfo publishImageInfo) {
		// A null argument, or an IOException while writing, yields null instead of bytes.
		byte[] result = null;
		if (null != publishImageInfo) {
	        try {
	        	ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(baos);
				oos.writeObject(publishImageInfo);
				// The flush pushes the object stream's buffered data into the byte buffer before
				// toByteArray reads it. Without it, the copy could lack the tail of the object.
				oos.flush();
				result = baos.toByteArray();
				oos.close();
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	public String toString() {
		return "TeamPublishImageInfo{" +
				"photoList=" + photoList +
				", description=" + description +
				'}';
	}

	public List<Photo> getPhotoList() {
		return photoList;
	}

	public void setPhotoList(List<Photo> photoList) {
		this.photoList = photoList;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = true;
		if (this != o) {
			if (null == o || getClass() != o.getClass()) {
				result = false;
			} else {
				TeamPublishImageInfo that = (TeamPublishImageInfo) o;
				if (photoList != null ? !photoList.equals(that.photoList) : that.photoList != null) {
					result = false;
				} else if (description != null ? !description.equals(that.description) : that.description != null) {
					result = false;
				}
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		// Uses the same two fields as equals, so equal objects get equal hashes. For example, a
		// null list with a null description hashes to 0.
		int result = (photoList != null) ? photoList.hashCode() : 0;
		result = 31 * result + ((description != null) ? description.hashCode() : 0);
		return result;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public List<Long> getWhoCanVisitMemberIdList() {
		return whoCanVisitMemberIdList;
	}

	public void setWhoCanVisitMemberIdList(List<Long> whoCanVisitMemberIdList) {
		this.whoCanVisitMemberIdList = whoCanVisitMemberIdList;
	}

	public List<Long> getRemindWhoToVisitMemberIdList() {
		return remindWhoToVisitMemberIdList;
	}

	public void setRemindWhoToVisitMemberIdList(List<Long> remindWhoToVisitMemberIdList) {
		this.remindWhoToVisitMemberIdList = remindWhoToVisitMemberIdList;
	}

	public List<String> getPhotoFilePathList() {
		return photoFilePathList;
	}

	public void setPhotoFilePathList(List<String> photoFilePathList) {
		this.photoFilePathList = photoFilePathList;
	}
	
	
}
