/*
 * Describes a shared link post: a preview Photo, title, URL, description, and visit and praise
 * counts. All six fields travel through Externalizable in a fixed order. The static encode and
 * decode methods convert a whole object to and from Java serialization bytes. Decoding uses an
 * ObjectInputStream that resolves only allowlisted class names. equals and hashCode look only at
 * photo, title and url, so the description and counters do not affect identity.
 */
package com.valmenia.common.pojo.message;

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

/**
 * TeamPublishInfo的信息具体明细
 * 里面封装了url链接内容
 */
public class TeamPublishUrlInfo implements Externalizable {
	/**
	 * Stored as a long and serialized after visitCount, the reverse of the order in which the
	 * fields are declared.
	 */
	private long praiseCount;//赞的次数
	private long visitCount;//浏览的次数
	private Photo photo;
	private String title;
	private String url;
	private String description;

	/**
	 * Needed by Externalizable deserialization; readExternal then fills every field.
	 */
	public TeamPublishUrlInfo() {
		super();
	}
	
	public TeamPublishUrlInfo(Photo photo, String title, String url) {
		// Leaves the description null; both counters start at 0.
		this(photo, title, url, null);
	}

	public TeamPublishUrlInfo(Photo photo, String title, String url, String description) {
		super();
		this.photo = photo;
		this.title = title;
		this.url = url;
		this.description = description;
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// The order must mirror writeExternal exactly: photo, title, url, description, visitCount,
		// then praiseCount. Swapping the two readLong calls would quietly exchange the counts
		// instead of failing.
		this.photo = (Photo) in.readObject();
		this.title = (String) in.readObject();
		this.url = (String) in.readObject();
		this.description = (String) in.readObject();
		this.visitCount = in.readLong();
		this.praiseCount = in.readLong();
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeObject(this.photo);
		out.writeObject(this.title);
		out.writeObject(this.url);
		out.writeObject(this.description);
		out.writeLong(visitCount);
		out.writeLong(praiseCount);
	}

	/**
	 * 解码TeamPublishUrlInfo
	 * @param bytes
	 * @return
	 */
	public static TeamPublishUrlInfo decodeTeamPublishUrlInfo(byte[] bytes) {
		// Returns null on null input, truncated bytes, a rejected class or a stream holding
		// another type. The exception is only printed.
		TeamPublishUrlInfo publishUrlInfo = null;
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
	        ObjectInputStream ois = newObjectInputStream(bis);
	        publishUrlInfo = (TeamPublishUrlInfo) ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return publishUrlInfo;
	}

	private static ObjectInputStream newObjectInputStream(InputStream in) throws IOException {
		return new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				// Allows only arrays and classes under java.lang., java.util. and
				// com.valmenia. Photo passes because of its package.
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
	 * 编码TeamPublishUrlInfo
	 * @param publishUrlInfo
	 * @return
	 */
	public static byte[] encodeTeamPublishUrlInfo(TeamPublishUrlInfo publishUrlInfo) {
		// Null input, or an IOException while writing, yields null. The flush happens before
		// toByteArray so that the copied bytes are complete.
		byte[] result = null;
		if (null != publishUrlInfo) {
	        try {
	        	ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(baos);
				oos.writeObject(publishUrlInfo);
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

	public Photo getPhoto() {
		return photo;
	}

	public void setPhoto(Photo photo) {
		this.photo = photo;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public boolean equals(Object o) {
		// Compares photo, then title, then url, with two nulls counting as equal. Two posts
		// differing only in description or counts are equal.
		boolean result = true;
		if (this != o) {
			if (null == o || getClass() != o.getClass()) {
				result = false;
			} else {
				TeamPublishUrlInfo that = (TeamPublishUrlInfo) o;
				if (photo != null ? !photo.equals(that.photo) : that.photo != null) {
					result = false;
				} else if (title != null ? !title.equals(that.title) : that.title != null) {
					result = false;
				} else if (url != null ? !url.equals(that.url) : that.url != null) {
					result = false;
				}
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		// Built from the same three fields as equals, with factor 31 and 0 for nulls. Changing the
		// counters therefore never changes the hash.
		int result = (photo != null) ? photo.hashCode() : 0;
		result = 31 * result + ((title != null) ? title.hashCode() : 0);
		result = 31 * result + ((url != null) ? url.hashCode() : 0);
		return result;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public long getVisitCount() {
		return visitCount;
	}

	public void setVisitCount(long visitCount) {
		this.visitCount = visitCount;
	}

	public long getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(long praiseCount) {
		this.praiseCount = praiseCount;
	}

	@Override
	public String toString() {
		return "TeamPublishUrlInfo{" +
				"photo=" + photo +
				", title='" + title + '\'' +
				", url='" + url + '\'' +
				", description='" + description + '\'' +
				", visitCount=" + visitCount +
				", praiseCount=" + praiseCount +
				'}';
	}
}
