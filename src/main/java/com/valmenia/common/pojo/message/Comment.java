/*
 * A comment recording the author's member id, its text and a time as a long. It is Serializable
 * for Java object streams. equals and hashCode use all three fields together.
 */
package com.valmenia.common.pojo.message;

import java.io.Serializable;

public class Comment implements Serializable {
    private long memberId;
    private String content;
    /**
     * Kept as a raw long; nothing here fixes its unit.
     */
    private long whatTime;

    public Comment() {
    }

    public Comment(long memberId, String content, long whatTime) {
        this.memberId = memberId;
        this.content = content;
        this.whatTime = whatTime;
    }

    @Override
    public String toString() {
        return "Comment{" +
                "memberId=" + memberId +
                ", content=" + content +
                ", whatTime=" + whatTime +
                '}';
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    /**
     * Returns the String as a CharSequence, so callers that need a String must call toString or
     * cast.
     */
    public CharSequence getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getWhatTime() {
        return whatTime;
    }

    public void setWhatTime(long whatTime) {
        this.whatTime = whatTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Comment comment = (Comment) o;

        if (memberId != comment.memberId) return false;
        if (whatTime != comment.whatTime) return false;
        // Null content equals only null content; otherwise String.equals compares the characters.
        return content != null ? content.equals(comment.content) : comment.content == null;

    }

    @Override
    public int hashCode() {
        // Example: memberId 1, content null and whatTime 2 give 31 * (31 * 1 + 0) + 2 = 963.
        int result = (int) (memberId ^ (memberId >>> 32));
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (int) (whatTime ^ (whatTime >>> 32));
        return result;
    }
}
