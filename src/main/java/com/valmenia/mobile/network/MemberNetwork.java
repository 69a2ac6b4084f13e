/*
 * Posts Authentication objects to member REST endpoints and turns the JSON replies into Member or
 * MemberValidation objects. One JsonHttpClient is held statically: the constructor loads it
 * through Configuration.loadCertificate, the static methods use it, and close releases it. An
 * instance must therefore be constructed before searchMember or authenticate is called. A single
 * Gson, built in the static initializer, parses every reply.
 */
package com.valmenia.mobile.network;

import android.content.Context;

import app.http.JsonHttpClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valmenia.common.pojo.Authentication;
import com.valmenia.common.pojo.Member;
import com.valmenia.common.pojo.MemberValidation;
import com.valmenia.common.pojo.json.ByteArrayToBase64TypeAdapter;
import com.valmenia.common.pojo.json.DateOfLongType;
import com.valmenia.mobile.bookmate.easyreading.Configuration;

import java.util.Date;

public class MemberNetwork {
	private static JsonHttpClient networkOperation;

	private static final Gson gson;

	public MemberNetwork(Context context) {
		networkOperation = Configuration.loadCertificate(context);
	}
	public static void close() {
		if(networkOperation!=null){
			networkOperation.close();
		}
	}
	public static JsonHttpClient getNetworkOperation() {
		return networkOperation;
	}

	static {
		GsonBuilder builder = new GsonBuilder();

		// Date and byte[] fields are read through these two registered adapters, not through
		// Gson's defaults.
		builder.registerTypeAdapter(Date.class, new DateOfLongType());
		builder.registerTypeAdapter(byte[].class, new ByteArrayToBase64TypeAdapter());

		gson = builder.create();
	}

	public static Member searchMember(Authentication auth) {
		String url = "https://im.service.example:443/server/rest/member/search";

		Member member = null;
		String responseText = networkOperation.postObject(url, auth);
		// A reply is parsed only if it is non-null and contains the text memberId; for example, a
		// reply of {} gives a null result.
		if (responseText != null && responseText.indexOf("memberId") >= 0) {
			member = gson.fromJson(responseText, Member.class);
		}

		return member;
	}

	public static MemberValidation authenticate(Authentication auth) {
		long t1 = System.currentTimeMillis();
		String url = "https://im.service.example:443/server/rest/member/authenticate";

		String responseText = networkOperation.postObject(url, auth);

		// Unlike searchMember, this reply is parsed without any check.
		MemberValidation validation = gson.fromJson(responseText, MemberValidation.class);

		long t2 = System.currentTimeMillis();
		StringBuilder sb = new StringBuilder();
		sb.append("网络执行会员验证耗时:").append((t2 - t1)).append("毫秒.");

		return validation;
	}

}
