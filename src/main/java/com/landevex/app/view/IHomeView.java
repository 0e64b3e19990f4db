/*
 * Home screen callbacks: the unread chat message count, the sign-in result entity, and the list of
 * users returned after saying hello.
 */
package com.landevex.app.view;

import com.landevex.app.data.entity.SignInEnitity;
import com.landevex.app.data.entity.UserInfoEntity;

import java.util.List;

public interface IHomeView {
    void showChatMessageCountView(int msgCount);

    void showSignInSuccessView(SignInEnitity resultEntity);

    void showSayHelloResultView(List<UserInfoEntity> userInfoEntity);

}
