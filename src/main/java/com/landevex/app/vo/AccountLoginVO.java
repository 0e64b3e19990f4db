package com.landevex.app.vo;

/**
 * Used to help user sign in app
 */
public class AccountLoginVO {
	public String phone;
	public String password;
}
