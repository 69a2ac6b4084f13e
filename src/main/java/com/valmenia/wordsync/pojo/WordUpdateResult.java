/*
 * Records the outcome of a word update for one email: the words that were updated, the words that
 * failed, and a status code. The int constants and the nested enum share the codes 0, 10, 20, 30
 * and 40, but the field stores a raw byte, which is turned into an enum constant only in toString
 * through findByValue. listToString turns each word list into comma-joined text for that output.
 */
package com.valmenia.wordsync.pojo;

import java.util.List;

/**
 * @Description 上传更新的结果
 */
public class WordUpdateResult {
    /**
     * These ints carry the same codes as the enum below, so setUpdateStatus needs a cast, such as
     * (byte) SUCCESS.
     */
    public final static int UNKNOWN = 0;//未知
    public final static int FORBIDDEN = 10;   //禁止操作
    public final static int NOTHING_TO_UPDATE = 20;   //没有可更新的数据
    public final static int SUCCESS = 30;          //成功
    public final static int FAILED = 40;           //失败
    private List<String> updatedWordList;
    private List<String> failedUpdatedWordList;
    private String email;
    /**
     * Holds any byte, not only the five known codes.
     */
    private byte updateStatus;

    public WordUpdateResult() {
    }

    public WordUpdateResult(String email, byte updateStatus) {
        this.email = email;
        this.updateStatus = updateStatus;
    }

    public List<String> getUpdatedWordList() {
        return updatedWordList;
    }

    public void setUpdatedWordList(List<String> updatedWordList) {
        this.updatedWordList = updatedWordList;
    }

    public List<String> getFailedUpdatedWordList() {
        return failedUpdatedWordList;
    }

    public void setFailedUpdatedWordList(List<String> failedUpdatedWordList) {
        this.failedUpdatedWordList = failedUpdatedWordList;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Joins the non-null entries with commas, for example ["a", null, "b"] builds "a,b," and then
     * loses the trailing comma to give "a,b"; a null or empty list gives "".
     */
    private String listToString(List<String> list){
        StringBuffer wordStrBuf=new StringBuffer();
        if(list==null){
            return wordStrBuf.toString();
        }
        for (String word : list) {
            if (word != null) {
                wordStrBuf.append(word + ",");
            }
        }
        String wordStr = wordStrBuf.toString();
        // The length check keeps charAt from reading index -1 when nothing was appended.
        if (wordStr.length() > 0 && wordStr.charAt(wordStr.length() - 1) == ',') {
            wordStr = wordStr.substring(0, wordStr.length() - 1);
        }
        return wordStr;
    }

    @Override
    public String toString() {
        return "WordUploadUpdateResult{" +
                "updatedWordList=" + listToString(updatedWordList) +
                ", failedUpdatedWordList=" + listToString(failedUpdatedWordList) +
                ", email='" + email + '\'' +
                "'" +
                ",updateStatus='" + WordUpdateStatus.findByValue(updateStatus) +'\''
                + '}'
                + "'";
    }

    public byte getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(byte updateStatus) {
        this.updateStatus = updateStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WordUpdateResult that = (WordUpdateResult) o;

        if (updateStatus != that.updateStatus) return false;
        if (email != null ? !email.equals(that.email) : that.email != null) return false;
        if (failedUpdatedWordList != null ? !failedUpdatedWordList.equals(that.failedUpdatedWordList) : that.failedUpdatedWordList != null)
            return false;
        if (updatedWordList != null ? !updatedWordList.equals(that.updatedWordList) : that.updatedWordList != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = updatedWordList != null ? updatedWordList.hashCode() : 0;
        result = 31 * result + (failedUpdatedWordList != null ? failedUpdatedWordList.hashCode() : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);
        // The byte widens to int, so a negative status adds a negative amount to the hash.
        result = 31 * result + (int)updateStatus;
        return result;
    }

    /**
     * @Description 更新状态
     */
    public enum WordUpdateStatus {
        UNKNOWN((byte) 0,"UNKNOWN"),
        FORBIDDEN((byte) 10,"FORBIDDEN"),   //禁止操作
        NOTHING_TO_UPDATE((byte) 20,"NOTHING_TO_UPDATE"),   //没有可更新的数据
        SUCCESS((byte) 30,"SUCCESS"),                       //成功
        FAILED((byte) 40,"FAILED");                         //失败

        private byte value;
        private String name;

        /**
         * Linear scan over the constants that returns the first whose value equals b, or null when
         * none does, so callers must handle null.
         */
        public static WordUpdateStatus findByValue(byte b) {
            for (WordUpdateStatus result : values()) {
                if (result.getValue()==b) {
                    return result;
                }
            }
            return null;
        }
        WordUpdateStatus(byte value,String name) {
            this.value = value;
            this.name = name;
        }

        public final byte getValue() {
            return this.value;
        }

        /**
         * Changing value or name alters the single shared constant, which changes what findByValue
         * matches and toString prints everywhere.
         */
        public final void setValue(byte value) {
            this.value = value;
        }

        public final String getName() {
            return this.name;
        }

        public final void setName(String name) {
            this.name = name;
        }

        @Override
        public final String toString() {
           return "WordUpdateStatus{value="+this.value+", name=\'"+this.name+'\''+'}';

        }
    }
}
