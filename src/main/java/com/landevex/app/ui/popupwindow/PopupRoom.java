/*
 * Bottom popup that lists the user's voice rooms so one can be switched to. The constructor
 * inflates and binds the layout, configures the window, and fills a RecyclerView from
 * LiveService's myRoomList, with a header showing the room count; tapping a row enters that room
 * and dismisses. update() also reloads the list through LiveService, refilling roomList in place
 * and then refreshing the count, adapter and height. The adapter, the click handler and
 * updateHeight all read the same roomList object.
 */
package com.landevex.app.ui.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.live.RelatedRoomResultEntity;
import com.landevex.app.data.entity.live.RoomEntity;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.service.LiveService;
import com.landevex.app.util.ViewUtil;
import com.landevex.app.util.image.ImageViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * PopupRoom.java
 * 切换语音房间.
 */
public class PopupRoom extends PopupWindow{
    private ActionListener mListener;
    private Activity mActivity;
    private View mView;

    @BindView(R.id.rv_room)
    RecyclerView recyclerViewRoom;

    private List<RoomEntity> roomList;
    private TextView textViewRoomCount;
    private RoomAdapter roomAdapter;

    public PopupRoom(Activity context, ActionListener listener) {
        super(context);
        this.mListener = listener;
        this.mActivity = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.popup_room, null);
        ButterKnife.bind(this, mView);

        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnim);
        setBackgroundDrawable(new ColorDrawable(0x55000000));
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        recyclerViewRoom.setLayoutManager(new LinearLayoutManager(mActivity));
        // This assigns the reference held by LiveService, so the later clear and addAll in
        // updateRoomList change that same list object. A null falls back to an empty list so that
        // size() and the adapter still work.
        roomList = LiveService.getInstance().myRoomList;
        if (roomList == null) {
            roomList = new ArrayList<>();
        }

        View headerView = mActivity.getLayoutInflater().inflate(R.layout.popup_room_head, null, false);
        textViewRoomCount = (TextView) headerView.findViewById(R.id.tv_room_count);
        // The header count is formatted from my_room_count with the list size, so it shows 0 when
        // myRoomList was null.
        textViewRoomCount.setText(mActivity.getString(R.string.my_room_count, roomList.size()));
        roomAdapter = new RoomAdapter(R.layout.popup_room_item, roomList);
        roomAdapter.setHeaderView(headerView);
        roomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int index) {
                // The click index is used directly as an index into roomList, the same list the
                // adapter displays.
                RoomEntity roomEntity = roomList.get(index);
                LiveService.getInstance().enterRoomNormally(mActivity, roomEntity.id);
                dismiss();
            }
        });
        recyclerViewRoom.setAdapter(roomAdapter);
        updateHeight();
    }

    @Override
    public void update() {
        // PopupWindow's own update runs first, then an asynchronous reload starts; the new rows
        // arrive later in onFinish.
        super.update();
        loadData();
    }

    @OnClick(R.id.rl_cancel)
    void clickCancel() {
        dismiss();
    }

    // 列表最多显示4.5行, 每行65dp, 加上42dp的头部.
    private void updateHeight() {
        ViewGroup.LayoutParams layoutParams = recyclerViewRoom.getLayoutParams();
        // Height in dp is 42 + 65 × min(n, 4.5), converted to pixels and truncated by the int
        // cast. With n = 0 it is 42 dp (header only), n = 3 gives 237 dp, and n = 10 caps at 334.5
        // dp, so at most four and a half rows are visible and the rest scroll.
        layoutParams.height = (int)ViewUtil.convertDpToPixel((float)(42 + 65 * Math.min(roomList.size(), 4.5)), mActivity);
        recyclerViewRoom.setLayoutParams(layoutParams);
    }

    private void loadData() {
        LiveService.getInstance().updateRelatedRoomList(new LogicCallback() {
            @Override
            public void onError(int errorCode, String message) {

            }

            @Override
            public void onFinish(Object ret) {
                // The cast assumes the callback delivers a RelatedRoomResultEntity; any other type
                // throws ClassCastException here.
                RelatedRoomResultEntity entity = (RelatedRoomResultEntity)ret;
                updateRoomList(entity);
            }

            public void updateRoomList(RelatedRoomResultEntity entity) {
                // Clearing and refilling in place keeps the references held by the adapter and the
                // click handler valid. notifyDataSetChanged then redraws the rows, and
                // updateHeight recomputes from the new size.
                roomList.clear();
                roomList.addAll(entity.list);
                textViewRoomCount.setText(mActivity.getString(R.string.my_room_count, roomList.size()));
                roomAdapter.notifyDataSetChanged();
                updateHeight();
            }
        });
    }

    /**
     * The adapter is declared without type arguments, so convert receives Object and casts each
     * item to RoomEntity itself.
     */
    class RoomAdapter extends BaseQuickAdapter {
        public RoomAdapter(@LayoutRes int layoutResId, @Nullable List<RoomEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            RoomEntity roomEntity = (RoomEntity)item;
            bindRoomItem(helper, roomEntity);
        }

        protected void bindRoomItem(BaseViewHolder helper, RoomEntity item) {
            // An empty title falls back to the nickname plus "的语音房间". The type icon shows only
            // when type equals 2, and the audience block only while the room is live.
            helper.setText(R.id.tv_title, StringUtils.isEmpty(item.title) ? (item.nickName + "的语音房间") : item.title)
                    .setText(R.id.tv_room_id, String.format("房间：%d", item.id))
                    .setVisible(R.id.iv_room_type, item.type == 2)
                    .setVisible(R.id.ll_audience_count, item.isLiving());
            if (item.isLiving()) {
                // recentlyLive is read only inside the isLiving() branch, matching the audience
                // block being visible only in that case.
                helper.setText(R.id.tv_audience_count, String.format("%d人", item.recentlyLive.audienceCount));
            }
            ImageViewUtils.displayAvatra300(item.coverUrl, (ImageView)helper.getView(R.id.iv_avatar));
        }

    }

    /**
     * 弹出窗口的回调.
     */
    public interface ActionListener {
        // 点击选项.
        void clickIndex(int index);
    }
}
