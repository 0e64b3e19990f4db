/*
 * Shows a full-screen popup built from an inflated layout, with ButterKnife filling the topic view
 * in the constructor. show places the popup at the top-left of the activity's content view, but
 * only when given a non-null entity. hide dismisses it.
 */
package com.landevex.app.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevex.app.R;
import com.landevex.app.data.entity.UserSimpleInfoEntity;
import com.landevex.app.util.AndroidUtil;

public class SquareCallDialog {

	private Activity mActivity;
	private PopupWindow popupWindow;
	private View mContentView;

	private UserSimpleInfoEntity userInfo;
	@BindView(R.id.tv_topic) TextView tvTopic;
	private ActionListener mActionListener;

	public SquareCallDialog(Activity activity, ActionListener listener) {
		mActivity = activity;
		mActionListener = listener;

		mContentView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_square_call, null);
		ButterKnife.bind(this, mContentView);

		// MATCH_PARENT on both sides makes the popup cover the whole window. Because it is not
		// focusable, key input such as the back key stays with the activity.
		popupWindow = new PopupWindow(mContentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(false);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
	}

	public void show(UserSimpleInfoEntity userSimpleInfoEntity) {
		if(userSimpleInfoEntity == null){
			return;
		}
		popupWindow.showAtLocation(AndroidUtil.getContentView(mActivity), Gravity.NO_GRAVITY, 0, 0);
	}
	
	public void hide(){
		popupWindow.dismiss();
	}

	public interface ActionListener {
		void doRecharge(UserSimpleInfoEntity userSimpleInfoEntity);
	}
}
