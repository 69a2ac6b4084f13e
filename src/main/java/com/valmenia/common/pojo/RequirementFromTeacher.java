package com.valmenia.common.pojo;

/**
 * 老师的需求
 */
public class RequirementFromTeacher extends Requirement {
}
