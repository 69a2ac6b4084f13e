package com.valmenia.wordsync.pojo;

import com.google.a.k;
import com.google.a.l;
import com.google.a.m;
import com.google.a.r;
import com.google.a.s_2;
import com.google.a.t;

import java.lang.reflect.Type;

/**
 * decodeManner is passed unchanged to both Base64.encodeToString and Base64.decode, so one adapter
 * reads and writes with the same setting. It defaults to 0.
 */
public class ByteArrayToBase64TypeAdapter implements l<byte[]>,
		t<byte[]> {
	private int decodeManner = 0;

	public ByteArrayToBase64TypeAdapter() {

	}

	public ByteArrayToBase64TypeAdapter(final int decodeManner) {
		this.decodeManner = decodeManner;
	}

	@Override
	public byte[] deserialize(final m json, final Type typeOfT,
			final k context) {
		return Base64.decode(json.b(), decodeManner);
	}

	@Override
	public m serialize(final byte[] src, final Type typeOfSrc,
			final s_2 context) {
		return new r(Base64.encodeToString(src, decodeManner));
	}
}
