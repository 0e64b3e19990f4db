/*
 * Carries an Alipay account number and the account holder's name as plain public fields.
 */
package com.landevex.app.data.entity;

public class AccountBankEntity {
    public String alipayAccount;
    public String alipayName;
}
