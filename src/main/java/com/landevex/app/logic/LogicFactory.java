/*
 * Creates a new logic object on every call and keeps no reference to it, so each caller owns its
 * instance, including that instance's CompositeSubscription, and must call unsubscribe on it when
 * done. Two calls never share pending requests; only state kept in static fields, such as the
 * invite queue in CallInviteLogic, is common to all instances.
 */
package com.landevex.app.logic;

import android.content.Context;

import com.landevex.app.logic.pay.PayLogic;
import com.landevex.app.logic.upload.FileUploadLogic;
import com.landevex.app.logic.upload.MediaUploadLogic;

/**
 * 按需创建logic, 不以单例的形式存在，不保存
 */
public class LogicFactory {

    public static UserLogic getUserLogic(Context context) {
        return new UserLogic(context);
    }

    public static FileUploadLogic getFileUploadLogic(Context context) {
        return new FileUploadLogic(context);
    }

    public static PostLogic getPostLogic(Context context) {

        return new PostLogic(context);
    }

    /**
     * Hands out a CommentLogic even though that class is deprecated.
     */
    public static CommentLogic getCommentLogic(Context context) {

        return new CommentLogic(context);
    }

    public static WithdrawLogic getWithdrawLogic(Context context) {

        return new WithdrawLogic(context);
    }

    public static PayLogic getPayLogic(Context context) {

        return new PayLogic(context);
    }

    /**
     * Each ChatLogic also builds its own ConversationRepository.
     */
    public static ChatLogic getChatLogic(Context context) {

        return new ChatLogic(context);
    }

    public static ApiLogic getApiLogic(Context context) {
        return new ApiLogic(context);
    }

    public static VipLogic getVipLogic(Context context) {
        return new VipLogic(context);
    }

    public static MediaUploadLogic getMediaUploadLogic(Context context) {

        return new MediaUploadLogic(context);
    }

    /**
     * BroadcastLogic, CallInviteLogic, ChatLogic and CommentLogic have protected constructors, so
     * outside this package, apart from subclasses, these factory methods are how they are
     * obtained.
     */
    public static BroadcastLogic getBroadcastLogic(Context context) {

        return new BroadcastLogic(context);
    }

    public static SmsLogic getSmsLogic(Context context) {

        return new SmsLogic(context);
    }

    public static CallInviteLogic getCallInviteLogic(Context context){

        return new CallInviteLogic(context);
    }

    public static AppLogic getAppLogic(Context context){
        return new AppLogic(context);
    }

    /**
     * LiveLogic and LotteryActLogic have public constructors and can also be built directly; the
     * factory adds no setup.
     */
    public static LiveLogic getLiveLogic(Context context) {
        return new LiveLogic(context);
    }

    public static MpLogic getMpLogic(Context context){
        return new MpLogic(context);
    }

    public static QuestionLogic getQuestionLogic(Context context){
        return new QuestionLogic(context);
    }

    public static ActLogic getActLogic(Context context){
        return new ActLogic(context);
    }

    public static MissionLogic getMissionLogic(Context context){
        return new MissionLogic(context);
    }

    public static LotteryActLogic getLotteryActLogic(Context context){
        return new LotteryActLogic(context);
    }
}
