/*
 * Drives the member strip and the host-transfer popup of a live voice room. The constructor only
 * stores the view holder and presenter; init must run next, because it sets the activity, the
 * local uid, both logic objects and the strip adapter that the other methods use. initMembersView
 * fills the strip, and the admin icon opens room settings for the room owner or, for a listed
 * member, a menu whose first item starts a confirmed quit that calls roomQuitMember and on success
 * updates the strip and the presenter's cache. showTransferHostDialog lists candidates with the
 * first one preselected; confirming calls liveSetHost and on success stops the broadcast for the
 * transfer. onDestroy unsubscribes the two logic objects.
 */
package com.landevex.app.ui.activity.live;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.afollestad.materialdialogs.MaterialDialog;
import com.landevex.app.R;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.UserSimpleInfoEntity;
import com.landevex.app.data.entity.live.LiveEntity;
import com.landevex.app.data.entity.live.RoomEntity;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LiveLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.LiveVoicePresenter;
import com.landevex.app.ui.base.CommonPopupWindow;
import com.landevex.app.ui.dialog.SimpleDialogUtils;
import com.landevex.app.ui.view.custom.CircularWebImageView;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.image.ImageViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 成员模块
 */
public class LiveMemberController {
  private static final String LOG_TAG = "[LiveMemberController] ";
  private LiveVoiceActivity        mActivity;
  private LiveVoiceViewHolder      mViewHolder;
  private LiveVoicePresenter       mPresenter;
  private LiveLogic                mLiveLogic;
  private UserLogic                mUserLogic;
  private SimpleMemberAdapter      mLiveMemberAdapter;
  private TransferHostDialog       mTransferHostDialog;
  /**
   * Copied from the activity in init and compared with the presenter's owner uid to decide
   * owner-only behaviour.
   */
  private long                     localUid;
  /**
   * Built on the first admin click by a non-owner and reused afterwards.
   */
  private MaterialDialog           mAdminMemuDialog;

  //初始化Presenter
  public LiveMemberController(LiveVoiceViewHolder viewHolder, LiveVoicePresenter presenter) {
    mViewHolder = viewHolder;
    mPresenter = presenter;
  }

  //共享Activity中使用的数据
  public void init(LiveVoiceActivity activity) {
    mActivity = activity;
    localUid = mActivity.localUid;
    mLiveLogic = LogicFactory.getLiveLogic(mActivity);
    mUserLogic = LogicFactory.getUserLogic(mActivity);
    //成员列表
    mViewHolder.rvMemberList.setLayoutManager(new LinearLayoutManager(mActivity, OrientationHelper.HORIZONTAL, false));
    mLiveMemberAdapter = new SimpleMemberAdapter(mActivity,
      new ArrayList<UserSimpleInfoEntity>(), mViewHolder.rvMemberList);
    mViewHolder.rvMemberList.setAdapter(mLiveMemberAdapter);
    // Only the avatar is registered as a clickable child, so this listener opens the user page and
    // ignores any other view id.
    mLiveMemberAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        UserSimpleInfoEntity member = (UserSimpleInfoEntity) adapter.getItem(position);
        if (view.getId() == R.id.iv_avatar) {
          Navigator.getInstance().gotoUserPage(
            mActivity, member.uid, member.avatarUrl, member.nickName);
        }
      }
    });

    // Picks the icon once at init; the click handler below checks ownership again on each click.
    boolean isOwner = (localUid == mPresenter.getRoomOwnerUid());
    mViewHolder.ivMemberAdmin.setImageResource(isOwner
      ? R.drawable.live_member_admin
      : R.drawable.live_admin_menu);
    mViewHolder.ivMemberAdmin.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Checked at click time, so the branch follows the presenter's current owner uid even
        // though the icon was set at init.
        boolean isOwner = (localUid == mPresenter.getRoomOwnerUid());
        if (isOwner) {                          //点击设置
          RoomEntity roomEntity = mPresenter.getRoomOnlyInfo();
          // Without room info the settings page is not opened; the click only logs.
          if (roomEntity == null) {
            Logger.d2(LOG_TAG, "[ivMemberAdmin.onClick] roomOnlyInfo is null!");
            return;
          }
          LiveEntity liveEntity = mPresenter.getLiveInfo();
          // Live info may be missing; the settings page then gets null title and cover.
          String liveTitle = (liveEntity != null ? liveEntity.title : null);
          String liveCover = (liveEntity != null ? liveEntity.coverUrl : null);
          Navigator.getInstance().gotoLiveRoomSetting(mActivity, liveTitle, liveCover, roomEntity);
        } else {                                //点击管理
          long uid = mActivity.localUid;
          UserSimpleInfoEntity member = mLiveMemberAdapter.findMemberByUid(uid);
          // A non-owner who is not in the strip gets no menu; the click does nothing.
          if (member != null) {             //只有自己在房间内才有权限弹菜单
            if (mAdminMemuDialog == null) {
              mAdminMemuDialog = new MaterialDialog.Builder(mActivity)
                .theme(com.afollestad.materialdialogs.Theme.LIGHT)
                .items(R.array.live_room_admin_menu)
                .itemsCallback(new MaterialDialog.ListCallback() {
                  @Override
                  public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                    // Only the first menu entry has an action; selecting any other entry just
                    // closes the menu.
                    if (which == 0) {   //下麦
                      doQuitMember();
                    }
                  }
                })
                .build();
            }
            mAdminMemuDialog.show();
          }
        }
      }
    });
  }

  //取消逻辑层订阅
  public void onDestroy() {
    // Needs init to have run first, since both logic objects are set there.
    mLiveLogic.unsubscribe();
    mUserLogic.unsubscribe();
  }

  public void reInit() {
  }

  //根据List<UserSimpleInfoEntity>初始化成员列表
  public void initMembersView(List<UserSimpleInfoEntity> members) {
    // A null list leaves the strip as it was, while an empty list clears it.
    if (members == null) {
      return;
    }
    // Replaces the contents of the adapter's own backing list in place rather than giving it a new
    // list, then redraws all rows.
    mLiveMemberAdapter.getData().clear();
    mLiveMemberAdapter.getData().addAll(members);
    mLiveMemberAdapter.notifyDataSetChanged();
    //检查是否显示管理按钮
    mViewHolder.checkShowMemberAdminFunc();
  }

  class LiveMemberAdapter extends BaseQuickAdapter {
    private Context                  context;
    private RecyclerView             recyclerView;
    boolean                          editMode    = false;
    boolean                          isOwner     = false;
    private Map<Long, Boolean>       followStates = new HashMap<>();

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
      convertItem(helper, (UserSimpleInfoEntity) item);
    }

    public LiveMemberAdapter(Context context, List<UserSimpleInfoEntity> data, RecyclerView recyclerView) {
      super(R.layout.layout_live_member_item, data);
      this.context = context;
      this.recyclerView = recyclerView;
      isOwner = (localUid == mPresenter.getRoomOwnerUid());
    }

    public void toggleEditMode() {
      editMode = !editMode;
      notifyDataSetChanged();
    }

    public void putFollowStates(@NonNull Map<Long, Boolean> states) {
      followStates.putAll(states);
    }

    public void setFollowState(long uid, boolean isFollowed) {
      Boolean state = followStates.get(uid);
      if (state == null || state != isFollowed) {
        followStates.put(uid, isFollowed);
        notifyDataSetChanged();
      }
    }
    public boolean isFollowed(long uid) {
      Boolean state = followStates.get(uid);
      return (state == null ? false : state);
    }

    protected void convertItem(BaseViewHolder helper, final UserSimpleInfoEntity member) {
      //设置昵称
      helper.setText(R.id.tv_nickname, StringUtils.ensureNotEmpty(member.nickName));
      //设置签名
      helper.setText(R.id.tv_sign, StringUtils.ensureNotEmpty(member.sign));
      //设置一些事件
      helper.addOnClickListener(R.id.iv_del)
        .addOnClickListener(R.id.iv_leave)
        .addOnClickListener(R.id.iv_avatar)
        .addOnClickListener(R.id.btn_follow);
      //设置图标
      if (isOwner) {
        helper.setVisible(R.id.iv_del, editMode && member.uid != localUid);
        helper.setVisible(R.id.iv_leave, false);
      } else {
        helper.setVisible(R.id.iv_del, false);
        helper.setVisible(R.id.iv_leave, localUid == member.uid);
      }
      // Each icon's word sits with it in one frame: the frame shows while the icon does.
      for (int icon : new int[]{R.id.iv_del, R.id.iv_leave}) {
        ((View) helper.getView(icon).getParent()).setVisibility(helper.getView(icon).getVisibility());
      }
      Boolean isFollowed = followStates.get(member.uid);
      if (isFollowed == null) {
        helper.setVisible(R.id.btn_follow, false);
      } else {
        helper.setVisible(R.id.btn_follow, true);
        if (!isFollowed) {
          helper.setBackgroundRes(R.id.btn_follow, R.drawable.live_member_follow_bg);
          helper.setText(R.id.btn_follow, R.string.text_to_follow);
          helper.setTextColor(R.id.btn_follow, mActivity.getResources().getColor(R.color.mh_text_red));
        } else {
          helper.setBackgroundRes(R.id.btn_follow, R.drawable.live_member_followed_bg);
          helper.setText(R.id.btn_follow, R.string.text_has_follow);
          helper.setTextColor(R.id.btn_follow, mActivity.getResources().getColor(R.color.mh_text_gray));
        }
      }
      ((CircularWebImageView)helper.getView(R.id.iv_avatar)).setAvatarUrl(member.avatarUrl, R.drawable.default_avatar);
    }
  }

  /**
   * Backs the horizontal strip with avatar-only rows; its getData list is the one that
   * initMembersView and the quit handler change.
   */
  class SimpleMemberAdapter extends BaseQuickAdapter {
    private Context                  context;
    private RecyclerView             recyclerView;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
      convertItem(helper, (UserSimpleInfoEntity) item);
    }

    /**
     * Linear scan that returns the first entity whose uid matches, or null for an empty list or no
     * match.
     */
    public UserSimpleInfoEntity findMemberByUid(long uid) {
      List<UserSimpleInfoEntity> datas = getData();
      if (datas == null || datas.size() == 0) {
        return null;
      }
      for (UserSimpleInfoEntity entity : datas) {
        if (entity.uid == uid) {
          return entity;
        }
      }
      return null;
    }

    public SimpleMemberAdapter(Context context, List<UserSimpleInfoEntity> data, RecyclerView recyclerView) {
      super(R.layout.layout_live_member_item_simple, data);
      this.context = context;
      this.recyclerView = recyclerView;
    }

    protected void convertItem(BaseViewHolder helper, final UserSimpleInfoEntity member) {
      //设置一些事件
      helper.addOnClickListener(R.id.iv_avatar);
      //设置图标
      ((CircularWebImageView)helper.getView(R.id.iv_avatar)).setAvatarUrl(member.avatarUrl, R.drawable.default_avatar);
    }
  }

  //当前用户退出成员
  private void doQuitMember() {
    // Quits only when the local user is in the strip; otherwise nothing happens.
    long uid = mActivity.localUid;
    UserSimpleInfoEntity member = mLiveMemberAdapter.findMemberByUid(uid);
    if (member != null) {
      doQuitMember(member);
    }
  }

  //清理指定的成员
  private void doQuitMember(final UserSimpleInfoEntity member) {
    // The room id is read when the confirm dialog opens, not when the user confirms.
    final long roomId = mPresenter.getRoomId();
    String confirmContent = mActivity.getString(R.string.live_tips_quit_member_confirm);
    SimpleDialogUtils.showCustomConfirmDialog(mActivity, confirmContent, new MaterialDialog.ButtonCallback() {
      @Override
      public void onPositive(MaterialDialog dialog) {
        // The request starts on confirmation, and the local list and presenter cache change only
        // in the success callback.
        mLiveLogic.roomQuitMember(roomId, new LogicCallback() {
          @Override
          public void onFinish(Object outData) {
            handleFinish((EmptyDataEntity) outData);
          }
          public void handleFinish(EmptyDataEntity outData) {
            // Removes the entity captured when the dialog opened, then redraws the strip and asks
            // the view holder to recheck the admin button.
            mLiveMemberAdapter.getData().remove(member);
            mLiveMemberAdapter.notifyDataSetChanged();
            //更新缓存
            mPresenter.clearRoomMember(member.uid);
            //检查是否显示管理按钮
            mViewHolder.checkShowMemberAdminFunc();
          }
          @Override
          public void onError(int code, String message) {
            // On failure the strip is left unchanged and the server's message is shown.
            ToastUtils.showLongToast(mActivity, message);
          }
        });
        // The confirm dialog closes at once; it does not wait for the request's result.
        dialog.dismiss();
      }
      @Override
      public void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
      }
    });
  }

  //筛选出副主持成员
  public List<UserSimpleInfoEntity> getOnlineMembers() {
    // Keeps only the members whose uid the presenter lists as a deputy host. It returns null when
    // the presenter has no members, but an empty list when members exist and none is a deputy, so
    // callers must handle both: for members A and B with only B a deputy the result is [B].
    List<UserSimpleInfoEntity> members = mPresenter.getMembers();
    if (members == null || members.size() == 0) {
      return null;
    }

    List<UserSimpleInfoEntity> memberList = new ArrayList<>();
    for (UserSimpleInfoEntity entity : members) {
      if (mPresenter.containDeputyHostUid(entity.uid)) {
        memberList.add(entity);
      }
    }
    return memberList;
  }

  //显示转移房主对话框
  public void showTransferHostDialog(List<UserSimpleInfoEntity> members) {
    // The popup is built once and reused; each show replaces its rows.
    if (mTransferHostDialog == null) {
      mTransferHostDialog = new TransferHostDialog(mActivity);
    }
    mTransferHostDialog.show(mActivity, members);
  }

  private void doStopBroadcast() {
    mActivity.liveStopBroadcast();
  }

  private void doTransferHost(final long hostUid) {
    final long liveId = mPresenter.getLiveId();
    // On success the activity stops broadcasting for the transfer and the popup closes; on failure
    // the popup stays open with a toast, so the user can retry.
    mLiveLogic.liveSetHost(liveId, hostUid, new LogicCallback() {
      @Override
      public void onFinish(Object outData) {
        handleFinish((EmptyDataEntity) outData);
      }
      public void handleFinish(EmptyDataEntity outData) {
        mActivity.liveStopBroadcastForTransferHost();
        // The dialog field is set here, because this method is reached only from that dialog's
        // transfer button.
        mTransferHostDialog.dismiss();
      }
      @Override
      public void onError(int code, String message) {
        ToastUtils.showToast(mActivity, R.string.live_tips_fail_transfer_host);
      }
    });
  }

  /**
   * Full-screen popup for choosing a new host: the backdrop and the close icon only dismiss it,
   * quit dismisses it and stops the broadcast, and transfer needs a selected member.
   */
  class TransferHostDialog {
    @BindView(R.id.lv_members)       ListView lvMembers;
    private TransferHostAdapter adapter;
    private View rootView;
    private CommonPopupWindow popupWindow;

    @OnClick(R.id.vg_main)
    void onClickEmpty() {
      dismiss();
    }

    @OnClick(R.id.iv_close)
    void onClickClose() {
      dismiss();
    }

    @OnClick(R.id.tv_quit)
    void onClickQuit() {
      dismiss();
      doStopBroadcast();
    }

    @OnClick(R.id.tv_transfer)
    void onClickTransfer() {
      long hostUid = adapter.selectedUid;
      // selectedUid is 0 when the list was empty, so that case shows the no-host toast and sends
      // no request.
      if (hostUid <= 0) {
        ToastUtils.showToast(mActivity, R.string.live_tips_no_transfer_host_uid);
      } else {
        doTransferHost(hostUid);
      }
    }

    public TransferHostDialog(Activity context) {
      rootView = LayoutInflater.from(context).inflate(R.layout.popup_live_voice_transfer_host, null);
      // Binding must come before lvMembers is used below, since the binding is what sets that
      // field.
      ButterKnife.bind(this, rootView);
      int width = ViewGroup.LayoutParams.MATCH_PARENT;
      int height = ViewGroup.LayoutParams.MATCH_PARENT;
      popupWindow = new CommonPopupWindow(rootView, width, height);
      popupWindow.setType(2);
      adapter = new TransferHostAdapter(mActivity);
      lvMembers.setAdapter(adapter);
      lvMembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          UserSimpleInfoEntity member = (UserSimpleInfoEntity) adapter.getItem(position);
          if (member == null) {
            return;
          }
          // Selection is kept by uid, and redrawing the list moves the check mark to the tapped
          // row.
          adapter.selectedUid = member.uid;
          adapter.notifyDataSetInvalidated();
        }
      });
    }

    public void dismiss() {
      popupWindow.dismiss();
    }

    public void show(Activity activity, List<UserSimpleInfoEntity> members) {
      adapter.replaceMembers(members);
      adapter.notifyDataSetChanged();
      // Shown over the activity's content view at offset 0,0.
      popupWindow.showAtLocation(AndroidUtil.getContentView(activity), Gravity.NO_GRAVITY, 0, 0);
    }
  }

  /**
   * Caches one row's views in the row's tag, so a recycled row needs no new lookups.
   */
  class TransferHostItemHolder {
    public ImageView avatarView;
    public TextView nicknameView;
    public ImageView checkView;
  }

  class TransferHostAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * 0 means nothing is selected; onClickTransfer treats any value up to 0 as no selection.
     */
    public long selectedUid = 0;
    private List<UserSimpleInfoEntity> members = new ArrayList<>();

    public TransferHostAdapter(Context context) {
      this.inflater = LayoutInflater.from(context);
    }

    public void replaceMembers(List<UserSimpleInfoEntity> newMembers) {
      // The rows are copied into the adapter's own list, so the caller's list can change without
      // affecting the shown rows.
      members.clear();
      members.addAll(newMembers);
      if (newMembers != null && newMembers.size() > 0) {
        // The first member is preselected. An empty list clears the selection.
        selectedUid = newMembers.get(0).uid;
      } else {
        selectedUid = 0;
      }
    }

    @Override
    public int getCount() {
      return members.size();
    }

    @Override
    public Object getItem(int position) {
      return members.get(position);
    }

    @Override
    public long getItemId(int position) {
      // Rows are identified only by position, since members have no separate id here.
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      View view = convertView;
      TransferHostItemHolder holder;
      // A null convertView means a new row: it is inflated and its holder stored; otherwise the
      // recycled row's holder is reused.
      if (view == null) {
        holder = new TransferHostItemHolder();
        view = inflater.inflate(R.layout.layout_live_voice_transfer_host_item, null);
        holder.avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
        holder.nicknameView = (TextView) view.findViewById(R.id.tv_nickname);
        holder.checkView = (ImageView) view.findViewById(R.id.iv_check);
        view.setTag(holder);
      } else {
        holder = (TransferHostItemHolder) view.getTag();
      }

      UserSimpleInfoEntity member = (UserSimpleInfoEntity) getItem(position);
      if (member == null) {
        return null;
      }
      holder.nicknameView.setText(StringUtils.ensureNotEmpty(member.nickName));
      ImageViewUtils.displayAvatra80(member.avatarUrl, holder.avatarView);
      // Both branches set the image, because a recycled row may still show the check mark from its
      // previous member.
      if (member.uid == selectedUid) {
        holder.checkView.setImageResource(R.drawable.icon_check);
      } else {
        holder.checkView.setImageResource(R.drawable.icon_uncheck);
      }
      return view;
    }
  }
}
