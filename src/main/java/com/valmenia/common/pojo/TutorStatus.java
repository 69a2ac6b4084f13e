package com.valmenia.common.pojo;

/**
 * 家教身份
 */
public class TutorStatus extends IdNamePair {
}
