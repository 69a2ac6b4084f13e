/*
 * Lists the kinds of content a team can publish, each with a byte id and a display name.
 * getInstanceById maps a numeric id back to a constant and falls back to NULL, so the lookup never
 * returns null.
 */
package com.valmenia.common.pojo.message;

/**
 * 团队发表信息的类型
 */
public enum TeamInfoType {
    NULL((byte) -1, "空值"),
    UNKNOWN((byte) 0, "未知类型"),
    URL((byte) 1, "URI链接"),
    IMAGE((byte) 10, "图片");

    private byte id;//类型id
    private String name;

    TeamInfoType(byte id, String name) {
        this.id = id;
        this.name = name;
    }
    /**
     * Calls equals on the constant, so a null argument gives false instead of throwing.
     */
    public static boolean isURLInfo(TeamInfoType type) {
        return TeamInfoType.URL.equals(type);
    }
    public static boolean isImageInfo(TeamInfoType type) {
    	return TeamInfoType.IMAGE.equals(type);
    }
    /**
     * The int argument is compared with the widened byte ids 1, 10 and 0. For example, 10 gives
     * IMAGE, while 5 or -1 give NULL. NULL is the fallback rather than a value looked up by id.
     */
    public static TeamInfoType getInstanceById(int typeId) {
    	if (typeId == TeamInfoType.URL.getId()) {
    		return TeamInfoType.URL;
    	} else {
    		if (typeId == TeamInfoType.IMAGE.getId()) {
    			return TeamInfoType.IMAGE;
    		}
    		if (typeId == TeamInfoType.UNKNOWN.getId()) {
    			return TeamInfoType.UNKNOWN;
    		}
    	}
    	return TeamInfoType.NULL;
    }
    
    public final boolean isURLInfo() {
        return TeamInfoType.URL.equals(this);
    }
    public final boolean isImageInfo() {
    	return TeamInfoType.IMAGE.equals(this);
    }

    public final byte getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    @Override
    public final String toString() {
        return "TeamInfoType{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
