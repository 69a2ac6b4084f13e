package com.valmenia.common.pojo;

import java.io.Serializable;

/**
 * 证件: the kind of document, its number and whom it names.
 */
public class Id implements Serializable {

    private IdType idType;

    private String number;

    private Name name;

    private Sex sex;

    public Id() {
    }

    public Id(final IdType idType, final String number, final Name name, final Sex sex) {
        this.idType = idType;
        this.number = number;
        this.name = name;
        this.sex = sex;
    }
}
