/*
 * Shows the result of a sign-in: the new level, how many levels were gained, the experience gained
 * and a list of per-item details. The constructor sets up the layout and binds one list to the
 * adapter. onShow, the BaseDialog hook that receives a SignInEnitity, refills that same list in
 * place and refreshes the labels.
 */
package com.landevex.app.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.data.entity.LevelIncrDetail;
import com.landevex.app.data.entity.SignInEnitity;
import com.landevex.app.ui.adapter.SignInSuccessAdapter;
import com.landevex.app.ui.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class SignInSuccessDialog extends BaseDialog<SignInEnitity> {
    @BindView(R.id.tv_level)
    TextView textViewLevel;
    @BindView(R.id.tv_level_up)
    TextView textViewLevelUp;
    @BindView(R.id.tv_experience_up)
    TextView textViewExpUp;
    @BindView(R.id.lv_level_incr_detail)
    ListView listViewLevelIncrDetail;
    private Activity mActivity;
    private List<LevelIncrDetail> levelIncrDetailList;

    public SignInSuccessDialog(Activity activity) {
        super(activity);
        mActivity = activity;
        // setContentView comes before ButterKnife.bind so the bound views exist when they are
        // looked up.
        setContentView(R.layout.dialog_sign_in_success);
        setContentBackgroundColor(android.R.color.transparent);
        setCloseButtonVisible(false);
        setCancelable(true);
        ButterKnife.bind(this);
        // The adapter keeps this list instance, so onShow has to clear and refill it rather than
        // replace it, or the list view would keep showing the old data.
        levelIncrDetailList = new ArrayList<>();
        SignInSuccessAdapter adapter = new SignInSuccessAdapter(getContext(), R.layout.sign_in_success_item, levelIncrDetailList);
        listViewLevelIncrDetail.setAdapter(adapter);
    }

    @OnClick(R.id.close_sign_in)
    public void onClickClose() {
        hide();
    }

    @Override
    protected void onShow(SignInEnitity signInEnitity) {
        levelIncrDetailList.clear();
        // incrDetails must not be null, since addAll on null throws. The adapter cast that follows
        // relies on SignInSuccessAdapter being an ArrayAdapter.
        levelIncrDetailList.addAll(signInEnitity.incrDetails);
        ((ArrayAdapter)listViewLevelIncrDetail.getAdapter()).notifyDataSetChanged();
        textViewLevel.setText(String.valueOf(signInEnitity.newLevel));
        // The level-up label appears only when levels are gained. Example: old level 3 and new
        // level 5 pass 2 to the text, while an equal or lower new level hides the label.
        if (signInEnitity.newLevel > signInEnitity.oldLevel) {
            textViewLevelUp.setVisibility(View.VISIBLE);
            textViewLevelUp.setText(mActivity.getString(R.string.sign_in_level_up, signInEnitity.newLevel - signInEnitity.oldLevel));
        } else {
            textViewLevelUp.setVisibility(View.GONE);
        }
        textViewExpUp.setText(mActivity.getString(R.string.sign_in_exp_up, signInEnitity.totalIncrExp));
    }
}
