/*
 * Shows a full-screen popup listing report reasons and forwards the chosen reason to a report
 * presenter. The constructor builds the popup, the list and the presenter once. show then records
 * the target id, report type and source that later clicks read, so show must run before a reason
 * click can send anything. A reason click sends the report and closes the popup, while the cancel
 * row or an unknown row only closes it. The presenter reports results back through showMessage,
 * which shows them as a toast.
 */
package com.landevex.app.ui.dialog;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

import com.landevex.app.R;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.presenter.ReportPresenter;
import com.landevex.app.ui.adapter.ReportMenuAdapter;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.view.IReportView;
import com.landevex.app.vo.ReportMenuItemVO;

import java.util.ArrayList;
import java.util.List;

public class ReportMenuDialog implements IReportView {

    private Activity mActivity;
    private View mContentView;
    private PopupWindow popupWindow;
    RecyclerView rvItemList;
    private ReportMenuAdapter menuAdapter;
    /**
     * Set by each show call and read when a reason row is clicked; it is null until the first
     * show, which blocks sending.
     */
    private Long relatedId;
    private int reportType;
    private String source;

    private ReportPresenter mReportPresenter;

    public ReportMenuDialog(Activity activity) {
        mActivity = activity;
        // Inflated with a null parent, so the popup's own MATCH_PARENT size below decides the
        // layout size.
        mContentView = LayoutInflater.from(mActivity).inflate(R.layout.layout_report_menu, null);
        // The content view fills the screen, so a tap that reaches the content view itself acts as
        // a backdrop tap and closes the popup.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow = new PopupWindow(mContentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable and outside-touchable lets the popup take key input and be dismissed by
        // touches outside its window.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.ReportMenuDialog);
        rvItemList = (RecyclerView)mContentView.findViewById(R.id.rv_item_list);

        LinearLayoutManager manger = new LinearLayoutManager(mActivity);
        manger.setOrientation(LinearLayoutManager.VERTICAL);
        rvItemList.setLayoutManager(manger);
        rvItemList.addItemDecoration(new ReportMenuAdapter.ItemDecoration(1));

        List<ReportMenuItemVO> list = createMenuItemList();
        menuAdapter = new ReportMenuAdapter(activity, list);
        // itemClickListener is a field initializer, so it is already assigned before this
        // constructor body runs, even though it is declared further down.
        menuAdapter.setOnItemClickListener(itemClickListener);
        rvItemList.setAdapter(menuAdapter);

        // Passing this lets the presenter call showMessage back on this dialog.
        mReportPresenter = PresenterFactory.createReportPresenter(this);
    }

    Animation showAnimation = null;
    Animation hideAnimation = null;

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * For callers that only know the target id, this falls back to report type 2 and a fixed
     * source label.
     */
    public void show(Long relatedId) {
        show(relatedId,
                2,
                "个人主页");
    }

    public void show(Long relatedId, int reportType, String source) {
        this.relatedId = relatedId;
        this.reportType = reportType;
        this.source = source;

        // Anchored at the top-left of the activity's content view with no gravity, so the
        // full-size popup covers that view.
        popupWindow.showAtLocation(
                AndroidUtil.getContentView(mActivity), Gravity.NO_GRAVITY, 0, 0);
    }

    public void hide() {
        popupWindow.dismiss();
    }

    // menu item types: 1 = title, 2 = report reason, 3 = cancel
    private List<ReportMenuItemVO> createMenuItemList() {
        List<ReportMenuItemVO> list = new ArrayList<ReportMenuItemVO>();
        list.add(new ReportMenuItemVO(1,
                mActivity.getResources().getString(R.string.report_menu_title)));
        list.add(new ReportMenuItemVO(2,
                mActivity.getResources().getString(R.string.report_menu_item_1)));
        list.add(new ReportMenuItemVO(2,
                mActivity.getResources().getString(R.string.report_menu_item_2)));
        list.add(new ReportMenuItemVO(2,
                mActivity.getResources().getString(R.string.report_menu_item_3)));
        list.add(new ReportMenuItemVO(2,
                mActivity.getResources().getString(R.string.report_menu_item_4)));
        list.add(new ReportMenuItemVO(2,
                mActivity.getResources().getString(R.string.report_menu_item_5)));
        list.add(new ReportMenuItemVO(3,
                mActivity.getResources().getString(R.string.dialog_cancel)));

        return list;
    }

    ReportMenuAdapter.OnItemClickListener itemClickListener = new ReportMenuAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(ReportMenuAdapter.ViewHolder vholder, View view, int position) {
            // Returns early when the adapter has no item for the position.
            ReportMenuItemVO vo = menuAdapter.getItem(position);
            if (null == vo) {
                return;
            }
            switch (vo.type) {
                case 1: // title
                    //NOOP
                    break;
                case 2: // report reason
                    // A null or non-positive id leaves the popup open and sends nothing, for
                    // example when a reason is tapped before any show call.
                    if ((null != relatedId) && (relatedId > 0)) {
                        // The visible text of the reason row is what the presenter receives as the
                        // reason.
                        String reason = vo.name;
                        mReportPresenter.executeReportAtChatEnd(
                                relatedId, reportType, reason, source);

                        hide();
                    }
                    break;
                case 3: // cancel
                    hide();
                    break;
                default:
                    hide();
                    break;
            }
        }
    };


    @Override
    public void showMessage(String message) {
        // Called by the presenter; the message is shown as a toast on the owning activity.
        ToastUtils.showToast(mActivity, message);
    }
}
