/*
 * Shows a timed gift-pack offer. showOnGiftPack copies a GiftPackVO into a GiftLuckVO, passes it
 * to show, and records the opportunity for reports; the onShow override fills the description,
 * prices and item list. The buy button starts payment through GiftPackPresenter, whose success
 * callback marks the pack expired and posts RefreshGiftPackEvent. The static showGiftLuck does not
 * open the dialog; it posts a GiftLuckOpportunity event with a delay chosen from the opportunity
 * name.
 */
package com.landevex.app.ui.dialog;

import android.app.Activity;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.db.po.GiftPkg;
import com.landevex.app.data.entity.landevex.GiftPackItemEntity;
import com.landevex.app.event.RefreshGiftPackEvent;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.presenter.GiftPackPresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.adapter.GiftLuckAdapter;
import com.landevex.app.ui.base.BaseDialogLimitTime;
import com.landevex.app.util.MiscUtil;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.view.IGiftPackView;
import com.landevex.app.view.impl.GiftPackViewImpl;
import com.landevex.app.vo.GiftLuckVO;
import com.landevex.app.vo.GiftPackVO;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GiftLuckDialog extends BaseDialogLimitTime<GiftLuckVO> {

    @BindView(R.id.gift_luck_desc)
    TextView textViewDesc;
    @BindView(R.id.gift_luck_list)
    ListView listViewGift;
    @BindView(R.id.gift_luck_source_price)
    TextView textViewSourcePrice;
    @BindView(R.id.gift_luck_price)
    TextView textViewPrice;
    @BindView(R.id.gift_luck_later)
    TextView textViewLater;
    private Activity mActivity;
    private GiftPackVO mGiftPackVO;
    private GiftPackPresenter mGiftPackPresenter;
    /**
     * Source tag of the current offer, attached to the show, click and purchase reports.
     */
    private String opportunity;

    /**
     * Payment callback handed to the presenter; only success is acted on.
     */
    IGiftPackView giftPackViewCallback = new GiftPackViewImpl() {

        @Override
        public void onPaymentFailed(String msg) {
        }

        @Override
        public void onPaymentComplete(GiftPackVO giftPackVO) {
            // Marks the bought pack expired, then tells subscribers through EventBus to reload
            // packs.
            mGiftPackPresenter.updateGiftPackExpired(giftPackVO.id);
            EventBus.getDefault().post(new RefreshGiftPackEvent());
            ReportUtil.reportEvent(mActivity, "comeacross_buy", "source", opportunity);
        }
    };

    public GiftLuckDialog(Activity context) {
        super(context);
        setContentView(R.layout.dialog_gift_luck);
        ButterKnife.bind(this);
        mActivity = context;
        // Adds strike-through to the original price and underline to the later link, keeping each
        // paint's existing flags.
        textViewSourcePrice.getPaint().setFlags(textViewSourcePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        textViewLater.getPaint().setFlags(textViewLater.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mGiftPackPresenter = PresenterFactory.createGiftPackPresenter(giftPackViewCallback);
    }

    public void showOnGiftPack(GiftPackVO giftPackVO) {
        mGiftPackVO = giftPackVO;

        GiftLuckVO vo = new GiftLuckVO();
        vo.packageId = giftPackVO.giftPackId;
        vo.title = giftPackVO.giftPackTitle;
        vo.desc = giftPackVO.giftPackDesc;
        vo.remainTime = giftPackVO.remainTime;
        vo.directBuyPrice = giftPackVO.directBuyPrice;
        vo.sourcePrice = giftPackVO.sourcePrice;
        vo.opportunity = giftPackVO.opportunity;

        List<GiftPkg> res = new ArrayList<>();
        // Each pack item becomes a GiftPkg carrying its type, tips, total worth and prop id.
        for (GiftPackItemEntity item : giftPackVO.getItemList()) {
            res.add(new GiftPkg(item.type, item.tips, item.totalWorth, item.propId));
        }
        vo.gifts = res;
        show(vo);//使用vo显示礼包
        // opportunity is set after show returns, so the reports below carry the new value.
        opportunity = vo.opportunity;
        ReportUtil.reportEvent(mActivity, "comeacross_show", "source", opportunity);
        ReportUtil.event(mActivity, "comeaross_show");
    }

    @Override
    protected void onShow(GiftLuckVO giftLuckVO) {
        super.onShow(giftLuckVO);

        textViewDesc.setText(giftLuckVO.desc);
        textViewSourcePrice.setText(MiscUtil.showPrice(giftLuckVO.sourcePrice)+"元");
        textViewPrice.setText(MiscUtil.showPrice(giftLuckVO.directBuyPrice));

        GiftLuckAdapter adapter = new GiftLuckAdapter(getContext(), R.layout.gift_luck_item, giftLuckVO.gifts);
        listViewGift.setAdapter(adapter);
        ViewGroup.LayoutParams layoutParams = listViewGift.getLayoutParams();
        // Sets the list height to 66dp per gift, converted to pixels; 3 gifts give 198dp.
        layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, giftLuckVO.gifts.size()*66, getContext().getResources().getDisplayMetrics());
        listViewGift.setLayoutParams(layoutParams);

    }

    @OnClick(R.id.gift_luck_buy)
    void onBuy() {
        ReportUtil.reportEvent(mActivity, "comeacross_click", "source", opportunity);
        // Payment starts only when the pack has a non-empty purchase product id, but the dialog
        // hides either way.
        if (mGiftPackVO != null && StringUtils.isNotEmpty(mGiftPackVO.purchaseProductId)) {
            mGiftPackPresenter.executePay(mActivity, mGiftPackVO, "popup");
        }
        hide();
    }

    @OnClick(R.id.gift_luck_later)
    void onLater() {
        this.hide();
        ToastUtils.showLongToast("回首页可继续购买");
    }

    public interface ActionListener {

    }

    public static void showGiftLuck(String opportunity) {
        int delay = 0;
        // Maps the opportunity to a delay in seconds: afterBuyAngel gives 60, firstTaste gives
        // 180, and anything else gives 0. A null string throws NullPointerException at the switch.
        switch (opportunity) {
            case "afterBuyAngel":
                delay = 60;
                break;
            case "firstTaste":
                delay = 180;
                break;
        }
        EventBus.getDefault().post(new GiftLuckOpportunity(opportunity, delay));
    }

    /**
     * 礼包自动弹出事件
     */
    public static class GiftLuckOpportunity {
        public GiftLuckOpportunity(String opportunity, int delaySecond) {
            this.opportunity = opportunity;
            this.delaySecond = delaySecond;
        }
        /**
         * Event payload; delaySecond is the delay chosen by showGiftLuck.
         */
        public String opportunity;
        public int delaySecond;
    }

}
