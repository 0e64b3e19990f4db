/*
 * Lays out recharge options as a grid of three equal columns inside a vertical container. Clicks
 * on an option are forwarded to an optional listener. setDataList rebuilds the whole grid each
 * time, creating a horizontal row every third item. Each cell is filled from its entity, and a
 * short last row is padded with blank spacers so every row keeps the same column widths.
 */
package com.landevex.app.ui.view.custom;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevex.app.R;
import com.landevex.app.data.entity.RechargeEntity;
import com.landevex.app.util.CommonUtil;

import java.util.List;

public class RechargeFooterView extends LinearLayout {
    private static final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;
    private static final int MP = ViewGroup.LayoutParams.MATCH_PARENT;

    @BindView(R.id.list)
    LinearLayout mListLayout;

    private OnRechargeItemClickListener mOnItemClickListener;

    public RechargeFooterView(Context context) {
        super(context);
        initView();
    }

    public RechargeFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RechargeFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = 21)
    public RechargeFooterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void setOnItemClickListener(OnRechargeItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Orientation is set before inflation so the inflated content stacks vertically; binding then
     * fills mListLayout.
     */
    private void initView() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.view_normal_recharge_layout, this);
        ButterKnife.bind(this);
    }

    public void setDataList(List<RechargeEntity> dataList) {
        // Null or empty hides the whole footer, and returns before clearing, so old rows stay
        // inside the hidden view.
        if (dataList == null || dataList.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        mListLayout.removeAllViews();
        LinearLayout lastRawLayout = null;
        for (int index = 0; index < dataList.size(); ++index) {
            // three items per row
            if (index % 3 == 0) {
                // Created at index 0, 3, 6 and so on, so lastRawLayout is never null when a cell
                // is added below.
                lastRawLayout = new LinearLayout(getContext());
                lastRawLayout.setOrientation(HORIZONTAL);
                mListLayout.addView(lastRawLayout, new LayoutParams(MP, WC));
            }
            View view = inflate(getContext(), R.layout.recharge_view_normal_item, null);
            // Cells and spacers share the same width spec and weight 1, so each row splits into
            // three equal columns.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MP, WC);
            params.weight = 1;
            // Final so the click listener captures this item's entity, not the loop variable.
            final RechargeEntity entity = dataList.get(index);
            TextView viewDoudou = (TextView) view.findViewById(R.id.doudou);
            TextView viewPrice = (TextView) view.findViewById(R.id.price);

            viewDoudou.setText(entity.description);
            viewPrice.setText(CommonUtil.formatToMoneyWithUnit(getContext(), entity.totalFee));

            lastRawLayout.addView(view, params);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after setDataList still
                    // receives clicks.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(entity);
                    }
                }
            });
        }

        // pad the last row so its items keep the same width
        int num = 3 - dataList.size() % 3;
        // num is 3 when the count divides evenly, and then no spacers are added. Example with 7
        // items: rows start at 0, 3 and 6, 7 % 3 = 1, num = 2, so two spacers follow the single
        // item in the last row.
        if (num > 0 && num < 3) {
            addEmptyView(lastRawLayout, num);
        }
    }

    /**
     * A null layout is ignored. Spacers carry no content and only take up the weight of missing
     * cells.
     */
    private void addEmptyView(LinearLayout layout, int number) {
        if (layout == null) {
            return;
        }

        for (int index = 0; index < number; index++) {
            View view = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MP, WC);
            params.weight = 1;
            layout.addView(view, params);
        }
    }

    /**
     * Receives the entity of the tapped cell.
     */
    public static interface OnRechargeItemClickListener {
        void onItemClick(RechargeEntity entity);
    }
}
