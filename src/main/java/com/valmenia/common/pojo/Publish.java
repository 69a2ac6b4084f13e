/*
 * Declares one operation that publishes a Requirement and reports success as a boolean.
 */
package com.valmenia.common.pojo;

/**
 * 发布需求
 */
public interface Publish {

    boolean publish(final Requirement requirement);
}
