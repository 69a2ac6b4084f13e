/*
 * Offers a fixed ladder of schooling levels as shared IdNamePair constants, from kindergarten at
 * id 1000 to postdoctoral at 1080 in steps of 10, each named in Chinese under Locale.CHINA. The
 * public constructors still allow further levels to be created.
 */
package com.valmenia.common.pojo;

import java.util.Locale;

//枚举类型的抽象封装
public class EducationType extends IdNamePair {

    public EducationType() {

    }

    public EducationType(int id, String name, Locale locale) {
        super(id, name, locale);
    }

    /**
     * Ids rise with the level, so comparing ids orders the levels from lowest to highest.
     */
    public static final EducationType Kindergarten = new EducationType(1000, "幼儿园", Locale.CHINA);//幼儿园
    public static final EducationType PrimarySchool = new EducationType(1010, "小学", Locale.CHINA);//小学
    public static final EducationType JuniorMiddleSchool = new EducationType(1020, "初中", Locale.CHINA);//初中
    public static final EducationType SeniorSchool = new EducationType(1030, "高中", Locale.CHINA);//高中
    public static final EducationType JuniorCollege = new EducationType(1040, "大专", Locale.CHINA); //大专
    public static final EducationType Undergraduate = new EducationType(1050, "本科", Locale.CHINA); //本科
    public static final EducationType Postgraduate = new EducationType(1060, "研究生", Locale.CHINA); //硕士研究生
    public static final EducationType Doctor = new EducationType(1070, "博士", Locale.CHINA); //博士
    public static final EducationType Postdoctor = new EducationType(1080, "博士后", Locale.CHINA); //博士后

}
