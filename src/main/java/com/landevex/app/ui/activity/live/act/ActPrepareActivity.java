/*
 * Collects a title and description for an activity built from the template in the intent and
 * publishes it for the room through ActLogic.actPub. On success it records the new act id on the
 * template, opens the activity detail screen, tells other screens to refresh room tasks and to
 * close the template preview, and then finishes.
 */
package com.landevex.app.ui.activity.live.act;

import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.live.RoomPubActResultEntity;
import com.landevex.app.event.CloseActDetailPreviewEvent;
import com.landevex.app.event.RefreshRoomTaskEvent;
import com.landevex.app.logic.ActLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.vo.RoomActTmplVO;

import de.greenrobot.event.EventBus;

public class ActPrepareActivity extends BaseToolbarSwipBackActivity {

    @BindView(R.id.et_title)
    EditText etTitle;

    @BindView(R.id.et_desc)
    EditText etDesc;

    private ActLogic actLogic;
    private RoomActTmplVO roomActTmplVO;
    private long roomId;
    private boolean isOwner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_prepare);
        ButterKnife.bind(this);

        // Same extras the preview screen reads; isOwner is only passed on to the detail screen.
        roomActTmplVO = (RoomActTmplVO) getIntent().getSerializableExtra("extra_room_act_tmpl");
        roomId = getIntent().getLongExtra("extra_room_id", 0L);
        isOwner = getIntent().getBooleanExtra("extra_is_owner", false);
        actLogic = LogicFactory.getActLogic(this);

        setTitle("创建活动");

        // Caps input at 25 characters for the title and 120 for the description.
        etTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
        etDesc.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120)});

    }

    @OnClick(R.id.tv_save)
    void onClickSave() {

        // Both fields are required; the first empty one shows its own tip and stops before any
        // request is sent.
        if (StringUtils.isEmpty(etTitle.getText().toString())) {
            ToastUtils.showToast(this, R.string.live_cp_tips_no_title);
            return;
        }

        if (StringUtils.isEmpty(etDesc.getText().toString())) {
            ToastUtils.showToast(this, R.string.live_cp_tips_no_desc);
            return;
        }

        startAct();
    }

    private void startAct() {
        // The loading dialog is hidden only in onError; on success the screen finishes instead.
        showLoadingDialog();
        actLogic.actPub(roomId, roomActTmplVO.type, etTitle.getText().toString(), etDesc.getText().toString(),
                0, roomActTmplVO.dayCount, roomActTmplVO.defaultTaskTmpl, roomActTmplVO.subType, new LogicCallback() {
                    @Override
                    public void onFinish(Object data) {
                        onActPublished((RoomPubActResultEntity) data);

                    }

                    @Override
                    public void onError(int status, String message) {
                        ToastUtils.showToast(message);
                        hideLoadingDialog();
                    }

                    private void onActPublished(RoomPubActResultEntity result) {
                        // The id of the published act is stored on the same template object before
                        // that object is passed to the detail screen.
                        roomActTmplVO.actId = result.roomAct.id;
                        Navigator.getInstance().gotoActDetail(ActPrepareActivity.this, roomActTmplVO, roomId, isOwner);
                        // Posted after navigating: RefreshRoomTaskEvent for screens that show room
                        // tasks, and CloseActDetailPreviewEvent so the preview that led here
                        // finishes too.
                        EventBus.getDefault().post(new RefreshRoomTaskEvent());
                        EventBus.getDefault().post(new CloseActDetailPreviewEvent());
                        finish();
                    }
                });
    }
}
