/*
 * Declares a search that takes a Requirement and returns a raw Set of matches.
 */
package com.valmenia.common.pojo;

import java.util.Set;

/**
 * 根据需求搜索
 */
public interface Search {
    Set search(final Requirement requirement);
}
