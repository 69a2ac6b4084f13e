/*
 * Lists the school levels as shared SchoolType constants from nursery school to comprehensive
 * university, with ids rising by 10 from 1000 to 1050 and Chinese names under Locale.CHINA.
 */
package com.valmenia.common.pojo;

import java.util.Locale;

/**
 * 学校种类
 */
public class SchoolType extends IdNamePair {

    /**
     * 幼儿园
     */
    public static final SchoolType NurserySchool = new SchoolType(1000, "幼儿园", Locale.CHINA);

    /**
     * 小学
     */
    public static final SchoolType PrimarySchool = new SchoolType(1010, "小学", Locale.CHINA);

    /**
     * 初中
     */
    public static final SchoolType JuniorMiddleSchool = new SchoolType(1020, "初中", Locale.CHINA);

    /**
     * 高中
     */
    public static final SchoolType SeniorMiddleSchool = new SchoolType(1030, "高中", Locale.CHINA);

    /**
     * 专科院校
     */
    public static final SchoolType Academy = new SchoolType(1040, "专科院校", Locale.CHINA);

    /**
     * 综合性大学
     */
    public static final SchoolType University = new SchoolType(1050, "综合性大学", Locale.CHINA);

    /**
     * Public, so further school types beyond the six constants can be created.
     */
    public SchoolType(final int id, final String name, final Locale locale) {
        super(id, name, locale);
    }

    public SchoolType() {
        super();
    }
}
