/*
 * Event holding a phone number in a private field set at construction.
 */
package com.landevex.app.event;

public class VerifyPhoneCodeEvent {
    private String phoneNo;

    public VerifyPhoneCodeEvent(String phoneNo) {
        this.phoneNo = phoneNo;
    }
}
