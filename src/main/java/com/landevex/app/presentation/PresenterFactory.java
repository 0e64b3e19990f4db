/*
 * Builds presenters for the app's screens through static methods, each of which constructs a new
 * presenter around the argument it receives and returns it. The factory has no fields, so it
 * shares no state between calls and keeps no reference to what it creates. The caller owns each
 * returned instance and its lifetime. Most methods take the view interface the presenter reports
 * to, but the square-search method takes a Context and the single-VIP method also takes a type
 * string. Arguments go straight to the constructors without checks.
 */
package com.landevex.app.presentation;

import android.content.Context;

import com.landevex.app.presentation.presenter.ADPresenter;
import com.landevex.app.presentation.presenter.AccountSettingPresenter;
import com.landevex.app.presentation.presenter.BindBankPresenter;
import com.landevex.app.presentation.presenter.BindMobilePresenter;
import com.landevex.app.presentation.presenter.CallBridgePresenter;
import com.landevex.app.presentation.presenter.CallInvitePresenter;
import com.landevex.app.presentation.presenter.ChannelPostPresenter;
import com.landevex.app.presentation.presenter.ChatPresenter;
import com.landevex.app.presentation.presenter.EditAvatarPresenter;
import com.landevex.app.presentation.presenter.FollowPresenter;
import com.landevex.app.presentation.presenter.ForgetPasswordPresenter;
import com.landevex.app.presentation.presenter.GiftPackPresenter;
import com.landevex.app.presentation.presenter.GiftPresenter;
import com.landevex.app.presentation.presenter.HomePresenter;
import com.landevex.app.presentation.presenter.LoginPresenter;
import com.landevex.app.presentation.presenter.MpStorePresenter;
import com.landevex.app.presentation.presenter.NearbyUserPresenter;
import com.landevex.app.presentation.presenter.PhotoPresenter;
import com.landevex.app.presentation.presenter.PrivateChatPresenter;
import com.landevex.app.presentation.presenter.RechargePresenter;
import com.landevex.app.presentation.presenter.RegisterInputUserInfoPresenter;
import com.landevex.app.presentation.presenter.RegisterPresenter;
import com.landevex.app.presentation.presenter.ReportPresenter;
import com.landevex.app.presentation.presenter.SettingPresenter;
import com.landevex.app.presentation.presenter.SingleVipPresenter;
import com.landevex.app.presentation.presenter.SquareOldPresenter;
import com.landevex.app.presentation.presenter.SquarePresenter;
import com.landevex.app.presentation.presenter.SquareSearchPresenter;
import com.landevex.app.presentation.presenter.SuperVipPresenter;
import com.landevex.app.presentation.presenter.SysMessagePresenter;
import com.landevex.app.presentation.presenter.UserPagePresenter;
import com.landevex.app.presentation.presenter.UserPresenter;
import com.landevex.app.presentation.presenter.VideoPresenter;
import com.landevex.app.presentation.presenter.ViewUserPhotoPresenter;
import com.landevex.app.presentation.presenter.WechatPresenter;
import com.landevex.app.presentation.presenter.WithDrawPresenter;
import com.landevex.app.view.IADView;
import com.landevex.app.view.IBindBankView;
import com.landevex.app.view.IBindMobileView;
import com.landevex.app.view.ICallBridgeView;
import com.landevex.app.view.ICallInviteView;
import com.landevex.app.view.IChannelPostView;
import com.landevex.app.view.IChatView;
import com.landevex.app.view.IFollowView;
import com.landevex.app.view.IForgetPasswordView;
import com.landevex.app.view.IGiftPackView;
import com.landevex.app.view.IGiftView;
import com.landevex.app.view.IHomeView;
import com.landevex.app.view.ILoginView;
import com.landevex.app.view.IMpStoreView;
import com.landevex.app.view.INearbyUserView;
import com.landevex.app.view.IPhotoView;
import com.landevex.app.view.IPrivateChatView;
import com.landevex.app.view.IRechargeView;
import com.landevex.app.view.IRegisterUserInfoView;
import com.landevex.app.view.IRegisterView;
import com.landevex.app.view.IReportView;
import com.landevex.app.view.ISettingView;
import com.landevex.app.view.ISingleVipView;
import com.landevex.app.view.ISquareOldView;
import com.landevex.app.view.ISquareView;
import com.landevex.app.view.ISuperVipView;
import com.landevex.app.view.ISysMessageView;
import com.landevex.app.view.IUserIconView;
import com.landevex.app.view.IUserPageView;
import com.landevex.app.view.IUserView;
import com.landevex.app.view.IVideoView;
import com.landevex.app.view.IViewUserPhotoView;
import com.landevex.app.view.IWechatView;
import com.landevex.app.view.IWithDrawView;
import com.landevex.app.view.UICallBackView;

public class PresenterFactory {
    /**
     * The account-setting presenter is typed to the general UICallBackView rather than a
     * screen-specific interface, so any view implementing it can be passed.
     */
    public static AccountSettingPresenter createAccountSettingPresenter(UICallBackView view) {
        return new AccountSettingPresenter(view);
    }

    /**
     * Calling this twice yields two separate presenters, so a screen that should share one
     * presenter must keep the first result.
     */
    public static RegisterPresenter createRegisterPresenter(IRegisterView view) {
        return new RegisterPresenter(view);
    }

    public static BindBankPresenter createBindBankPresenter(IBindBankView view) {
        return new BindBankPresenter(view);
    }

    /**
     * Nothing is cached per view, so a recreated recharge screen that calls this again gets a
     * fresh presenter.
     */
    public static RechargePresenter createRechargePresenter(IRechargeView view) {
        return new RechargePresenter(view);
    }

    public static UserPresenter createUserPresenter(IUserView view) {
        return new UserPresenter(view);
    }

    public static WithDrawPresenter createWithDrawPresenter(IWithDrawView view) {
        return new WithDrawPresenter(view);
    }

    /**
     * The method name is spelled createFollowPreseter, and callers must use that exact spelling.
     */
    public static FollowPresenter createFollowPreseter(IFollowView view) {
        return new FollowPresenter(view);
    }

    /**
     * The constructor call is the only work done here, so any further setup the presenter needs
     * happens inside it or later through the caller.
     */
    public static BindMobilePresenter createBindMobilePresenter(IBindMobileView view){
        return new BindMobilePresenter(view);
    }

    public static ADPresenter createADPresenter(IADView view){
        return new ADPresenter(view);
    }

    /**
     * Takes an IUserIconView, so the avatar screen must implement that interface rather than one
     * named after the presenter.
     */
    public static EditAvatarPresenter createEditAvatarPresenter(IUserIconView view){
        return new EditAvatarPresenter(view);
    }

    public static SquarePresenter createSquarePresenter(ISquareView view){
        return new SquarePresenter(view);
    }

    /**
     * Exists alongside createSquarePresenter with its own view type, so the two square presenters
     * are built independently and share nothing through this factory.
     */
    public static SquareOldPresenter createSquareOldPresenter(ISquareOldView view){
        return new SquareOldPresenter(view);
    }

    /**
     * Unlike its neighbours, this receives a Context instead of a view interface and hands it
     * unchanged to the constructor.
     */
    public static SquareSearchPresenter createSquareSearchPresenter(Context context){
       return new SquareSearchPresenter(context);
    }

    public static ReportPresenter createReportPresenter(IReportView view){
        return new ReportPresenter(view);
    }

    public static ChannelPostPresenter createChannelPostPresenter(IChannelPostView view){
        return new ChannelPostPresenter(view);
    }

    public static UserPagePresenter createUserPagePresenter(IUserPageView view){
        return new UserPagePresenter(view);
    }

    /**
     * The method name says story but it builds a VideoPresenter from an IVideoView, so search by
     * both names when tracing callers.
     */
    public static VideoPresenter createStoryPresenter(IVideoView view) { return new VideoPresenter(view);}

    public static SuperVipPresenter createSuperVipPresenter(ISuperVipView view){ return new SuperVipPresenter(view);}

    public static PrivateChatPresenter createPrivateChatPresenter(IPrivateChatView view){ return new PrivateChatPresenter(view);}

    public static ViewUserPhotoPresenter createViewUserPhotoPresenter(IViewUserPhotoView view){ return new ViewUserPhotoPresenter(view);}

    public static PhotoPresenter createPhotoPresenter(IPhotoView view){ return new PhotoPresenter(view);}

    /**
     * Follows the one-line pattern used by its neighbours: wrap the given view in a new presenter
     * and return it.
     */
    public static HomePresenter createHomePresenter(IHomeView view){ return new HomePresenter(view);}

    public static RegisterInputUserInfoPresenter createRegisterInputUserInfoPresenter(IRegisterUserInfoView view){ return new RegisterInputUserInfoPresenter(view);}

    /**
     * Login has its own presenter, separate from register and forget-password, and each of them
     * takes its own view interface.
     */
    public static LoginPresenter createLoginPresenter(ILoginView view){ return new LoginPresenter(view);}

    /**
     * The VIP type string is passed first and the view second, matching the constructor. Swapping
     * them would not compile, since a String and an ISingleVipView are unrelated types.
     */
    public static SingleVipPresenter createSingleVipPresenter(String mVipType,ISingleVipView iSingleVipView){
        return new SingleVipPresenter(mVipType,iSingleVipView);
    }

    public static SettingPresenter createSettingPresenter(ISettingView view){ return new SettingPresenter(view);}

    public static ForgetPasswordPresenter createForgetPasswordPresenter(IForgetPasswordView view){ return  new ForgetPasswordPresenter(view);}

    public static NearbyUserPresenter createNearbyUserPresenter(INearbyUserView view){ return new NearbyUserPresenter(view);};

    /**
     * The gift-pack and gift presenters are created separately with different view types, so a
     * screen showing both needs two calls.
     */
    public static GiftPackPresenter createGiftPackPresenter(IGiftPackView view){return new GiftPackPresenter(view);}

    public static GiftPresenter createGiftPresenter(IGiftView view){return new GiftPresenter(view);}

    public static ChatPresenter createChatPresenter(IChatView view){return new ChatPresenter(view);}

    /**
     * A null view is not rejected here and reaches the WechatPresenter constructor as given.
     */
    public static WechatPresenter createWechatPresenter(IWechatView view){
        return new WechatPresenter(view);
    }

    /**
     * The call-bridge and call-invite presenters each take their own view interface, so one screen
     * can implement both and call both methods.
     */
    public static CallBridgePresenter createCallBridgePresenter(ICallBridgeView view){return new CallBridgePresenter(view);}

    public static CallInvitePresenter createCallInvitePresenter(ICallInviteView view){return new CallInvitePresenter(view);}

    /**
     * Returns a new presenter on each call, and nothing here tracks whether one already exists for
     * the system-message screen.
     */
    public static SysMessagePresenter createSysMessagePresenter(ISysMessageView view){return new SysMessagePresenter(view);}

    /**
     * A new presenter type is added by importing it and its view interface and writing a static
     * method of this same shape.
     */
    public static MpStorePresenter createMpStorePresenter(IMpStoreView view){return new MpStorePresenter(view);}
}
