/*
 * Wraps one team post: a type id byte, an opaque byte payload and a list of friend comments. The
 * three fields are written and read in a fixed order through Externalizable. The static encode and
 * decode methods convert a whole object to and from Java serialization bytes. Decoding resolves
 * only allowlisted class names, and it returns null instead of throwing on failure. This class
 * never checks that teamInfo matches teamInfoTypeId.
 */
package com.valmenia.common.pojo.message;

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
import java.util.Arrays;
import java.util.List;

/**
 * 团队发表的信息info正文
 */
public class TeamPublishInfo implements Externalizable {
	/**
	 * Holds a TeamInfoType id, which TeamInfoType.getInstanceById turns back into a constant.
	 * Unknown values are stored as given.
	 */
	private byte teamInfoTypeId;//团队信息的类型id(URL、IMAGE)
	private byte[] teamInfo;//任意类型的团队信息(URL、IMAGE)
	private List<Comment> friendCommentList;//朋友评论列表  

	public TeamPublishInfo() {
		super();
	}

	public TeamPublishInfo(byte teamInfoTypeId, byte[] teamInfo, List<Comment> friendCommentList) {
		super();
		this.teamInfoTypeId = teamInfoTypeId;
		this.teamInfo = teamInfo;
		this.friendCommentList = friendCommentList;
	}
	/**
	 * Stores the enum's byte id. A null teamInfoType throws NullPointerException.
	 */
	public TeamPublishInfo(TeamInfoType teamInfoType, byte[] teamInfo, List<Comment> friendCommentList) {
		this(teamInfoType.getId(), teamInfo, friendCommentList);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Reads the primitive byte first, then the array, then the list, matching writeExternal.
		// Both methods must change together.
		this.teamInfoTypeId = in.readByte();
		this.teamInfo = (byte[]) in.readObject();
		this.friendCommentList = (List<Comment>) in.readObject();
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeByte(teamInfoTypeId);
		out.writeObject(teamInfo);
		out.writeObject(this.friendCommentList);
	}

	/**
	 * 解码TeamPublishInfo
	 * @param bytes
	 * @return
	 */
	public static TeamPublishInfo decodeTeamPublishInfo(byte[] bytes) {
		// Returns null for null input, corrupt bytes, a rejected class or a stream that is not a
		// TeamPublishInfo. The error is only printed.
		TeamPublishInfo publishInfo = null;
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
	        ObjectInputStream ois = newObjectInputStream(bis);
	        publishInfo = (TeamPublishInfo) ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return publishInfo;
	}

	private static ObjectInputStream newObjectInputStream(InputStream in) throws IOException {
		return new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				// Only arrays and classes under java.lang., java.util. and com.valmenia. are
				// resolved. Comment elements in the list must therefore stay in an allowed
				// package.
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
	 * 编码TeamPublishInfo
	 * @param publishInfo
	 * @return
	 */
	public static byte[] encodeTeamPublishInfo(TeamPublishInfo publishInfo) {
		// Null input, or an IOException while writing, yields null. The flush runs before
		// toByteArray so that all buffered output is included.
		byte[] result = null;
		if (null != publishInfo) {
	        try {
	        	ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(baos);
				oos.writeObject(publishInfo);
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

	/**
	 * 团队信息的类型id(URL、IMAGE)
	 * @return
	 */
	public byte getTeamInfoTypeId() {
		return teamInfoTypeId;
	}
	
	/**
	 * 团队信息的类型id(URL、IMAGE)
	 * @param teamInfoTypeId
	 */
	public void setTeamInfoTypeId(byte teamInfoTypeId) {
		this.teamInfoTypeId = teamInfoTypeId;
	}

	/**
	 * 任意类型的团队信息(URL、IMAGE)
	 * @return
	 */
	public byte[] getTeamInfo() {
		return teamInfo;
	}

	/**
	 * 任意类型的团队信息(URL、IMAGE)
	 * @param info
	 */
	public void setTeamInfo(byte[] info) {
		this.teamInfo = info;
	}

	public List<Comment> getFriendCommentList() {
		return friendCommentList;
	}
	public void setFriendCommentList(List<Comment> friendCommentList) {
		this.friendCommentList = friendCommentList;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = true;
		if (this != o) {
			if (null == o || getClass() != o.getClass()) {
				result = false;
			} else {
				TeamPublishInfo that = (TeamPublishInfo) o;
				// Returns false directly instead of setting result; the outcome is the same as in
				// the other branches.
				if (teamInfoTypeId != that.teamInfoTypeId) {
					return false;
				} else if (!Arrays.equals(teamInfo, that.teamInfo)) {
					result = false;
				} else if (friendCommentList != null ? !friendCommentList.equals(that.friendCommentList) : that.friendCommentList != null) {
					result = false;
				}
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		// Combines the same three fields as equals. Arrays.hashCode hashes by content, so equal
		// payloads in different array objects hash alike.
		int result = (int) teamInfoTypeId;
		result = 31 * result + ((teamInfo != null) ? Arrays.hashCode(teamInfo) : 0);
		result = 31 * result + ((friendCommentList != null) ? friendCommentList.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "TeamPublishInfo{" +
				"teamInfoTypeId=" + teamInfoTypeId +
				", teamInfo=" + Arrays.toString(teamInfo) +
				", friendCommentList=" + friendCommentList +
				'}';
	}
}
