package com.valmenia.common.pojo;

/**
 * 会员验证结果: the member server's answer, and the code the screens pass through their handlers.
 */
public enum MemberValidation {
    UNKNOWN_ERROR(0),
    MEMBER_VALID(1),
    MEMBER_PASSWORD_ERROR(2),
    MEMBER_NOT_EXIST(3),
    MEMBER_EXIST(4),
    NETWORK_ERROR(5),
    SERVER_ERROR(6);

    private final int value;

    MemberValidation(final int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * UNKNOWN_ERROR for a value no constant has.
     */
    public static MemberValidation getMemberValidationByValue(final int value) {
        for (final MemberValidation validation : values()) {
            if (validation.value == value) {
                return validation;
            }
        }
        return UNKNOWN_ERROR;
    }
}
