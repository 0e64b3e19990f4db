/*
 * Provides chat helpers: one server request for a user list and one deprecated greeting request,
 * both through BaseLogic, plus unread-message counts read synchronously from a
 * ConversationRepository created for each instance.
 */
package com.landevex.app.logic;

import android.content.Context;

import com.landevex.app.data.entity.SimpleUserInfoListEntity;
import com.landevex.app.data.net.auth.AuthManager;
import com.landevex.app.data.repository.ConversationRepository;

public class ChatLogic extends BaseLogic {

    private ConversationRepository mConversationRepository;

    protected ChatLogic(Context context) {
        super(context);
        mConversationRepository = new ConversationRepository();
    }

    public void loadHelloUserList(final LogicCallback<SimpleUserInfoListEntity> callback) {

        addSubscription(mRestClient.selfOperateUsers(), callback);
    }

    @Deprecated
    public void sayHello(final LogicCallback<Void> callback) {

        addSubscription(mRestClient.groupSayHi(), callback);
    }

    /**
     * Both counts use the uid of the logged-in user from AuthManager; this overload limits the
     * count to one peer, while the other counts across all conversations.
     */
    public int getUnReadMessageCount(long peerUid) {

        long selfUid = AuthManager.getLoginedUserUid(mContext);
        return mConversationRepository.getUnReadCount(selfUid, peerUid);
    }

    public int getUnReadMessageCount() {

        long selfUid = AuthManager.getLoginedUserUid(mContext);
        return mConversationRepository.getUnReadCount(selfUid);
    }

}
