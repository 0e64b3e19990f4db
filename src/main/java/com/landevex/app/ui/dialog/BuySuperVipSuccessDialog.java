/*
 * Dialog with no input data whose onShow fills a bound icon and description from fixed drawable
 * and string resources; the views are bound in the constructor right after the layout is set.
 */
package com.landevex.app.ui.dialog;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseDialog;

public class BuySuperVipSuccessDialog extends BaseDialog<Void> {
    @BindView(R.id.vip_big_icon)
    ImageView mVipIconView;

    @BindView(R.id.desc)
    TextView mVipDescView;

    public BuySuperVipSuccessDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_buy_super_vip_success);
        ButterKnife.bind(this);
    }

    @Override
    protected void onShow(Void data) {
        mVipIconView.setImageResource(R.drawable.ico_single_vip_big);
        mVipDescView.setText(getContext().getString(R.string.super_vip_buy_success_desc));
    }
}
