/*
 * Fills list rows for level increase details, each showing a type description, a tip and the
 * gained experience with a plus sign in front. Row views are reused through the convert view, and
 * their text views are cached in a ViewHolder stored as the view's tag.
 */
package com.landevex.app.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.landevex.app.R;
import com.landevex.app.data.entity.LevelIncrDetail;

import java.util.List;

public class SignInSuccessAdapter extends ArrayAdapter {

    private int resourceId;
    private List<LevelIncrDetail> levelIncrDetails;


    public class ViewHolder{
        TextView textViewTypeDesc;
        TextView textViewIncrTips;
        TextView textViewIncrExp;
    }

    /**
     * SignInSuccessAdapter的初始化方法
     * @param levelIncrDetails 列表所展示的数据列表
     * @param resourceId 单条展示记录的布局文件 id
     */
    public SignInSuccessAdapter(Context context, int resourceId, List<LevelIncrDetail> levelIncrDetails) {
        super(context, resourceId, levelIncrDetails);
        this.resourceId = resourceId;
        this.levelIncrDetails = levelIncrDetails;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Items are read from the list given to the constructor, which is the same list handed to
        // the ArrayAdapter base.
        LevelIncrDetail item = this.levelIncrDetails.get(position);
        ViewHolder viewHolder;
        View view;
        if (convertView == null) {
            // Inflated with no parent, so the root's layout attributes are not resolved against
            // the list.
            view = LayoutInflater.from(getContext()).inflate(this.resourceId, null);
            viewHolder = new ViewHolder();
            viewHolder.textViewTypeDesc = (TextView) view.findViewById(R.id.tv_type_desc);
            viewHolder.textViewIncrTips = (TextView) view.findViewById(R.id.tv_incr_tips);
            viewHolder.textViewIncrExp = (TextView) view.findViewById(R.id.tv_incr_exp);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            // A reused view carries the holder that was set as its tag when it was first inflated.
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.textViewTypeDesc.setText(item.typeDesc);
        viewHolder.textViewIncrTips.setText(item.incrTips);
        // An experience value of 20 shows as +20.
        viewHolder.textViewIncrExp.setText("+" + item.incrExp);

        return view;
    }
}
