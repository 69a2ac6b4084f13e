/*
 * Holds a list of members and reads one from a JSON file. parseMemberList reads the whole file as
 * UTF-8 text and parses it with the Gson from getCustomGson, whose registered adapters handle Date
 * and byte[] fields. A read failure is printed and gives null. equals and hashCode depend only on
 * the list, and two null lists count as equal.
 */
package com.valmenia.common.pojo.message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valmenia.common.pojo.Member;
import com.valmenia.common.pojo.json.ByteArrayToBase64TypeAdapter;
import com.valmenia.common.pojo.json.DateOfLongType;
import com.valmenia.common.tool.FileTool;

import java.io.FileInputStream;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class MemberList {

	private List<Member> memberList;

	public MemberList() {
	}

	public MemberList(List<Member> memberList) {
		this.memberList = memberList;
	}

	public List<Member> getMemberList() {
		return memberList;
	}

	public void setMemberList(List<Member> memberList) {
		this.memberList = memberList;
	}

	/**
	 * 自定义gson,注册Date和byte[]的序列化适配器.
	 *
	 * @return 自定义的gson
	 */
	public static Gson getCustomGson() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapter(Date.class, new DateOfLongType());
		gsonBuilder.registerTypeHierarchyAdapter(byte[].class, new ByteArrayToBase64TypeAdapter());
		// A new Gson is built on every call.
		return gsonBuilder.create();
	}

	/**
	 * 解析出来原始的 会员列表.
	 *
	 * @param memberListInFileSystemPath
	 *            会员列表内容的文件存放路径.
	 * @return 会员列表, or null when the file cannot be read
	 */
	public static List<Member> parseMemberList(String memberListInFileSystemPath) {
		String fullJsonStr = null;
		// Any exception while opening or reading, such as a missing file, is printed, and the
		// method returns null before any parsing.
		try {
			// 获取二进制数据
			FileInputStream in = new FileInputStream(memberListInFileSystemPath);
			byte[] byteBuffer = FileTool.inputstreamToByteArray(in);
			in.close();
			fullJsonStr = new String(byteBuffer, "utf-8");
			System.out.println(fullJsonStr); // 可以调试一下，看看返回的数据是啥样的
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// The anonymous TypeToken subclass keeps List<Member> at run time, so Gson builds Member
		// objects rather than generic maps.
		Type memberListType = new TypeToken<List<Member>>() {
		}.getType();
		List<Member> memberList = getCustomGson().fromJson(fullJsonStr, memberListType);
		for (Member m : memberList) {
			System.out.println("保存后json文件读出会员 memberId=" + m.getMemberId() + " hashCode=" + m.hashCode());
		}
		return memberList;
	}

	@Override
	public String toString() {
		return "MemberList{" +
				"memberList=" + memberList +
				'}';
	}


	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		MemberList that = (MemberList) o;

		return memberList != null ? memberList.equals(that.memberList) : that.memberList == null;

	}

	@Override
	public int hashCode() {
		return memberList != null ? memberList.hashCode() : 0;
	}
}
