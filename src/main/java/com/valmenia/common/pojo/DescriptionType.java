/*
 * Enumerates the type codes a Description carries, each with a numeric id and a Chinese display
 * name. Ids below MATERIAL_START's 10000 mark transient kinds such as heartbeats,
 * acknowledgements, commands and events. Ids from 10000 to 100000 inclusive mark material content,
 * and images occupy 11000 to 11999. The is-methods test either a range or a single constant, and
 * getDescriptionTypeById turns a stored id back into a constant through a map built on first use.
 */
package com.valmenia.common.pojo;

import java.util.Hashtable;

/**
 * 描述类型
 *
 */
public enum DescriptionType {

    // 空值
    NULL(-1, "空值"),

    // 未指定类型
    UNKNOWN(0, "未知类型"),

    //标记心跳,心跳包规划
    HEARTBEAT(1000, "心跳"),

    //标记反馈
    ACK(2000, "应答"),

    //标记指令
    CMD(3000, "指令"),

    //用户登陆
    CMD_USER_LOGIN(3900, "用户登陆"),

    //标记终端链接状态:在线,离线,请注意,该处指定的是发送类型,
    //而不是发送内容载体
    CMD_DEVICE_STATUS(3950, "终端状态"),

    //发送手机短信
    CMD_SEND_MOBILE_SHORT_MESSAGE(3998, "发送手机短信"),

    //标记是USB的CH372命令(CH372Command)
    CH372Command(3999, "CH372Command"),

    //标记事件
    EVENT(4000, "事件"),

    //标记连接上和断开事件
    CONNECTION_EVENT(4010, "连接事件"),

    //标记JSONObject
    JSONTRANSPORT(4500, "JSONTransport"),

    //起始
    MATERIAL_START(10000, "实物信息"),

    // 文本
    TEXT(10100, "文本"),

    // HTML文档
    HTML(10200, "网页"),

    // byte字节信息:描述内容为字节内容
    BYTE(10300, "字节"),

    // 图像
    IMAGE(11000, "图像"),

    // PNG图像
    IMAGE_PNG(11001, "PNG"),

    // JPG图像
    IMAGE_JPG(11201, "JPG"),

    // GIF图像
    IMAGE_GIF(11301, "GIF"),

    IMAGE_SVG(11401, "SVG"),

    /**
     * Its id 11999 is the upper bound that isImageType tests, so any constant given an id from
     * 11000 to 11999 counts as an image.
     */
    IMAGE_BMP(11999, "BMP"),

    //音频
    AUDIO(12500, "音频"),

    //视频
    VIDEO(12600, "视频"),

    //文件
    FILE(13000, "文件"),

    //地理位置
    LOCATION(14000, "地理位置"),

    // 图片+地理位置
    STREET_VIEW(14010, "图片+地理位置"),

    // 表情图标
    EMOTION(15000, "表情图标"),

    //会员关系变化消息
    MEMBER_RELATION_CHANGE(60010, "会员关系变化"),

    //朋友圈信息
    TEAM_PUBLISH_INFO(60100, "朋友圈信息"),

    //朋友圈信息评论
    TEAM_PUBLISH_COMMENT(60110, "朋友圈信息评论"),

    //终止
    MATERIAL_END(100000, "实物信息");

    /**
     * 描述类型ID
     */
    private long id;

    /**
     * 描述类型名称
     */
    private String name;

    /**
     * Built lazily on the first lookup by id and published only once filled. Ids must be unique,
     * or a later constant replaces an earlier one in the map.
     */
    private static volatile Hashtable<Long, DescriptionType> table = null;

    private DescriptionType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public final long getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isMaterialType() {
        return isMaterialType(this);
    }

    public static boolean isMaterialType(DescriptionType descriptionType) {
        // Both bounds are inclusive, so MATERIAL_START and MATERIAL_END themselves count as
        // material; a null argument gives false.
        return descriptionType != null && descriptionType.getId() >= MATERIAL_START.getId() && descriptionType.getId() <= MATERIAL_END.getId();
    }

    public final boolean isTemporaryType() {
        // NULL at -1 and UNKNOWN at 0 fall below 10000 and so count as temporary, while the
        // material check rejects them.
        return this.id < MATERIAL_START.getId();
    }

    /**
     * Overloads rather than overrides Object.equals. Callers whose argument is statically a
     * DescriptionType, such as the single-constant is-methods below, resolve to this version,
     * which returns false for null instead of throwing.
     */
    public final boolean equals(DescriptionType obj) {
        if (obj != null) {
            return this.id == obj.getId();
        }
        return false;
    }

    public static boolean isImageType(DescriptionType descriptionType) {
        return descriptionType != null && descriptionType.getId() >= IMAGE.getId() && descriptionType.getId() <= IMAGE_BMP.getId();
    }

    public final boolean isImageType() {
        return isImageType(this);
    }

    public static boolean isTextType(DescriptionType descriptionType) {
        return TEXT.equals(descriptionType);
    }

    public final boolean isTextType() {
        return TEXT.equals(this);
    }

    public static boolean isAudioType(DescriptionType descriptionType) {
        return AUDIO.equals(descriptionType);
    }

    public final boolean isAudioType() {
        return AUDIO.equals(this);
    }

    public static boolean isVideoType(DescriptionType descriptionType) {
        return VIDEO.equals(descriptionType);
    }

    public final boolean isVideoType() {
        return VIDEO.equals(this);
    }

    public static boolean isLocationType(DescriptionType descriptionType) {
        return LOCATION.equals(descriptionType);
    }

    public final boolean isLocationType() {
        return LOCATION.equals(this);
    }

    public static boolean isStreetViewType(DescriptionType descriptionType) {
        return STREET_VIEW.equals(descriptionType);
    }

    public final boolean isStreetViewType() {
        return STREET_VIEW.equals(this);
    }

    public final boolean isTeamPublishInfoType() {
        return isTeamPublishInfoType(this);
    }

    public static boolean isTeamPublishInfoType(DescriptionType descriptionType) {
        return TEAM_PUBLISH_INFO.equals(descriptionType);
    }

    /**
     * 检测指定的描述类型是否为会员关系变化
     *
     * @param descriptionType
     * @return
     */
    public static boolean isMemberRelationChangeType(DescriptionType descriptionType) {
        return MEMBER_RELATION_CHANGE.equals(descriptionType);
    }

    public static DescriptionType getDescriptionTypeById(long id) {
        if (table == null) {
            // The map is filled in a local variable and assigned to the volatile field only when
            // complete, so no reader sees a half-filled table. Two threads racing here each build
            // an equal map, and one assignment simply replaces the other.
            Hashtable<Long, DescriptionType> filled = new Hashtable<Long, DescriptionType>();
            DescriptionType[] types = DescriptionType.values();
            for (DescriptionType e : types) {
                filled.put(e.getId(), e);
            }
            table = filled;
        }
        // The long id is boxed to Long to match the keys taken from getId. A missing id prints to
        // standard error and returns null rather than throwing.
        DescriptionType descriptionType = table.get(id);
        if (null == descriptionType) {
            System.err.println("id=" + id + " 不存在当前MyDescriptionType的范围内.");
            return null;
        }
        return descriptionType;
    }

    @Override
    public final String toString() {
        return "DescriptionType{" +
                "id=" + this.id +
                ", name='" + this.name + '\'' +
                '}';
    }
}
