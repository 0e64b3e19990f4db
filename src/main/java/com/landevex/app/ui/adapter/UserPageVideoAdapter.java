/*
 * Specializes VideoAdapter for the user page and maps each item position to itself.
 */
package com.landevex.app.ui.adapter;

import android.content.Context;

import com.landevex.app.data.entity.channel.PostEntity;

import java.util.List;

public class UserPageVideoAdapter extends VideoAdapter {

    public UserPageVideoAdapter(Context context, List<PostEntity> dataList, boolean self) {
        super(context, dataList, self);
    }

    /**
     * Identity mapping, so position 4 stays 4.
     */
    @Override
    protected int getItemPosition(int position) {
        return position;
    }
}
