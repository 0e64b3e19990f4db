/*
 * Screen for creating a couple activity in a CP room. onCreate reads a room id and a
 * CoupleTaskTmplEntity template from the Intent, and initViews fills title, description and day
 * count from that template. It fills the couple-count spinner from the client config, or from a
 * string-array resource when the config has none. onClickSave requires a non-empty title and
 * description, then sends them through LiveLogic.roomPubAct with the selected count and the
 * template's day count, id and subType. The callback either toasts the error or opens the couple
 * apply screen and closes this one.
 */
package com.landevex.app.ui.activity.live.couple;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.live.CoupleTaskTmplEntity;
import com.landevex.app.data.entity.live.RoomPubActResultEntity;
import com.landevex.app.logic.LiveLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.util.MiscUtil;
import com.landevex.app.util.ToastUtils;

import java.util.ArrayList;

/**
 * CP房，创建cp活动
 */
public class ActCpPrepareActivity extends BaseToolbarSwipBackActivity {

    private static final String  LOG_TAG   = "[ActCpPrepareActivity] ";

    @BindView(R.id.tv_save)
    TextView               tvSave;

    @BindView(R.id.et_title)
    EditText               etTitle;

    @BindView(R.id.et_desc)
    EditText               etDesc;

    @BindView(R.id.sp_count)
    Spinner                spCount;

    @BindView(R.id.tv_day)
    TextView textViewDay;

    private CoupleTaskTmplEntity coupleTaskTmplEntity;

    private Activity       mActivity;

    private long roomId = 0L;

    private LiveLogic      mLiveLogic;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_cp_prepare);
        mActivity = this;
        setTitle(R.string.act_cp_prepare_title);

        mLiveLogic = LogicFactory.getLiveLogic(mActivity);

        // A missing extra leaves 0, and that 0 goes to roomPubAct unchanged.
        roomId = getIntent().getLongExtra("extra_room_id",0L);

        // Must be supplied by the caller: initViews and onClickSave read its fields without a null
        // check.
        coupleTaskTmplEntity = (CoupleTaskTmplEntity) getIntent().getSerializableExtra("CoupleTaskTmplEntity");
        initViews();

    }

    private void initViews(){

        tvSave.setText(R.string.action_create);

        etDesc.setText(coupleTaskTmplEntity.relatedActDescription);
        etTitle.setText(coupleTaskTmplEntity.relatedActTitle);

        // For example, a dayCount of 7 displays as "CP房持续时间  7  天".
        textViewDay.setText(String.format("CP房持续时间  %d  天", coupleTaskTmplEntity.dayCount));

        // Starts from an empty mutable list so entries can be added below.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity,R.layout.spinner_live_cp_count_item,R.id.sp_item_text,new ArrayList<String>());
        int[] cpCoupleCount = LogicFactory.getApiLogic(mActivity).getClientConfig().cpActCoupleCountSels;

        // Config values such as {2, 4, 6} become the entries "2", "4", "6". A null or empty array
        // switches to the resource list instead.
        if (cpCoupleCount != null && cpCoupleCount.length > 0){

            for (int i : cpCoupleCount){
                adapter.add(String.valueOf(i));
            }

        }else{
            String[] counts = mActivity.getResources().getStringArray(R.array.live_cp_count_list);
            for (String i : counts){
                adapter.add(i);
            }
        }

        adapter.setDropDownViewResource(R.layout.spinner_live_cp_count_item_dropdown);

        spCount.setAdapter(adapter);

        //标题和简介限制长度
        etTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
        // setFilters replaces any filters from the layout, so each field keeps only its cap of 25
        // or 120 characters.
        etDesc.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120)});

    }

    @OnClick(R.id.tv_save)
    void onClickSave(){
        //保存创建的cp活动，参与报名
        String title = etTitle.getText().toString();

        // Returns before any request is sent, leaving the screen open with a toast.
        if (StringUtils.isEmpty(title)){
            ToastUtils.showToast(mActivity, R.string.live_cp_tips_no_title);

            return;

        }
        String desc = etDesc.getText().toString();

        if (StringUtils.isEmpty(desc)){

            ToastUtils.showToast(mActivity,R.string.live_cp_tips_no_desc);

            return;

        }

        // The selected spinner text is turned back into a number, e.g. "4" becomes 4. It is passed
        // as the fifth argument, separate from the template's own subType.
        int subType = MiscUtil.parseInt((String) spCount.getSelectedItem());

        mLiveLogic.roomPubAct(roomId, 1, title, desc, subType,
                coupleTaskTmplEntity.dayCount, coupleTaskTmplEntity.id, coupleTaskTmplEntity.subType,
                new LogicCallback<RoomPubActResultEntity>() {
                    @Override
                    public void onError(int errorCode, String message) {

                        // The message from the logic layer is shown as is, and the screen stays
                        // open for another try.
                        ToastUtils.showToast(mActivity,message);

                    }

                    @Override
                    public void onFinish(RoomPubActResultEntity result) {
                        handlePubActResult(result);
                    }
                });
    }

    /**
     * Navigates only when both the result and its roomAct are present. The screen finishes in
     * every case, including a null result.
     */
    private void handlePubActResult(RoomPubActResultEntity result){

        if (result != null && result.roomAct != null){

            // Marks the caller as anchor when the created act's uid is the logged-in user.
            boolean isAnchor = LogicFactory.getUserLogic(ActCpPrepareActivity.this).isUserSelf(result.roomAct.uid);

            Navigator.getInstance().gotoCoupleApply(mActivity, result.roomAct.id, isAnchor, true);

        }

        finish();

    }

}
