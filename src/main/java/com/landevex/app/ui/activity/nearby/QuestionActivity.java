/*
 * Runs a three-question survey and then offers a super VIP upgrade. initViews fills each spinner
 * from a string array; the second question's answer set depends on the locally stored account's
 * sex. submit rejects the survey if any spinner still shows the placeholder text. Otherwise it
 * sends a question-to-answer map through the presenter and then shows the upgrade dialog. Choosing
 * the upgrade opens the super VIP screen with REQUEST_CODE_SUPER_VIP. onActivityResult opens the
 * dating user list and closes this screen only if the user is a super VIP afterwards.
 */
package com.landevex.app.ui.activity.nearby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.landevex.app.R;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.entity.NearbyRecommendUserInfoEntity;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.VipLogic;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.NearbyUserPresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.view.INearbyUserView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionActivity extends BaseToolbarSwipBackActivity {
    @BindView(R.id.tv_question_1) TextView tvQuestion1;
    @BindView(R.id.sp_answer_1) Spinner spAnswer1;
    @BindView(R.id.tv_question_2) TextView tvQuestion2;
    @BindView(R.id.sp_answer_2) Spinner spAnswer2;
    @BindView(R.id.tv_question_3) TextView tvQuestion3;
    @BindView(R.id.sp_answer_3) Spinner spAnswer3;
    @BindView(R.id.btn_submit) Button btnSubmit;
    private Activity mActivity;
    private NearbyUserPresenter mNearbyUserPresenter;
    private VipLogic mVipLogic;
    /**
     * Set in initViews to the placeholder answer text. submit compares each selected answer
     * against it to detect unanswered questions.
     */
    private String noAnswerStr = "";
    private Account mAccount;
    private MaterialDialog mBuyVipDialog = null;
    /**
     * Passed to the super VIP screen and matched again in onActivityResult.
     */
    public static final int REQUEST_CODE_SUPER_VIP = 1001;

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_question);
        this.mActivity = this;
        setTitle(R.string.nearby_title_dating);
        initViews();
        mNearbyUserPresenter = PresenterFactory.createNearbyUserPresenter(mViewCallback);
        mVipLogic = LogicFactory.getVipLogic(mActivity);
    }

    private void initViews() {
        noAnswerStr = getString(R.string.nearby_question_answer_please_select);
        mAccount = LogicFactory.getUserLogic(this).loadLocalAccount();
        String[] strArray1 = getResources().getStringArray(R.array.nearby_answer_list_1);
        // Each adapter starts from an empty ArrayList and is filled item by item from the string
        // array. Each row's text goes into the sp_item_text view of the item layout.
        ArrayAdapter adapter1 = new ArrayAdapter(mActivity, R.layout.spinner_nearby_question_answer_item, R.id.sp_item_text, new ArrayList());
        for (String str : strArray1) {
            adapter1.add(str);
        }
        adapter1.setDropDownViewResource(R.layout.spinner_private_chat_price_item_dropdown);
        spAnswer1.setAdapter(adapter1);
        String[] strArray2;
        // A sex value of exactly 1 picks the male answer list. A null value, or any other number
        // such as 2, falls through to the female list.
        if ((mAccount.getSex() != null) && (mAccount.getSex().intValue() == 1)) {
            strArray2 = getResources().getStringArray(R.array.nearby_answer_list_male_2);
        } else {
            strArray2 = getResources().getStringArray(R.array.nearby_answer_list_female_2);
        }
        ArrayAdapter adapter2 = new ArrayAdapter(mActivity, R.layout.spinner_nearby_question_answer_item, R.id.sp_item_text, new ArrayList());
        for (String str : strArray2) {
            adapter2.add(str);
        }
        adapter2.setDropDownViewResource(R.layout.spinner_private_chat_price_item_dropdown);
        spAnswer2.setAdapter(adapter2);
        String[] str3 = getResources().getStringArray(R.array.nearby_answer_list_3);
        ArrayAdapter adapter3 = new ArrayAdapter(mActivity, R.layout.spinner_nearby_question_answer_item, R.id.sp_item_text, new ArrayList());
        for (String str : str3) {
            adapter3.add(str);
        }
        adapter3.setDropDownViewResource(R.layout.spinner_private_chat_price_item_dropdown);
        spAnswer3.setAdapter(adapter3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Open the dating list once the user has become a super VIP
        if (requestCode == REQUEST_CODE_SUPER_VIP && mVipLogic.isSuperVip()) {
            Navigator.getInstance().gotoNearbyDatingUserList(mActivity);
            mActivity.finish();
        }
    }


    @OnClick(R.id.btn_submit)
    void submit() {
        String answer1 = (String) spAnswer1.getSelectedItem();
        String answer2 = (String) spAnswer2.getSelectedItem();
        String answer3 = (String) spAnswer3.getSelectedItem();
        // One placeholder answer is enough to block the whole submission with a toast. For
        // example, answers "A", placeholder, "B" send nothing.
        if (answer1.equals(noAnswerStr) || answer2.equals(noAnswerStr) || answer3.equals(noAnswerStr)) {
            ToastUtils.showToast(R.string.nearby_tips_please_select);
        } else {
            String question1 = tvQuestion1.getText().toString();
            String question2 = tvQuestion2.getText().toString();
            String question3 = tvQuestion3.getText().toString();
            // The keys are the labels' displayed text. If two questions had identical text, the
            // later put would overwrite the earlier one and the map would hold only two entries.
            Map<String, String> params = new HashMap<>();
            params.put(question1, answer1);
            params.put(question2, answer2);
            params.put(question3, answer3);
            // The answers are sent first, and the upgrade dialog below then appears after every
            // valid submit, whatever the presenter's outcome.
            mNearbyUserPresenter.executeSubmitSexIncline(params);
            // The dialog is built on the first valid submit and reused on later ones.
            if (mBuyVipDialog == null) {
                mBuyVipDialog = new MaterialDialog.Builder(mActivity).theme(Theme.LIGHT).title(R.string.nearby_tips_want_fucked_not_super_vip)
                        .positiveText(R.string.dialog_action_become_vip).negativeText(R.string.action_cancel).callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                // The dialog is not dismissed here. The request code makes
                                // onActivityResult receive the return from the VIP screen, and
                                // "wantdating" is passed along as the entry tag.
                                Navigator.getInstance().gotoSuperVip(mActivity, 0L, "wantdating", REQUEST_CODE_SUPER_VIP);
                            }
                        }).build();
            }
            mBuyVipDialog.show();
            ReportUtil.reportEvent(this, "wantdating_open");
        }
    }

    /**
     * Only showError acts here, as a toast. Both list callbacks are empty because this screen
     * displays no user list.
     */
    INearbyUserView mViewCallback = new INearbyUserView() {

        @Override
        public void showError(long errorCode, String errorMessage) {
            ToastUtils.showToast(errorMessage);
        }

        @Override
        public void showNearbyUserList(List<NearbyRecommendUserInfoEntity> nearbyUserList) {
        }


        @Override
        public void showWantFuckedNearbyUserList(final List<NearbyRecommendUserInfoEntity> nearbyUserList) {
        }
    };
}
