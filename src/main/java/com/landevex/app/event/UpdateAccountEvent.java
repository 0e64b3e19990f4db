/*
 * Event wrapping one UserInfoEntity in a public field; toString labels it account and prints the
 * entity's own string form.
 */
package com.landevex.app.event;

import com.landevex.app.data.entity.UserInfoEntity;

public class UpdateAccountEvent {
    public UserInfoEntity userInfoEntity;

    public UpdateAccountEvent(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }

    @Override
    public String toString() {
        return "UpdateAccountEvent{" +
                "account=" + userInfoEntity +
                '}';
    }
}
