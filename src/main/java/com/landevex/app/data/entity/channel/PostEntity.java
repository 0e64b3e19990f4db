/*
 * Describes one post as an item for the BaseRecyclerViewAdapter multi-type adapter, where
 * getItemType hands back the type field, so the TYPE_ constants decide the post's item type. Being
 * Serializable with a fixed serialVersionUID keeps the serialized form's id stable when fields are
 * added. The copy method overwrites most fields from another post, while local and relation fields
 * keep their own values.
 */
package com.landevex.app.data.entity.channel;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.landevex.app.data.entity.mission.MissionEntity;

import java.io.Serializable;
import java.util.List;

public class PostEntity implements MultiItemEntity,Serializable{

    private static final long serialVersionUID = -704439819162836689L;

    public static final int TYPE_ALL = 0; //全都要
    public static final int TYPE_VIDEO = 1; //视频
    public static final int TYPE_IMAGE = 2; //图片
    public static final int TYPE_VOICE = 3; //音频
    public static final int TYPE_REPLY = 4;
    public static final int TYPE_TEXT = 5;
    public static final int TYPE_PHOTOS = 6; // 多图
    /**
     * A negative value, set apart from the non-negative content types above.
     */
    public static final int TYPE_TASK_FINISH_SIMPLE = -100; //绑定任务的动态

    /**
     * These three values are meant for playStatus, which is local state that copy leaves
     * untouched.
     */
    public static final int PLAY_STATUS_NORMAL = 0;
    public static final int PLAY_STATUS_PREPARING = 1;
    public static final int PLAY_STATUS_PLAYING = 2;

    public long postId;
    public long channelId;
    /**
     * Returned by getItemType, so changing this value changes which item type the post is shown
     * as.
     */
    public int type; //1.视频; 2.图片;3.音频;4.回复5图文
    public String resourceUrl;
    public String coverUrl; // 视频封面 or 语音 url
    public long resourceDuration; // 视频长度
    public String content;
    public String nickName;
    public String avatarUrl;
    public long uid;
    public List<PhotoResourceEntity> photos;
    public long likedCount;
    public long showedCount;
    public long cmtCount;
    public int mStatus;
    public long createTime;
    public boolean hasLiked = false;
    public boolean vip;

    public long giftCount;
    public int status; // 是否隐藏 (0: 不隐藏 1:隐藏 2:私密)
    public PostReferenceCmtBodyEntity referenceCmtBody;
    /**
     * A nested post of the same class, so a forward chain can be several levels deep.
     */
    public PostEntity forwardSourceBody;

    public int mFree;
    public boolean isLock;
    // 付费内容
    public int copyright; // 是否打码
    public long price; // 金币价格

    //计算得出
    public boolean unlocked;
    //本地
    public int playStatus;

    /**
     * These start as an empty string and 0 rather than null, and copy does not carry them over.
     */
    public String syncPost2RoomIds = "";
    public int syncPost2PersonalPage = 0;
    public boolean isVoted; // 是否被点赞过
    public long indexId;

    public long relatedId;     // 绑定的相关联的各种动作的id 现在有OVO
    public long relatedMissionId; // 任务ID
    public MissionEntity relatedMission;

    public boolean anonymous = false;
    public boolean choice; //是否电台精选
    public String resourceInfo;
    public String rewardTitle; // 悬赏标题
    public int albumPhotosCount;

    @Override
    public int getItemType() {
        // For example, a post with type 2 (TYPE_IMAGE) reports item type 2, and one with -100
        // reports -100.
        return type;
    }

    public void copy(PostEntity post){
        // A null source leaves this object unchanged. Otherwise the fields showedCount, hasLiked,
        // playStatus, syncPost2RoomIds, syncPost2PersonalPage, relatedId, relatedMissionId,
        // relatedMission and anonymous are never overwritten.
        if(post == null)
            return;
        postId = post.postId;
        indexId = post.indexId;
        unlocked = post.unlocked;
        type = post.type;
        albumPhotosCount = post.albumPhotosCount;
        avatarUrl = post.avatarUrl;
        channelId = post.channelId;
        choice = post.choice;
        content = post.content;
        copyright = post.copyright;
        createTime = post.createTime;
        // This is a reference assignment, as with referenceCmtBody and photos, so both posts then
        // share the same objects, and a change made through one is seen through the other.
        forwardSourceBody = post.forwardSourceBody;
        coverUrl = post.coverUrl;
        isVoted = post.isVoted;
        mFree = post.mFree;
        likedCount = post.likedCount;
        giftCount = post.giftCount;
        cmtCount = post.cmtCount;
        mStatus = post.mStatus;
        price = post.price;
        referenceCmtBody = post.referenceCmtBody;
        resourceDuration = post.resourceDuration;
        resourceInfo = post.resourceInfo;
        resourceUrl = post.resourceUrl;
        nickName = post.nickName;
        rewardTitle = post.rewardTitle;
        photos = post.photos;
        uid = post.uid;
        vip = post.vip;
        status = post.status;
        isLock = post.isLock;
    }

}
