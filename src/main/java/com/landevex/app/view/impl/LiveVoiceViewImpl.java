/*
 * Default ILiveVoiceView for live voice rooms. Every callback is empty except showError: joining,
 * creating, quitting and ending a live, entering and leaving rooms, follows, gifts, balance,
 * members, posts and activity templates. A screen can therefore override only what it displays.
 * showError toasts the error message and drops the code.
 */
package com.landevex.app.view.impl;

import com.landevex.app.data.entity.GiftDonationEntity;
import com.landevex.app.data.entity.UserSimpleInfoEntity;
import com.landevex.app.data.entity.UserSomeInfoEntity;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.data.entity.live.LiveOverResultEntity;
import com.landevex.app.data.entity.live.LiveQuitResultEntity;
import com.landevex.app.data.entity.live.LiveResultEntity;
import com.landevex.app.data.entity.live.RoomActStatusEntity;
import com.landevex.app.data.entity.live.RoomResultEntity;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.view.ILiveVoiceView;

import java.util.List;

public class LiveVoiceViewImpl implements ILiveVoiceView {

    @Override
    public void onJoinLiveSuccess(LiveResultEntity liveResultEntity, int i) {

    }

    @Override
    public void onJoinLiveFailure(long move, int i) {

    }

    @Override
    public void onCreateLiveSuccess(LiveResultEntity liveResultEntity) {

    }

    @Override
    public void onLiveQuit(long uid, LiveQuitResultEntity liveQuitResultEntity) {

    }

    @Override
    public void onLiveOver(LiveOverResultEntity liveOverResultEntity) {

    }

    @Override
    public void onEnterRoomSuccess(RoomResultEntity roomResultEntity) {

    }

    @Override
    public void onRoomQuit(long roomId) {

    }

    /**
     * Silent here, so string-only errors routed to onError reach the user only if a subclass
     * overrides it.
     */
    @Override
    public void onError(String message) {

    }

    /**
     * errorCode is not shown; the message goes to ToastUtils unchanged, whatever its content.
     */
    @Override
    public void showError(long errorCode, String errorMessage) {
        //错误情况下的默认展示实现
        ToastUtils.showToast(errorMessage);
    }

    @Override
    public void onFollowStatus(long uid, Boolean isFollowed) {

    }

    @Override
    public void onAddFollow(long uid) {

    }

    /**
     * A gift donation produces no visible effect by default.
     */
    @Override
    public void onDonateGift(GiftDonationEntity donation) {


    }

    @Override
    public void showDoudou(long newDoudou) {

    }


    @Override
    public void showUserSimpleInfo(UserSomeInfoEntity entity) {

    }

    @Override
    public void showRoomMembers(List<UserSimpleInfoEntity> mList) {

    }


    /**
     * Nothing is stored between calls, so an override has to use hasMore and isRefresh itself when
     * placing each page of posts.
     */
    @Override
    public void showRoomRelatedPosts(List<PostEntity> posts,boolean hasMore,boolean isRefresh) {

    }

    @Override
    public void showRoomActTmpls(List<RoomActStatusEntity> roomActStatusEntities) {

    }
}
