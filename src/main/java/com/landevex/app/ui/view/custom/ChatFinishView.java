/*
 * A call-summary overlay that shows the other user's avatar, name and call length, plus a money
 * line. When income is positive it also shows a list of income rows. initView inflates the layout
 * and binds the views, then hands one list to the adapter; later updates edit that same list in
 * place and notify the adapter. show fills the fields, stores the callback and makes the view
 * visible. The close button hands control back to that callback exactly once.
 */
package com.landevex.app.ui.view.custom;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landevex.app.R;
import com.landevex.app.data.entity.CallOverResultEntity;
import com.landevex.app.data.entity.GiftEntity;
import com.landevex.app.data.entity.GiftIncomeDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class ChatFinishView extends FrameLayout {

    @BindView(R.id.rv_income_list)
    RecyclerView recyclerViewIncome;
    @BindView(R.id.iv_chat_finish_avatar)
    CircularWebImageView ivChatEndAvatar;
    @BindView(R.id.tv_chat_time_length)
    TextView textViewLength;
    @BindView(R.id.tv_chat_finish_nickname)
    TextView textViewNickName;
    @BindView(R.id.tv_chat_money_desc)
    TextView textViewMoneyDesc;
    @BindView(R.id.tv_chat_money_num)
    TextView textViewMoneyNum;
    @BindView(R.id.tv_chat_money_unit)
    TextView textViewMoneyUnit;
    /**
     * This is the same list instance the adapter holds, so it must be cleared and refilled in
     * place, never reassigned.
     */
    private List<GiftIncomeDetailEntity> giftIncomeDetailEntities;
    private IncomeAdapter incomeAdapter;
    /**
     * Set by show and cleared after its first close call, so close only reaches a callback shown
     * since the last close.
     */
    private CallFinishCallBack mCallBack;

    public ChatFinishView(Context context) {
        super(context);
        initView();
    }

    public ChatFinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatFinishView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = 21)
    public ChatFinishView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.view_chat_finish, this);
        // Binding must come before the RecyclerView setup below, which uses recyclerViewIncome.
        ButterKnife.bind(this, view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerViewIncome.setLayoutManager(layoutManager);
        giftIncomeDetailEntities = new ArrayList<>();
        incomeAdapter = new IncomeAdapter(giftIncomeDetailEntities);
        recyclerViewIncome.setAdapter(incomeAdapter);

        // Hidden until an entity with positive income arrives.
        recyclerViewIncome.setVisibility(GONE);
    }

    @OnClick(R.id.btn_chat_finish_close)
    void close() {
        // If no callback is pending, for example after a close has already fired, the click does
        // nothing.
        if (mCallBack != null) {
            mCallBack.close();
            mCallBack = null;
        }
    }

    /**
     * Builds a sample result: payout 100, income 4000 and call income 2000, plus the same detail
     * object added three times. That yields four rows: a call-income row, then three identical
     * gift rows.
     */
    public void showForTest() {
        CallOverResultEntity entity = new CallOverResultEntity();
        entity.payout = 100L;
        entity.income = 4000L;
        entity.totalCallIncome = 2000L;
        entity.totalGiftIncome = 2000L;
        entity.giftIncomeDetails = new ArrayList<>();
        GiftEntity giftEntity = new GiftEntity();

        giftEntity.imgUrl = "http://img.example/photo_640.jpg";
        GiftIncomeDetailEntity de = new GiftIncomeDetailEntity();
        de.giftCount = 10L;
        de.giftIncome = 600L;
        de.gift = giftEntity;
        entity.giftIncomeDetails.add(de);
        entity.giftIncomeDetails.add(de);
        entity.giftIncomeDetails.add(de);

        setCallOverResultEntity(entity);

        show("http://img.example/photo_640.jpg",
                "fantasy", "01:33", new CallFinishCallBack() {
            @Override
            public void close() {
            }
        });
    }

    public void show(String avatarUrl, String nickName, String length, CallFinishCallBack callBack) {
        // With a null entity the money texts and income list keep whatever they showed before.
        show(avatarUrl, nickName, length, null, callBack);
    }

    public void show(String avatarUrl, String nickName, String length, CallOverResultEntity entity, CallFinishCallBack callBack) {
        ivChatEndAvatar.setImageUrl(avatarUrl, R.drawable.icon_avatar_large);
        setCallOverResultEntity(entity);
        textViewLength.setText(length);
        textViewNickName.setText(nickName);
        mCallBack = callBack;
        setVisibility(View.VISIBLE);
    }

    /**
     * A null entity returns at once, leaving the money views and list unchanged.
     */
    public void setCallOverResultEntity(CallOverResultEntity entity) {
        if (entity == null) {
            return;
        }
        // Zero or negative income shows the payout in the coin unit. For example, payout 100 and
        // income 0 puts "100" in the number view.
        if (entity.income <= 0) {
            textViewMoneyDesc.setText("共" + getContext().getString(R.string.chat_finish_money_desc_pay));
            textViewMoneyUnit.setText(getContext().getString(R.string.money_unit_coin));
            textViewMoneyNum.setText(entity.payout + "");
        } else {
            String str = "共";
            // With income, a positive payout is prefixed to the description. For example, payout
            // 100 and income 4000 gives "共", the pay text, "100", the coin unit and two spaces,
            // followed by the income text, and the number view shows "4000".
            if (entity.payout > 0) {
                str += getContext().getString(R.string.chat_finish_money_desc_pay) + entity.payout + getContext().getString(R.string.money_unit_coin) + "  ";
            }
            textViewMoneyDesc.setText(str + getContext().getString(R.string.chat_finish_money_desc_income));
            textViewMoneyUnit.setText(getContext().getString(R.string.money_unit_gem));
            textViewMoneyNum.setText(entity.income + "");
        }
        // Rows replace the previous list, call income first. giftIncomeDetails must be
        // non-null here or addAll throws. The list is hidden again when income is not positive.
        giftIncomeDetailEntities.clear();
        if (entity.income > 0) {//收益列表
            // The call-income row is a detail entity with no gift, which IncomeAdapter renders as
            // a call-income row instead of a gift row.
            if (entity.totalCallIncome > 0) {
                GiftIncomeDetailEntity de = new GiftIncomeDetailEntity();
                de.giftIncome = entity.totalCallIncome;
                giftIncomeDetailEntities.add(de);
            }
            giftIncomeDetailEntities.addAll(entity.giftIncomeDetails);
            recyclerViewIncome.setVisibility(VISIBLE);
            incomeAdapter.notifyDataSetChanged();
        } else {
            recyclerViewIncome.setVisibility(GONE);
            incomeAdapter.notifyDataSetChanged();
        }
    }

    public interface CallFinishCallBack {
        void close();
    }

    /**
     * An inner, non-static class, so it can reach the enclosing view's context and resources.
     */
    public class IncomeAdapter extends BaseQuickAdapter<GiftIncomeDetailEntity, BaseViewHolder> {

        public IncomeAdapter(List<GiftIncomeDetailEntity> data) {
            super(data);
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for layout params but not attached; the RecyclerView
            // attaches it.
            View view = mLayoutInflater.inflate(R.layout.view_chat_finish_income_item, parent, false);
            return new BaseViewHolder(view);
        }

        @Override
        protected void convert(BaseViewHolder holder, GiftIncomeDetailEntity gift) {
            // A null gift marks the call-income row that setCallOverResultEntity adds.
            boolean isGift = gift.gift != null;

            // Only gift rows load an image. A recycled row used for call income keeps its old
            // image, but the visibility call below hides it.
            if (isGift) {
                WebImageView webImageView = holder.getView(R.id.iv_gift_icon);
                webImageView.setImageUrl(gift.gift.imgUrl, R.drawable.empty_icon);
            }

            // Gift rows show "X" and the count, and call rows show a fixed label. Every row shows
            // its giftIncome followed by a fixed unit text.
            holder.setText(R.id.tv_gift_count, isGift ? "X" + gift.giftCount : "通话收益")
                    .setText(R.id.tv_gift_income, gift.giftIncome + "麻豆")
                    .setVisible(R.id.iv_gift_icon, isGift);

        }
    }
}
