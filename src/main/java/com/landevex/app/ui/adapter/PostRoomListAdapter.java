/*
 * Backs a list of rooms where each row can be toggled on or off. The chosen rooms are kept as a
 * set of room ids, and every toggle redraws the list. getView reads that set to choose the
 * background, the tick icon and the text colour. Because of this, selection follows the room id
 * and not the row position.
 */
package com.landevex.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.live.RoomEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * post room list adapter
 *
 */

public class PostRoomListAdapter extends BaseAdapter {

    private Context mContext;
    private List<RoomEntity> dataList;
    /**
     * Selection is keyed by room id, so rows with the same id share one selected state.
     */
    private Set<Long> roomIds = new HashSet<>();
    private LayoutInflater infalter;

    public PostRoomListAdapter(Context context, List<RoomEntity> result) {
        this.infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        // A null list is replaced by an empty one, so getCount and switchItemSelection never meet
        // null.
        dataList = result == null ? new ArrayList<RoomEntity>() : result;
    }

    public void switchItemSelection(int position) {
        // Positions out of range, such as -1, are ignored and cause no redraw.
        if (position >= 0 && position < dataList.size()) {
            RoomEntity dto = dataList.get(position);
            if (roomIds.contains(dto.id)) {
                roomIds.remove(dto.id);
            } else {
                roomIds.add(dto.id);
            }

            notifyDataSetChanged();
        }
    }

    public Set<Long> getSelectedRoomIds() {
        // Returns the adapter's own set and not a copy, so changes made through it appear on the
        // next redraw.
        return roomIds;
    }

    public int getCount() {
        return dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        // The row position serves as the id, so ids are not stable across data changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = infalter.inflate(R.layout.view_post_room_item, null);

            holder = new ViewHolder();
            holder.flagImage = convertView.findViewById(R.id.iv_flag);
            holder.titleText = convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RoomEntity dto = (RoomEntity) getItem(position);
        // All four visual properties are set from this one flag on every bind, so a recycled row
        // never keeps the previous row's look.
        boolean isSelected = roomIds.contains(dto.id);
        convertView.setBackgroundResource(isSelected ? R.drawable.bg_post_room_selected : R.drawable.bg_post_room_unselected);
        holder.flagImage.setImageResource(isSelected ? R.drawable.tick_white : R.drawable.tick_gray);
        holder.titleText.setText(StringUtils.ensureNotEmpty(dto.title));
        holder.titleText.setTextColor(mContext.getResources().getColor(isSelected ? R.color.mh_text_white : R.color.mh_text_gray));

        return convertView;
    }

    class ViewHolder {
        ImageView flagImage;
        TextView titleText;
    }
}
