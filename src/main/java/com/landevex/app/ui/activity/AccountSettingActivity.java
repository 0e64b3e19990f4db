/*
 * Lets the user view and edit their own profile: nickname, sex, signature, birthday, location,
 * school, WeChat ID and avatar. onCreate loads the locally stored Account into the text views;
 * each row's click handler opens a dialog or another screen, checks the input and hands it to
 * AccountSettingPresenter. The presenter reports back through the UICallBackView methods, and
 * onCompleted writes the confirmed value into the cached mAccount, refreshes the matching view and
 * posts an AccountUpdateEvent on the default EventBus. Location and school come back through
 * onActivityResult, and avatar changes through onUploadIconFinish from the EditAvatarActivity
 * base.
 */
package com.landevex.app.ui.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.entity.event.AccountUpdateEvent;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.AccountSettingPresenter;
import com.landevex.app.ui.activity.user.EditAvatarActivity;
import com.landevex.app.ui.dialog.SimpleDialogUtils;
import com.landevex.app.ui.view.custom.CircularWebImageView;
import com.landevex.app.util.CityUtils;
import com.landevex.app.util.DateUtil;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.UserUtils;
import com.landevex.app.view.BaseViewData;
import com.landevex.app.view.UICallBackView;
import com.landevex.app.vo.LocationVO;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

/**
 * Extends EditAvatarActivity for the avatar picker and upload flow, and implements UICallBackView
 * so the presenter can drive the loading dialog and deliver results.
 */
public class AccountSettingActivity extends EditAvatarActivity implements UICallBackView {

    @BindView(R.id.account_setting_nickname)
    View mViewNickNameItem;

    @BindView(R.id.account_setting_sex)
    View mViewSexItem;

    @BindView(R.id.account_setting_signature)
    View mViewSignatureItem;

    @BindView(R.id.iconAvatar)
    CircularWebImageView mViewIconAvatar;

    @BindView(R.id.account_nickname)
    TextView mViewNickName;

    @BindView(R.id.account_sex)
    TextView mViewSex;

    @BindView(R.id.location)
    TextView mLocationView;

    @BindView(R.id.account_birthday)
    TextView mViewBirthday;

    @BindView(R.id.account_signature)
    TextView mViewSignature;

    @BindView(R.id.account_setting_avatar)
    View mViewAvatar;

    @BindView(R.id.tv_account_school)
    TextView textViewSchool;

    private AccountSettingPresenter mPresenter;

    /**
     * Locally loaded profile, changed in place by onCompleted and onUploadIconFinish and sent in
     * each AccountUpdateEvent; the click handlers read their dialog defaults from it.
     */
    private Account mAccount;

    /**
     * Created on the first birthday tap and reused afterwards, so its starting date is taken from
     * mAccount only once.
     */
    private Dialog mDatePickerDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initUserIconView and loadAccountInfo, which both write to the
        // bound views.
        setContentView(R.layout.activity_accountsetting_layout);
        mPresenter = PresenterFactory.createAccountSettingPresenter(this);

        initUserIconView();
        loadAccountInfo();
    }

    private void loadAccountInfo() {
        // When no local account exists, the views keep their layout defaults.
        mAccount = LogicFactory.getUserLogic(this).loadLocalAccount();
        if (mAccount != null) {
            // An empty nickname, signature or school and a missing birthday all show the shared
            // blank_field_value placeholder instead of empty text.
            this.mViewNickName.setText(StringUtils.isNotEmpty(mAccount.getNickName()) ? mAccount.getNickName() : getString(R.string.blank_field_value));
            this.mLocationView.setText(CityUtils.getLocationName(this, mAccount.getProvince(), mAccount.getCity()));
            this.mViewSex.setText(UserUtils.getSexText(this, mAccount.getSex()));
            this.mViewSignature.setText(StringUtils.isNotEmpty(mAccount.getSign()) ? mAccount.getSign() : getString(R.string.blank_field_value));

            if (mAccount.getBirthday() != null) {
                this.mViewBirthday.setText(DateUtil.formatDate(mAccount.getBirthday()));
            } else {
                this.mViewBirthday.setText(R.string.blank_field_value);
            }

            if (StringUtils.isEmpty(mAccount.getSchool())) {
                textViewSchool.setText(R.string.blank_field_value);
            } else {
                textViewSchool.setText(StringUtils.ensureNotEmpty(mAccount.getSchool()));
            }

            String avatarUrl = mAccount.getAvatarUrl();
            if (StringUtils.isNotEmpty(avatarUrl)) {
                // Query suffix asking the image service for a picture resized to fit 80 by 80, so
                // the small icon does not download the full-size avatar.
                String imageOption = "?x-oss-process=image/resize,m_mfit,h_80,w_80";
                avatarUrl = UserUtils.getAvatarUrl(avatarUrl, imageOption);
                // headpic_default is the fallback drawable; when avatarUrl is empty this call is
                // skipped and the icon keeps whatever the layout gives it.
                mViewIconAvatar.setImageUrl(avatarUrl, R.drawable.headpic_default);
            }
        }
    }


    private void initUserIconView() {
        // Only onLoadingComplete is overridden, so the other loading callbacks keep
        // DefaultImageLoadingListener's behavior.
        mViewIconAvatar.setImageLoadingListener(new CircularWebImageView.DefaultImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                //如果图片地址是来自第三方账号的头像地址，则用加载到的图片更新头像。
                if (UserUtils.isThirdIconUrl(imageUri)) {
                    updateAvatar(loadedImage, true);
                }
            }
        });
    }

    @OnClick({R.id.account_setting_avatar, R.id.iconAvatar})
    public void setupAvatorIcon() {
        showAvatarPickerDialog();
    }

    @OnClick(R.id.account_setting_nickname)
    public void changeNickName() {
        String nickName = StringUtils.toString(mAccount.getNickName());
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title(R.string.account_setting_nickname_with_length)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(null, nickName, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // The limit of 15 is checked before emptiness and is also passed into the
                        // error text; for example, a 16-character name shows the toast and
                        // returns, and nothing reaches the presenter.
                        if (input.length() > 15) {
                            ToastUtils.showToast(getString(R.string.error_nickname_too_long, 15));
                            return;
                        }

                        if (input.length() > 0) {
                            // The label is not changed here; it updates only when the presenter
                            // reports the "nickname" action to onCompleted.
                            mPresenter.executeUpdateNickName(input.toString());
                        } else {
                            ToastUtils.showToast(R.string.error_nickname_required);
                        }
                    }
                }).show();
    }

    @OnClick(R.id.account_setting_wechat)
    public void changeWechat() {
        String wechat = StringUtils.toString(mAccount.getWechat());

        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title(R.string.account_setting_wechat)
                .input(null, wechat, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // Same two checks as the nickname, with a limit of 64: 65 characters gives
                        // input_too_long, zero gives error_wechat_required, and anything else goes
                        // to the presenter.
                        if (input.length() > 64) {
                            ToastUtils.showToast(AccountSettingActivity.this, R.string.input_too_long);
                        } else if (input.length() == 0) {
                            ToastUtils.showToast(AccountSettingActivity.this, R.string.error_wechat_required);
                        } else {
                            mPresenter.executeUpdateWechat(input.toString());
                        }
                    }
                }).show();
    }

    @OnClick(R.id.account_setting_sex)
    void changeSex() {
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .items(R.array.user_sex)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Maps the list index to the stored code: index 0 becomes 1 and any later
                        // index becomes 0, matching onCompleted, which shows sex_boy for values
                        // above 0.
                        int sex = ((which) > 0) ? 0 : 1;
                        mPresenter.executeUpdateSex(sex);
                        // The label is set at once, before the presenter confirms, and set again
                        // in onCompleted; returning true lets the dialog accept the choice.
                        mViewSex.setText(UserUtils.getSexText(AccountSettingActivity.this, sex));
                        return true;
                    }
                }).show();
    }

    @OnClick(R.id.account_setting_signature)
    public void changeSignature() {
        String sign = StringUtils.toString(mAccount.getSign());

        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title(R.string.account_setting_signature)
                .negativeText(R.string.action_cancel)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(null, sign, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        int length = input.length();
                        // A signature may have up to 1024 characters; a longer one gets a long
                        // toast and is dropped, and an empty one is refused.
                        if (length > 1024) {
                            ToastUtils.showLongToast(AccountSettingActivity.this, R.string.input_too_long);
                        } else if (length == 0) {
                            ToastUtils.showToast(AccountSettingActivity.this, R.string.error_signature_required);
                        } else {
                            mPresenter.executeUpdateSignature(input.toString());
                        }
                    }
                }).show();
    }

    @OnClick(R.id.ll_account_setting_school)
    public void changeSchool() {
        // A school result is read in onActivityResult when the request code is 8013.
        Navigator.getInstance().gotoSchoolSettingForResult(this);
    }

    @OnClick(R.id.account_setting_birthday)
    public void changeBirthday() {
        if (mDatePickerDialog == null) {
            Calendar calendar = Calendar.getInstance();
            if (mAccount.getBirthday() == null) {
                // Calendar months are zero-based, so (1990, 0, 1) is 1 January 1990, the default
                // when no birthday is stored.
                calendar.set(1990, 0, 1);
            } else {
                calendar.setTimeInMillis(mAccount.getBirthday());
            }
            mDatePickerDialog = SimpleDialogUtils.showDateDialog(this, calendar.getTimeInMillis(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // monthOfYear is the picker's zero-based month and is passed unchanged to
                    // DateUtil.getDateTimeInMillis.
                    Long birthday = DateUtil.getDateTimeInMillis(year, monthOfYear, dayOfMonth);
                    mPresenter.executeUpdateBirthday(birthday);
                }
            });
        }

        mDatePickerDialog.show();
    }

    @OnClick(R.id.account_location)
    void changeLocation() {
        String province = mAccount.getProvince();
        // The current province is passed along; the chosen city returns in onActivityResult with
        // request code 2.
        Navigator.getInstance().gotoLocation(this, province);
    }

    /**
     * No-op, like showLoadingLabel, hideActionLabel and hideError: this screen only reacts to
     * loading, errors and completion.
     */
    @Override
    public void showProgress(int progress, String label) {

    }

    @Override
    public void showLoading() {
        showLoadingDialog(R.string.progress_saving_dialog);
    }

    @Override
    public void showLoadingLabel() {

    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void hideActionLabel() {

    }

    @Override
    public void showError(long errorCode, String message) {
        // errorCode is not used; the dialog is closed and the message text is shown as is.
        hideLoadingDialog();
        ToastUtils.showToast(message);
    }

    @Override
    public void hideError() {

    }

    @Override
    public void onCompleted(BaseViewData viewData) {
        hideLoadingDialog();
        // Each action string decides how data is cast: nickname and sign via toString, birthday as
        // Long, location as LocationVO, sex as Integer; a mismatched type would throw
        // ClassCastException.
        String action = viewData.action;
        Object data = viewData.data;

        if ("nickname".equals(action)) {
            String nickName = data.toString();
            this.mAccount.setNickName(nickName);
            this.mViewNickName.setText(nickName);
        } else if ("birthday".equals(action)) {
            Long birthday = (Long) data;
            this.mAccount.setBirthday(birthday);
            this.mViewBirthday.setText(DateUtil.formatDate(birthday));
        } else if ("location".equals(action)) {
            LocationVO vo = (LocationVO) data;
            this.mAccount.setCity(vo.city);
            this.mAccount.setProvince(vo.province);
            this.mLocationView.setText(CityUtils.getLocationName(this, vo.province, vo.city));
        } else if ("sex".equals(action)) {
            Integer sex = (Integer) data;
            this.mAccount.setSex(sex);
            // The label comes from the stored value: 1 shows sex_boy and 0 shows sex_girl.
            this.mViewSex.setText(this.mAccount.getSex() > 0 ? R.string.sex_boy : R.string.sex_girl);
        } else if ("sign".equals(action)) {
            String sign = data.toString();
            this.mAccount.setSign(sign);
            this.mViewSignature.setText(this.mAccount.getSign());
        }

        // Posted for every completion, including an action that none of the branches matches, and
        // carries the whole updated account.
        EventBus.getDefault().post(new AccountUpdateEvent(this.mAccount));
    }

    @Override
    public Context getContext() {
        // An application context outlives the activity, so whatever keeps it does not keep this
        // activity alive.
        return getApplicationContext();
    }

    @Override
    public void onUploadIconFinish(String iconUrl) {
        super.onUploadIconFinish(iconUrl);

        // Unlike in loadAccountInfo, the uploaded URL is shown without the resize suffix.
        mAccount.setAvatarUrl(iconUrl);
        mViewIconAvatar.setImageUrl(iconUrl, R.drawable.headpic_default);
        EventBus.getDefault().post(new AccountUpdateEvent(this.mAccount));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The location text is shown at once from the returned names and then sent to the
        // presenter, whose "location" completion also updates mAccount.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            String cityName = data.getStringExtra("city_name");
            String provName = data.getStringExtra("prov_name");
            mLocationView.setText(CityUtils.getLocationName(this, provName, cityName));
            mPresenter.executeUpdateLocation(provName, cityName);
        } else if (requestCode == 8013 && resultCode == RESULT_OK) {
            String schoolName = data.getStringExtra("school");
            // School only changes the text view; neither mAccount nor the presenter is touched
            // here.
            textViewSchool.setText(StringUtils.ensureNotEmpty(schoolName));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy(), so the base class finishes its teardown before the
        // presenter is stopped.
        mPresenter.stop();
    }
}
