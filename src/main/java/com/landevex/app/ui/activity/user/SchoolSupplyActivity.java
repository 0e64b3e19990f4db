/*
 * Sends a typed school name to SchoolLogic as a suggestion and shows a loading dialog while the
 * request runs. On success it shows a toast and closes the page; on failure it shows the server's
 * message and keeps the page open.
 */
package com.landevex.app.ui.activity.user;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.SchoolLogic;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.util.ToastUtils;

/**
 * Suggests a school that the search in SchoolSettingActivity does not list. The typed name is sent
 * to the server; the screen closes once it is accepted.
 */
public class SchoolSupplyActivity extends BaseToolbarSwipBackActivity {

    @BindView(R.id.et_school)
    EditText etSchool;

    private SchoolLogic mSchoolLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_supply);
        setTitle("补充学校");
        mSchoolLogic = new SchoolLogic(this);
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        // Trimmed first, so a name of only spaces is refused with a toast and no request is sent.
        String school = etSchool.getText().toString().trim();
        if (StringUtils.isEmpty(school)) {
            ToastUtils.showToast("请输入学校名称");
            return;
        }
        showLoadingDialog();
        mSchoolLogic.supplySchool(school, new LogicCallback<EmptyDataEntity>() {
            @Override
            public void onFinish(EmptyDataEntity emptyDataEntity) {
                hideLoadingDialog();
                ToastUtils.showToast("提交成功");
                // Closes without setting a result, so the caller gets nothing back from this page.
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // The page stays open on error so the name can be corrected and sent again.
                hideLoadingDialog();
                ToastUtils.showToast(errorMessage);
            }
        });
    }
}
