/*
 * Runs the second registration step, where the user completes a profile: nickname, sex, location,
 * school, avatar and an optional inviter number. onCreate asks the presenter for the local
 * account, and showLocalAccountView either fills the form or sends the user to login. Sex,
 * location and avatar URL are passed to the presenter as they change, while school is kept locally
 * and required before finishRegister. finishRegister hands over the nickname, starts the account
 * update and may submit an inviter number. Location and school results arrive in onActivityResult,
 * and a successful update opens home and closes this screen.
 */
package com.landevex.app.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.RegisterInputUserInfoPresenter;
import com.landevex.app.ui.view.custom.CircularWebImageView;
import com.landevex.app.util.CityUtils;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.UserUtils;
import com.landevex.app.view.IRegisterUserInfoView;

/**
 * 注册补充用户信息界面
 */
public class RegisterInputUserInfoActivity extends EditAvatarActivity implements TextWatcher,IRegisterUserInfoView {


    @BindView(R.id.et_write_nick)
    EditText mTextViewNickName;
    @BindView(R.id.sex)
    TextView mTextViewSex;
    @BindView(R.id.account_location)
    TextView mLocationView;
    @BindView(R.id.register_done_button)
    TextView mRegisterDoneButton;
    @BindView(R.id.iconAvatar)
    CircularWebImageView mIconView;
    @BindView(R.id.tv_account_school)
    TextView textViewSchool;
    @BindView(R.id.et_dno)
    EditText editTextDno;

    /**
     * Holds the chosen school, set from the loaded account and from the school result;
     * finishRegister will not proceed while it is empty.
     */
    private String school;

    private Activity mActivity;

    private RegisterInputUserInfoPresenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_input_user_info);
        mActivity = this;

        initIconView();

        mTextViewNickName.setText("");
        mTextViewNickName.addTextChangedListener(this);
        mTextViewNickName.requestFocus();

        mPresenter = PresenterFactory.createRegisterInputUserInfoPresenter(this);
        // The loaded account arrives later in showLocalAccountView, which fills the form.
        mPresenter.executeLoadLocalAccount();
    }






    private void setAccountInfoView(Account account) {
        //获取个人信息
        //获取性别信息
        final int sex = account.getSex();
        final String nickName = account.getNickName();
        final String province = account.getProvince();
        final String city = account.getCity();
        final String avatarUrl = account.getAvatarUrl();

        school=account.getSchool();
        textViewSchool.setText(StringUtils.ensureNotEmpty(school));
        // A sex of -1 leaves the label as it is in the layout.
        if (sex != -1) {
            mTextViewSex.setText(UserUtils.getSexText(RegisterInputUserInfoActivity.this, sex));
        }

        // 昵称
        if (StringUtils.isNotEmpty(nickName)) {
            mTextViewNickName.setText(nickName);
        }

        // 定位信息
        mLocationView.setText(CityUtils.getLocationName(this, province, city));
        // 头像
        if (StringUtils.isNotEmpty(avatarUrl)) {
            setIconView(avatarUrl);
        }

    }


    @OnClick(R.id.iconAvatar)
    @Override
    protected void showAvatarPickerDialog() {
        super.showAvatarPickerDialog();
    }

    @OnClick(R.id.sex)
    void changeSex() {
        // The -1 passed as the preselected index means no item starts selected.
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .items(R.array.user_sex)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                        // Maps the picked index to the stored value: index 0 gives 1 and any later
                        // index gives 0, so picking the second item (i = 1) stores 0; returning
                        // true accepts the choice.
                        final int sex = i > 0 ? 0 : 1;
                        mPresenter.setSex(sex);
                        mTextViewSex.setText(UserUtils.getSexText(RegisterInputUserInfoActivity.this, sex));
                        return true;
                    }
                })
                .show();
    }


    @OnClick(R.id.account_location)
    void changeCity() {
        // 更换所在城市
        Navigator.getInstance().gotoLocation(this, null);
    }



    @OnClick(R.id.register_done_button)
    void finishRegister() {
        // The school check runs before any presenter call, so an empty school sends nothing,
        // nickname included.
        if(StringUtils.isEmpty(school)){
            showErrorView("学校信息不能为空");
            return;
        }
        mPresenter.setNickName(mTextViewNickName.getText().toString());
        // The account update is started before the inviter number is looked at, and the two
        // requests are independent of each other.
        mPresenter.executeUpdateAccount();


        String dno = editTextDno.getText().toString();

        // An empty inviter field skips submission entirely.
        if (StringUtils.isNotEmpty(dno)) {
            try {

                // Non-numeric text such as "ab12", or a number beyond long range, throws here and
                // falls into the empty catch, so nothing is submitted.
                Long inviterDno = Long.valueOf(dno);
                //提交邀请码
                LogicFactory.getUserLogic(this).submitInviterDno(inviterDno, new LogicCallback() {
                    @Override
                    public void onFinish(Object data) {
                        handleEmptyEntity((EmptyDataEntity) data);
                    }

                    public void handleEmptyEntity(EmptyDataEntity entity) {
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {

                    }
                });
            } catch (Exception ex) {

            }


        }


    }

    @OnClick(R.id.tv_account_school)
    void updateSchool() {
        Navigator.getInstance().gotoSchoolSettingForResult(this);
    }

    @Override
    public void onSaveAccount() {
        showLoadingDialog(R.string.progress_saving_dialog);
    }



    @Override
    public void showErrorView(String errorMsg) {
        hideLoadingDialog();
        ToastUtils.showToast(this, errorMsg);
    }

    private void initIconView() {
        mIconView.setImageLoadingListener(new CircularWebImageView.DefaultImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap image) {
                // Only URLs that UserUtils.isThirdIconUrl accepts pass the loaded bitmap on to
                // updateAvatar; other images are just displayed.
                if (!UserUtils.isThirdIconUrl(imageUri)) {
                    return;
                }
                updateAvatar(image, true);
            }
        });
    }


    /**
     * 显示图片
     *
     * @param url
     */
    private void setIconView(String url) {
        // The query string asks the image host for a resized copy with h_80 and w_80, matching the
        // small round avatar.
        String suffixUrl = "?x-oss-process=image/resize,m_mfit,h_80,w_80";
        String iconUrl = UserUtils.getAvatarUrl(url, suffixUrl);
        mIconView.setImageUrl(iconUrl, R.drawable.register_avatar_default);
    }



    @Override
    public void showUpdateAccountSuccessView() {

        // 完成注册界面，提交后跳转到首页
        Navigator.getInstance().gotoHome(this,true);
        finish();
    }


    @Override
    public void onUploadIconFinish(String url) {
        // The uploaded URL is both recorded in the presenter for the account update and shown at
        // once.
        hideLoadingDialog();
        mPresenter.setAvatarUrl(url);
        setIconView(url);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 carries prov_name and city_name, which update the label and the
        // presenter; other codes or cancelled results change nothing.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            String cityName = data.getStringExtra("city_name");
            String provName = data.getStringExtra("prov_name");
            mLocationView.setText(CityUtils.getLocationName(this, provName, cityName));
            mPresenter.setLocation(provName,cityName);
            mLocationView.setText(CityUtils.getLocationName(this, provName, cityName));

        }else if(requestCode==8013&& resultCode==RESULT_OK){
            // Request code 8013 carries the school name, which updates both the label and the
            // school field checked by finishRegister.
            String schoolName = data.getStringExtra("school");
            textViewSchool.setText(StringUtils.ensureNotEmpty(schoolName));
            school=schoolName;
        }
    }

    @Override
    public void showLocalAccountView(Account account) {
        // With no stored account there is nothing to complete, so the user goes to login and this
        // screen closes.
        if (account == null) {
            Navigator.getInstance().gotoLogin(mActivity);
            mActivity.finish();
            return;
        }
        setAccountInfoView(account);
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }



}
