package com.valmenia.common.pojo.json;

import com.google.a.k;
import com.google.a.l;
import com.google.a.m;
import com.google.a.r;
import com.google.a.s_2;
import com.google.a.t;
import com.valmenia.common.pojo.Base64;

import java.lang.reflect.Type;

public class ByteArrayToBase64TypeAdapter implements l<byte[]>, t<byte[]> {
    private int decodeManner = 0;

    //不指定decodeManner的构造函数
    public ByteArrayToBase64TypeAdapter() {
    }

    /**
     * 指定decodeManner的构造函数
     *
     * @param decodeManner decodeManner
     */
    public ByteArrayToBase64TypeAdapter(int decodeManner) {
        this.decodeManner = decodeManner;
    }

    @Override
    public byte[] deserialize(m json, Type typeOfT, k context) {
        return Base64.decode(json.b(), decodeManner);
    }

    @Override
    public m serialize(byte[] src, Type typeOfSrc, s_2 context) {
        return new r(Base64.encodeToString(src, decodeManner));
    }
}
