/*
 * Carries an Authentication together with a friend member's id in one object that can be written
 * with Java serialization. equals and hashCode combine both values, and a null authentication
 * equals only another null one.
 */
package com.valmenia.common.pojo.message;

import com.valmenia.common.pojo.Authentication;

import java.io.Serializable;

public class FriendMemberVisitor implements Serializable {
    /**
     * Java serialization writes this field too, so writing the object fails with
     * NotSerializableException if the stored Authentication is not Serializable.
     */
    private Authentication authentication;
    private long friendMemberId;

    public FriendMemberVisitor(Authentication authentication, long friendMemberId) {
        this.authentication = authentication;
        this.friendMemberId = friendMemberId;
    }

    public FriendMemberVisitor() {
    }

    public Authentication getAuthentication() {
        return authentication;
    }

    public void setAuthentication(Authentication authentication) {
        this.authentication = authentication;
    }

    public long getFriendMemberId() {
        return friendMemberId;
    }

    public void setFriendMemberId(long friendMemberId) {
        this.friendMemberId = friendMemberId;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FriendMemberVisitor that = (FriendMemberVisitor) o;

        if (friendMemberId != that.friendMemberId) return false;
        return authentication != null ? authentication.equals(that.authentication) : that.authentication == null;

    }

    @Override
    public int hashCode() {
        int result = authentication != null ? authentication.hashCode() : 0;
        // Example: a null authentication and friendMemberId 7 give 31 * 0 + 7 = 7.
        result = 31 * result + (int) (friendMemberId ^ (friendMemberId >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "FriendMemberVisitor{" +
                "authentication=" + authentication +
                ", friendMemberId=" + friendMemberId +
                '}';
    }
}
