/*
 * Shows a report menu as a list of text rows, and each item's type picks its styling. Titles are
 * shorter, smaller and gray, cancel rows are red, and ordinary items keep the layout defaults.
 * Each holder records its default layout params, text size and colors when it is created, and
 * binding restores them first. Taps go to an optional item-click listener along with the bound
 * position.
 */
package com.landevex.app.ui.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landevex.app.R;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.vo.ReportMenuItemVO;

import java.util.ArrayList;
import java.util.List;

public class ReportMenuAdapter extends RecyclerView.Adapter<ReportMenuAdapter.ViewHolder> {
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_CANCEL = 3;
    private Activity mActivity;
    private LayoutInflater mInflater;
    /**
     * Filled by the constructor, so later adds or removes on the caller's list are not seen here.
     */
    private List<ReportMenuItemVO> itemList = new ArrayList<>();

    public ReportMenuAdapter(Activity context, List<ReportMenuItemVO> menuList) {
        this.mActivity = context;
        this.mInflater = LayoutInflater.from(mActivity);
        this.itemList.addAll(menuList);
    }

    @Override
    public ReportMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_report_menu_item, parent, false);
        ReportMenuAdapter.ViewHolder vh = new ReportMenuAdapter.ViewHolder(view);
        vh.tvMenuName = (TextView) view.findViewById(R.id.tv_menu_name);
        // The defaults are captured right after inflation, before any binding changes them.
        vh.defaultLayoutParams = view.getLayoutParams();
        vh.defaultTextSize = vh.tvMenuName.getTextSize();
        vh.defaultTextColors = vh.tvMenuName.getTextColors();

        return vh;
    }

    @Override
    public void onBindViewHolder(final ReportMenuAdapter.ViewHolder holder, final int position) {
        if (position >= itemList.size()) {
            return;
        }
        ReportMenuItemVO reportMenuItemVO = itemList.get(position);
        holder.tvMenuName.setText(reportMenuItemVO.name);
        // Defaults are restored first; without this, a recycled title holder would keep its 35dp
        // height and gray 14sp text on an ordinary item.
        holder.itemView.setLayoutParams(holder.defaultLayoutParams);
        // The captured size is in pixels, so it is reapplied with the pixel unit rather than the
        // default sp unit.
        holder.tvMenuName.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTextSize);
        holder.tvMenuName.setTextColor(holder.defaultTextColors);
        if (reportMenuItemVO.type == TYPE_TITLE) {
            // A title row gets full width and a fixed height of 35dp.
            int height =  AndroidUtil.dipToPx(mActivity, 35);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            holder.itemView.setLayoutParams(lp);
            // This overload takes sp, so the title text is 14sp.
            holder.tvMenuName.setTextSize(14);
            holder.tvMenuName.setTextColor(mActivity.getResources().getColor(R.color.gray));
        } else if (reportMenuItemVO.type == TYPE_CANCEL) {
            holder.tvMenuName.setTextColor(mActivity.getResources().getColor(R.color.red));
        }
        // The listener is attached only if one was set before this bind. The click reports the
        // position captured at bind time.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder, holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMenuName;
        ViewGroup.LayoutParams defaultLayoutParams;
        float defaultTextSize;
        ColorStateList defaultTextColors;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Returns null for a position outside the list instead of throwing.
     */
    public ReportMenuItemVO getItem(int position){
        if(position >= 0 && position < itemList.size()){
            return itemList.get(position);
        }
        return null;
    }

    /**
     * Adds a fixed gap above every row, the first one included.
     */
    public static class ItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public ItemDecoration(int space) {
            this.space = space;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = space;
        }
    }

    //define interface
    public static interface OnItemClickListener {
        void onItemClick(ReportMenuAdapter.ViewHolder holder, View view, int position);
    }

    private OnItemClickListener mOnItemClickLitener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
