/*
 * Pairs an address string with an EmailUsage category as a serializable value object. equals
 * requires the exact same class and compares both fields, with each null matching only null.
 * hashCode mixes the same two fields, so equal objects hash alike.
 */
package com.valmenia.common.pojo;

import java.io.Serializable;

public class Email implements Serializable {

	private EmailUsage emailUsage;

	private String email;

	public Email() {

	}

	public Email(EmailUsage emailUsage, String email) {
		this.emailUsage = emailUsage;
		this.email = email;
	}

	public EmailUsage getEmailUsage() {
		return this.emailUsage;
	}

	public void setEmailUsage(EmailUsage emailUsage) {
		this.emailUsage = emailUsage;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		Email email = (Email) o;

		if (this.email != null ? !this.email.equals(email.email) : email.email != null) {
			return false;
		}
		if (this.emailUsage != null ? !this.emailUsage.equals(email.emailUsage) : email.emailUsage != null) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Mixes the usage first, then the address.
		int result = this.emailUsage != null ? this.emailUsage.hashCode() : 0;
		result = 31 * result + (this.email != null ? this.email.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "Email{" +
				"emailUsage=" + this.emailUsage +
				", email=\'" + this.email + '\'' +
				'}';
	}
}
