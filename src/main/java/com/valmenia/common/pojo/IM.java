package com.valmenia.common.pojo;

import java.io.Serializable;

/**
 * 即时通讯账号. It holds no account yet, so any two are equal.
 */
public class IM implements Serializable {

    @Override
    public boolean equals(final Object o) {
        return o != null && getClass() == o.getClass();
    }

    @Override
    public int hashCode() {
        return IM.class.hashCode();
    }
}
