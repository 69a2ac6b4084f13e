/*
 * Bundles a list of Word objects with an email and an already-encrypted password so they can be
 * handed around as one transfer unit. The no-argument constructor starts with an empty LinkedList,
 * while the two-argument constructor leaves the list null, so getWordList can return null.
 * Equality and hashing use all three fields with null-safe checks.
 */
package com.valmenia.wordsync.pojo;

import java.util.LinkedList;
import java.util.List;

/**
 * @Description 传输任务
 */
public class WordTransferTask {
    private List<Word> wordList;
    private String email;
    private String cryptographicPassword;//加密后的密码

    public WordTransferTask() {
        wordList = new LinkedList<>();
    }

    public WordTransferTask(String email, String cryptographicPassword) {
        // Delegating with null means wordList is null, not empty, so callers must set a list
        // before adding words.
        this(email, cryptographicPassword, null);
    }

    public WordTransferTask(String email, String cryptographicPassword, List<Word> wordList) {
        this.email = email;
        this.cryptographicPassword = cryptographicPassword;
        this.wordList = wordList;
    }

    public List<Word> getWordList() {
        return wordList;
    }

    public void setWordList(List<Word> wordList) {
        this.wordList = wordList;
    }


    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCryptographicPassword() {
        return cryptographicPassword;
    }

    public void setCryptographicPassword(String cryptographicPassword) {
        this.cryptographicPassword = cryptographicPassword;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WordTransferTask that = (WordTransferTask) o;

        // Two null passwords count as equal, and a null against a non-null value does not.
        if (cryptographicPassword != null ? !cryptographicPassword.equals(that.cryptographicPassword) : that.cryptographicPassword != null)
            return false;
        if (email != null ? !email.equals(that.email) : that.email != null) return false;
        if (wordList != null ? !wordList.equals(that.wordList) : that.wordList != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals with the usual 31 multiplier, so equal tasks hash
        // alike; the list part depends on element order and each Word's hashCode.
        int result = wordList != null ? wordList.hashCode() : 0;
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (cryptographicPassword != null ? cryptographicPassword.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "WordTransferTask{" +
                "wordList=" + wordList +
                ", email='" + email + '\'' +
                ", cryptographicPassword='" + cryptographicPassword + '\'' +
                '}';
    }
}
