/*
 * Names each relation one member can hold toward another with a byte id, and looks a type up by
 * that id.
 */
package com.valmenia.common.pojo.message;

/**
 * 这是一个会员关系的分类定义.
 */
public enum  MemberRelationType  {
    UNKNOWN((byte) 0, "未定义"), // 查不到对应id时的默认值
	STRANGER((byte) 1, "陌生人"),

	FOCUS((byte) 2, "已关注"),

	ACQUAINTANCE((byte) 3, "认识的人"),


	FRIEND((byte) 4, "朋友"),
	REJECT((byte) 5, "已拒绝"),

	BLACKLIST((byte) 6, "黑名单");


	/**
	 * Example: id 4 returns FRIEND; an id with no constant, such as 7, returns UNKNOWN.
	 */
	public static MemberRelationType getMemberRelationTypeById(byte id) {
		MemberRelationType[] memberRelationTypes = MemberRelationType.values();

		MemberRelationType memberRelationType = MemberRelationType.UNKNOWN;
		for (int i = 0; i < memberRelationTypes.length; i++) {
			if (id == memberRelationTypes[i].getId()) {
				memberRelationType = memberRelationTypes[i];
				break;
			}
		}

		return memberRelationType;
	}
	MemberRelationType(byte id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * id.
	 */
	private byte id;

	/**
	 * name.
	 */
	private String name;

	public final byte getId() {
		return id;
	}
    
 
	/**
	 * Changes the shared enum constant itself, so every later lookup and comparison by id sees the
	 * new value.
	 */
	public final void setId(byte id) {
		this.id = id;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	@Override
	public final String toString() {
		return "MemberRelationType{" + "id=" + id + ", name='" + name + '\'' + '}';
	}

}
