/*
 * Shows a list of users in a three-column grid inside a transparent dialog, and closes it when the
 * hello view is tapped.
 */
package com.landevex.app.ui.dialog;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.data.entity.UserInfoEntity;
import com.landevex.app.ui.adapter.HelloUserAdapter;
import com.landevex.app.ui.base.BaseDialog;

import java.util.List;

public class HelloDialog extends BaseDialog<List<UserInfoEntity>> {
    @BindView(R.id.list)
    RecyclerView mListView;

    public HelloDialog(Activity context) {
        super(context);
        setContentView(R.layout.dialog_hello);
        // Must run before mListView is used, because the field is unset until then.
        ButterKnife.bind(this);
        setContentBackgroundColor(android.R.color.transparent);
        mListView.setLayoutManager(new GridLayoutManager(getContext(), 3));
    }

    @Override
    protected void onShow(List<UserInfoEntity> users) {
        // A fresh adapter is set on every show, so the grid always reflects the list passed in.
        HelloUserAdapter adapter = new HelloUserAdapter(getContext(), users);
        mListView.setAdapter(adapter);
    }

    @OnClick(R.id.hello)
    void onHelloClick() {
        hide();
    }
}
