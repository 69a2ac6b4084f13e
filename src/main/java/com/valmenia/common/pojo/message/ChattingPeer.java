/*
 * Identifies the other side of a conversation by id, display name and peer type. isMember and
 * isTeam test the type. equals and hashCode use all three fields, so two peers with the same id
 * but different names are not equal.
 */
package com.valmenia.common.pojo.message;

/**
 * 会话的对象
 */
public class ChattingPeer {
    private long id;
    private String name;
    private ChattingPeerType chattingPeerType;

    public ChattingPeer() {
    }

    public ChattingPeer(long id, String name, ChattingPeerType chattingPeerType) {
        this.id = id;
        this.name = name;
        this.chattingPeerType = chattingPeerType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ChattingPeerType getChattingPeerType() {
        return chattingPeerType;
    }

    public void setChattingPeerType(ChattingPeerType chattingPeerType) {
        this.chattingPeerType = chattingPeerType;
    }

    public boolean isMember() {
        // Calling equals on the constant means a null type returns false instead of throwing.
        return ChattingPeerType.MEMBER.equals(this.chattingPeerType);
    }

    /**
     * Only PRIVATE_TEAM counts as a team here; PUBLIC_TEAM, BROADCAST_TEAM and a null type all
     * return false.
     */
    public boolean isTeam() {
        return ChattingPeerType.PRIVATE_TEAM.equals(this.chattingPeerType);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChattingPeer that = (ChattingPeer) o;

        if (id != that.id) return false;
        // Enum constants are singletons, so reference comparison is exact and also handles null on
        // either side.
        if (chattingPeerType != that.chattingPeerType) return false;
        return name != null ? name.equals(that.name) : that.name == null;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves; for id 5 this gives
        // 5, which is then multiplied by 31 before the name's hash is added.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (chattingPeerType != null ? chattingPeerType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ChattingPeer{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", chattingPeerType=" + chattingPeerType +
                '}';
    }
}
