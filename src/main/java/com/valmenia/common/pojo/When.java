/*
 * Holds two java.sql.Timestamp values, a publish time and an expiry time, behind plain getters and
 * setters, and gives them value semantics. equals and hashCode both use exactly these two fields
 * and treat null safely, so equal objects hash alike. equals also requires the same runtime class,
 * so an instance of a subclass never equals a plain When.
 */
package com.valmenia.common.pojo;

import java.io.Serializable;
import java.sql.Timestamp;

public class When implements Serializable {

    /**
     * 发布时间
     */
    java.sql.Timestamp publishTime;

    /**
     * 失效时间
     */
    java.sql.Timestamp expiredTime;

    public When() {
    }

    public Timestamp getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(Timestamp publishTime) {
        this.publishTime = publishTime;
    }

    public Timestamp getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(Timestamp expiredTime) {
        this.expiredTime = expiredTime;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Starts from 1 and mixes expiredTime before publishTime; a null field adds 0.
        result = prime * result + ((expiredTime == null) ? 0 : expiredTime.hashCode());
        result = prime * result + ((publishTime == null) ? 0 : publishTime.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        When other = (When) obj;
        // Two nulls count as equal, and a null never equals a set value; Timestamp.equals also
        // compares the nanosecond part.
        if (expiredTime == null) {
            if (other.expiredTime != null)
                return false;
        } else if (!expiredTime.equals(other.expiredTime))
            return false;
        if (publishTime == null) {
            if (other.publishTime != null)
                return false;
        } else if (!publishTime.equals(other.publishTime))
            return false;
        return true;
    }

    @Override
    public String toString() {
        // A null field prints as null through string concatenation.
        return "When [publishTime=" + publishTime + ", expiredTime=" + expiredTime + "]";
    }

}
