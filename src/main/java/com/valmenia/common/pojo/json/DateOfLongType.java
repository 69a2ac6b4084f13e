package com.valmenia.common.pojo.json;

import com.google.a.k;
import com.google.a.l;
import com.google.a.m;
import com.google.a.r;
import com.google.a.s_2;
import com.google.a.t;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * 将一个常数表示的日期（1970-1-1至现在的毫秒数）转换成java.util.Date类型
 * Serialize
 */
public class DateOfLongType implements l<Date>, t<Date> {


    @Override
    public Date deserialize(m json, Type typeOfT, k context) {
        return new Date(json.h().d());
    }

    @Override
    public m serialize(Date src, Type typeOfSrc, s_2 context) {
        return new r(src.getTime());
    }
}
