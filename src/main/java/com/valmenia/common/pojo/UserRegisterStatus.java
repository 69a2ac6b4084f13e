/*
 * Lists registration outcomes, starting with a NULL constant, and gives five final predicates, one
 * for each constant except NULL, each an identity comparison. Each predicate has the same name as
 * the constant it tests, which Java allows because methods and fields are looked up separately.
 */
package com.valmenia.common.pojo;

import java.io.Serializable;

public enum UserRegisterStatus implements Serializable {
    NULL,
    noRegisterYet,
    registerSuccess,
    registerFailed,
    registerUserHasExist/*已存在*/,
    networkBroken;


    public final boolean registerSuccess() {
        return this == registerSuccess;
    }

    public final boolean registerFailed() {
        return this == registerFailed;
    }

    public final boolean noRegisterYet() {
        return this == noRegisterYet;
    }

    public final boolean registerUserHasExist() {
        return this == registerUserHasExist;
    }

    public final boolean networkBroken() {
        return this == networkBroken;
    }


}
