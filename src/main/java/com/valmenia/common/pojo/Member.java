package com.valmenia.common.pojo;

import java.io.Serializable;

/**
 * 会员. Its JSON form, with the field memberId, is what the member server sends and receives.
 */
public class Member implements Serializable {

    private long memberId;

    private MemberType memberType;

    private Name name;

    private Id id;

    private Sex sex;

    private Authentication authentication;

    private Contact contact;

    private Photo photo;

    private Education education;

    public Member() {
    }

    public Member(final long memberId, final MemberType memberType, final Name name, final Id id, final Sex sex,
                  final Authentication authentication, final Contact contact, final Photo photo, final Education education) {
        this.memberId = memberId;
        this.memberType = memberType;
        this.name = name;
        this.id = id;
        this.sex = sex;
        this.authentication = authentication;
        this.contact = contact;
        this.photo = photo;
        this.education = education;
    }

    /**
     * The form in which a password is stored and sent: registration, login and reset all use it.
     */
    public static String secretPassword(final String password) {
        return Integer.toHexString(password.hashCode());
    }

    public long getMemberId() {
        return this.memberId;
    }

    public Name getName() {
        return this.name;
    }

    public Authentication getAuthentication() {
        return this.authentication;
    }

    public void setAuthentication(final Authentication authentication) {
        this.authentication = authentication;
    }

    public void setContact(final Contact contact) {
        this.contact = contact;
    }

    /**
     * The first address in the contact's email list, or null when there is none.
     */
    public String getEmail() {
        if (this.contact == null || this.contact.getEmailList() == null) {
            return null;
        }
        for (final Email email : this.contact.getEmailList()) {
            if (email != null && email.getEmail() != null) {
                return email.getEmail();
            }
        }
        return null;
    }

    public String getEncryptionPassword() {
        return this.authentication == null ? null : this.authentication.getEncryptionPassword();
    }

    @Override
    public String toString() {
        return "Member{memberId=" + this.memberId + ", name=" + this.name + ", email=" + getEmail() + '}';
    }
}
