/*
 * Groups the friends and teams that match some condition into one result object. Both sets are
 * stored and returned by reference. equals and hashCode compare them by content, with null equal
 * to null.
 */
package com.valmenia.common.pojo.message;

import com.valmenia.common.pojo.Member;

import java.util.Set;

public class ChattingObject {
    /**
     * 满足条件的好友集合
     */
    Set<Member> friendSet;
    /**
     * 满足条件的群集合
     */
    Set<Team> teamSet;

    public ChattingObject() {
    }

    public ChattingObject(Set<Member> friendSet, Set<Team> teamSet) {
        this.friendSet = friendSet;
        this.teamSet = teamSet;
    }

    public Set<Member> getFriendSet() {
        return friendSet;
    }

    public void setFriendSet(Set<Member> friendSet) {
        this.friendSet = friendSet;
    }

    public Set<Team> getTeamSet() {
        return teamSet;
    }

    public void setTeamSet(Set<Team> teamSet) {
        this.teamSet = teamSet;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChattingObject that = (ChattingObject) o;

        // Set.equals compares elements and ignores iteration order.
        if (friendSet != null ? !friendSet.equals(that.friendSet) : that.friendSet != null) return false;
        return teamSet != null ? teamSet.equals(that.teamSet) : that.teamSet == null;

    }

    @Override
    public int hashCode() {
        // A set's hash is the sum of its elements' hashes, so changing a set after this object
        // goes into a hash collection leaves the object in the wrong bucket.
        int result = friendSet != null ? friendSet.hashCode() : 0;
        result = 31 * result + (teamSet != null ? teamSet.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ChattingObject{" +
                "friendSet=" + friendSet +
                ", teamSet=" + teamSet +
                '}';
    }
}
