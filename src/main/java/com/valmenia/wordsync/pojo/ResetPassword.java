package com.valmenia.wordsync.pojo;

/**
 * A password reset request: the member's email, the code sent to it and the new password in its
 * secret form.
 */
public class ResetPassword {

	private String email;

	private String verifyCode;

	private String secretPassword;

	public void setEmail(String email) {
		this.email = email;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public void setSecretPassword(String secretPassword) {
		this.secretPassword = secretPassword;
	}
}
