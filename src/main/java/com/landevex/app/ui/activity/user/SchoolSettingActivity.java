/*
 * Every edit of the search field trims the text and queries SchoolLogic. The answer's search
 * results and other options fill a plain string list, and empty text clears it without a request.
 * Tapping a name sends it to UserLogic as the new school, and on success the page closes with that
 * name as its result.
 */
package com.landevex.app.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.QuerySchoolResultEntity;
import com.landevex.app.data.entity.UserInfoEntity;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.SchoolLogic;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the account's school: the typed name is searched on the server, a tapped result is saved to
 * the profile and handed back to the caller in the "school" extra. A school that is not listed can
 * be suggested through SchoolSupplyActivity.
 */
public class SchoolSettingActivity extends BaseToolbarSwipBackActivity {

    @BindView(R.id.et_school)
    EditText etSchool;
    @BindView(R.id.lv_school_list)
    ListView lvSchoolList;

    private SchoolLogic mSchoolLogic;
    private UserLogic mUserLogic;
    /**
     * Holds only school names; each answer replaces its whole content.
     */
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_setting);
        setTitle("选择学校");

        mSchoolLogic = new SchoolLogic(this);
        mUserLogic = LogicFactory.getUserLogic(this);

        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvSchoolList.setAdapter(mAdapter);
        lvSchoolList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The shown name itself is saved and returned; the list carries no separate id.
                saveSchool(mAdapter.getItem(position));
            }
        });

        etSchool.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A request goes out on every change with no delay, so answers can arrive out of
                // order.
                querySchool(s.toString().trim());
            }
        });
    }

    @OnClick(R.id.tv_supply)
    void gotoSupply() {
        Navigator.getInstance().gotoSchoolSupply(this);
    }

    private void querySchool(final String key) {
        // Trimmed whitespace counts as empty, so it clears the list too.
        if (StringUtils.isEmpty(key)) {
            mAdapter.clear();
            return;
        }
        mSchoolLogic.querySchoolList(key, new LogicCallback<QuerySchoolResultEntity>() {
            @Override
            public void onFinish(QuerySchoolResultEntity entity) {
                // A late answer for an older key is dropped.
                if (!key.equals(etSchool.getText().toString().trim())) {
                    return;
                }
                List<String> schools = new ArrayList<>();
                // Search results come first, then other options; a null list is skipped, and a
                // name present in both shows twice.
                if (entity.searchResult != null) {
                    schools.addAll(entity.searchResult);
                }
                if (entity.otherOptions != null) {
                    schools.addAll(entity.otherOptions);
                }
                // ArrayAdapter's clear and addAll notify the list view themselves.
                mAdapter.clear();
                mAdapter.addAll(schools);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // The error is shown as a toast and the list keeps its previous results.
                ToastUtils.showToast(errorMessage);
            }
        });
    }

    private void saveSchool(final String school) {
        // Hidden on both the success and the error path of updateSchool.
        showLoadingDialog();
        mUserLogic.updateSchool(school, new LogicCallback<UserInfoEntity>() {
            @Override
            public void onFinish(UserInfoEntity userInfoEntity) {
                hideLoadingDialog();
                Intent data = new Intent();
                // The caller reads the chosen name from the "school" extra along with RESULT_OK.
                data.putExtra("school", school);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                hideLoadingDialog();
                // On failure the page stays open so another name can be tapped.
                ToastUtils.showToast(errorMessage);
            }
        });
    }
}
