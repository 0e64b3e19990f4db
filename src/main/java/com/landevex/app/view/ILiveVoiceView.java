/*
 * Callbacks for a live voice room screen, from entering the room and joining the live session to
 * quitting, ending and creating one. They also cover follow state, the user card, related posts,
 * members, gifts, activity templates and the coin balance. Most room callbacks identify the room
 * by its id, and error reporting comes from IBaseView.
 */
package com.landevex.app.view;

import com.landevex.app.data.entity.GiftDonationEntity;
import com.landevex.app.data.entity.UserSimpleInfoEntity;
import com.landevex.app.data.entity.UserSomeInfoEntity;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.data.entity.live.LiveOverResultEntity;
import com.landevex.app.data.entity.live.LiveQuitResultEntity;
import com.landevex.app.data.entity.live.LiveResultEntity;
import com.landevex.app.data.entity.live.RoomActStatusEntity;
import com.landevex.app.data.entity.live.RoomResultEntity;

import java.util.List;

public interface ILiveVoiceView extends IBaseView {

    void onEnterRoomSuccess(RoomResultEntity resultEntity);

    /**
     * Join success also passes the online count.
     */
    void onJoinLiveSuccess(LiveResultEntity liveResultEntity, int onlineCount);

    //加入直播间失败，比如已经结束了
    void onJoinLiveFailure(long room_Id, int type);

    /**
     * Quitting comes in two forms: leaving the live session returns a result entity, while leaving
     * the room passes only its id.
     */
    void onLiveQuit(long room_Id, LiveQuitResultEntity result);

    void onRoomQuit(long room_id);

    /**
     * Follow status and add-follow both name the room; the status is a Boolean object.
     */
    void onFollowStatus(long room_Id, Boolean followStatus);

    void onAddFollow(long room_Id);

    void showUserSimpleInfo(UserSomeInfoEntity userSomeInfoEntity);

    /**
     * Related posts arrive a page at a time with has_more and refreshing flags.
     */
    void showRoomRelatedPosts(List<PostEntity> postEntityList, boolean has_more, boolean refreshing);

    void showRoomMembers(List<UserSimpleInfoEntity> userSimpleInfoEntityList);

    void onDonateGift(GiftDonationEntity donationEntity);

    void showRoomActTmpls(List<RoomActStatusEntity> roomActTmpls);


    /**
     * Create success receives the same LiveResultEntity type as join success.
     */
    void onCreateLiveSuccess(LiveResultEntity liveResultEntity);

    void showDoudou(long doudou);

    /**
     * The end of a live session delivers its own over-result entity, separate from the quit
     * result.
     */
    void onLiveOver(LiveOverResultEntity result);
}
