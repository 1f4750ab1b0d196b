/*
 * Holds a user, identified here only by a phone number; it is Serializable, so it can go into an
 * Intent.
 */
package com.ixsatix.hibitat.domain;

import java.io.Serializable;

/**
 * 用户
 */
public class User implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userPhone;//手机号
	
	public String getUserPhone() {
		return userPhone;
	}
	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}
}
