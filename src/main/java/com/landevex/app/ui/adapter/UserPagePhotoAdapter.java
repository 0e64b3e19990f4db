/*
 * Photo adapter for user pages whose getItemPosition maps each adapter position to the same data
 * position, with no offset; isMyPage passes straight through.
 */
package com.landevex.app.ui.adapter;

import android.content.Context;

import com.landevex.app.data.entity.channel.PostEntity;

import java.util.List;

/**
 * 用户主页位置处理
 */

public class UserPagePhotoAdapter extends PhotoAdapter {

    public UserPagePhotoAdapter(Context context, List<PostEntity> postList, boolean isMyPage) {
        super(context, postList, isMyPage);
    }

    @Override
    protected int getItemPosition(int position) {
        return position;
    }
}
