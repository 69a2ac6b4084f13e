/*
 * Pairs an Authentication with a list of ChattingPeer entries in one object. Both values are
 * stored and returned by reference. equals and hashCode compare them by content, with null equal
 * to null.
 */
package com.valmenia.common.pojo.message;

import com.valmenia.common.pojo.Authentication;

import java.util.List;

public class DownloadMemberListByAuthentication {
    private Authentication authentication;
    private List<ChattingPeer> chattingPeerList;

    public DownloadMemberListByAuthentication(Authentication authentication, List<ChattingPeer> chattingPeerList) {
        this.authentication = authentication;
        this.chattingPeerList = chattingPeerList;
    }

    /**
     * Leaves both fields null, so the getters return null until the setters fill them in.
     */
    public DownloadMemberListByAuthentication() {
    }

    public Authentication getAuthentication() {
        return authentication;
    }

    public void setAuthentication(Authentication authentication) {
        this.authentication = authentication;
    }

    public List<ChattingPeer> getChattingPeerList() {
        return chattingPeerList;
    }

    public void setChattingPeerList(List<ChattingPeer> chattingPeerList) {
        this.chattingPeerList = chattingPeerList;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DownloadMemberListByAuthentication that = (DownloadMemberListByAuthentication) o;

        // Authentication equality is whatever that class's equals defines; two null
        // authentications count as equal.
        if (authentication != null ? !authentication.equals(that.authentication) : that.authentication != null)
            return false;
        // List.equals depends on order, so the same peers in a different order make the objects
        // unequal. Peers are compared by id, name and type.
        return chattingPeerList != null ? chattingPeerList.equals(that.chattingPeerList) : that.chattingPeerList == null;

    }

    @Override
    public int hashCode() {
        // Computed as 31 * hash(authentication) + hash(list), with null counting as 0.
        int result = authentication != null ? authentication.hashCode() : 0;
        result = 31 * result + (chattingPeerList != null ? chattingPeerList.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DownloadMemberListByAuthentication{" +
                "authentication=" + authentication +
                ", chattingPeerList=" + chattingPeerList +
                '}';
    }
}
