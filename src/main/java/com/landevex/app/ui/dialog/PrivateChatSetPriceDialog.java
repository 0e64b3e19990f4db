/*
 * Shows a popup the size of its parent that previews a chosen image or video and lets the user
 * pick an unlock price from a spinner before sending. The spinner lists a free entry followed by
 * the prices given through setPrices, and selection keeps unlockPrice in step. doSend passes
 * unlockPrice to the ActionListener's onSend and closes only if there is no listener or onSend
 * returns true. show decodes a preview bitmap into localImage, and closeDialog dismisses the popup
 * and recycles that bitmap; send clicks pass through a two-second throttle.
 */
package com.landevex.app.ui.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.landevex.app.R;
import com.landevex.app.log.Logger;
import com.landevex.app.model.MediaFile;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.VideoUtils;
import com.landevex.app.vo.PriceItemVO;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PrivateChatSetPriceDialog {
    private static final String LOG_TAG = "[PrivateChatSetPriceDialog] ";
    private static final String POSTFIX_PERCENT = "%";
    private static final String POSTFIX_PRICE_TIP = "金币";

    /**
     * The free entry with price -1, created once and kept at position 0 of dataList across every
     * rebuild.
     */
    private PriceItemVO defaultPrice;
    /**
     * dataList and tipsList run in parallel: tipsList[i] is the label of dataList[i], and the
     * adapter holds the same labels, so a spinner position indexes dataList directly.
     */
    private List<PriceItemVO> dataList = new ArrayList<>();
    private List<String> tipsList = new ArrayList<>();

    /**
     * -1 is the free price, and the listener receives it when the free entry is selected or
     * nothing is selected.
     */
    private int unlockPrice = -1;
    private int progress = 0;
    private static final int DEFAULT_UNLOCK_PRICE = -1;

    private Bitmap localImage = null;
    private Activity mActivity;

    @BindView(R.id.rl_progress) RelativeLayout rlProgress;
    @BindView(R.id.iv_img) ImageView ivImg;
    @BindView(R.id.tv_progress) TextView tvProgress;
    @BindView(R.id.sp_price) Spinner spPrice;
    @BindView(R.id.btn_send) TextView btnSend;

    private View mContentView;
    private PopupWindow popupWindow;
    private PrivateChatSetPriceDialog.ActionListener mActionListener;

    private ArrayAdapter<String> priceListAdapter;

    public PrivateChatSetPriceDialog(Activity activity) {
        mActivity = activity;
        mContentView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_private_chat_set_price, null);
        ButterKnife.bind(this, mContentView);
        popupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // Must run before the adapter is built, because the adapter is filled from tipsList.
        resetData();

        // The adapter is built on its own empty list and then filled, so rebuilding tipsList later
        // does not change the adapter's contents until setPrices refills it.
        priceListAdapter = new ArrayAdapter<>(mActivity, R.layout.spinner_private_chat_price_item,
                R.id.sp_item_text, new ArrayList<String>());
        priceListAdapter.addAll(tipsList);
        priceListAdapter.setDropDownViewResource(R.layout.spinner_private_chat_price_item_dropdown);
        spPrice.setAdapter(priceListAdapter);
        spPrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A position outside dataList is ignored and leaves unlockPrice unchanged.
                if (position < 0 || position >= dataList.size()) return;
                PriceItemVO item = dataList.get(position);
                if (item != null) {
                    unlockPrice = item.price;
                }
                Logger.d2(LOG_TAG, "selected unlockPrice=" + unlockPrice);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                unlockPrice = DEFAULT_UNLOCK_PRICE;
            }
        });

        // throttle send clicks to one per 2 seconds
        RxView.clicks(btnSend).throttleFirst(2000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                doSend();
            }
        });
    }

    private void resetData() {
        // Built only once, so every later rebuild reuses the same free entry object.
        if (defaultPrice == null) {
            defaultPrice = new PriceItemVO(-1, mActivity.getString(R.string.private_chat_tips_price_free));
        }
        dataList.clear();
        dataList.add(defaultPrice);

        tipsList.clear();
        for (PriceItemVO item : dataList) {
            tipsList.add(item.tips);
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * A null input keeps the current list. Negative prices are skipped and the free item stays
     * first: [10, -5, 30] gives the free label, "10金币", "30金币". unlockPrice follows the entry
     * that stays selected in the new list.
     */
    public void setPrices(List<Integer> rawData) {
        if (rawData == null) return;
        dataList.clear();
        dataList.add(defaultPrice);
        for (int price : rawData) {
            if (price < 0) continue;
            PriceItemVO item = new PriceItemVO(price, price + POSTFIX_PRICE_TIP);
            dataList.add(item);
        }
        tipsList.clear();
        for(PriceItemVO item : dataList) {
            tipsList.add(item.tips);
        }
        priceListAdapter.clear();
        priceListAdapter.addAll(tipsList);
        priceListAdapter.notifyDataSetChanged();
        // The spinner can keep its old position after the list is replaced, and onItemSelected
        // does not fire when the position is unchanged. For example, position 2 with [free, 10,
        // 30] gives 30, and a position past the new end falls back to -1.
        int pos = spPrice.getSelectedItemPosition();
        unlockPrice = (pos >= 0 && pos < dataList.size()) ? dataList.get(pos).price : DEFAULT_UNLOCK_PRICE;
    }

    public void setActionListener(ActionListener listener) {
        mActionListener = listener;
    }
    
    /**
     * Decodes at one eighth of the width and height (inSampleSize 8, about 1/64 of the pixels) and
     * keeps the result in localImage so it can be recycled later. An exception is printed, and the
     * view is then not updated.
     */
    public void displayLocalImage(ImageView imageView, String path) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 8;
            localImage = BitmapFactory.decodeStream(new BufferedInputStream(fis), null, opts);
            imageView.setImageBitmap(localImage);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The file stream is closed in finally, even when decoding throws.
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * The popup is shown before the preview is decoded. Type 0 is decoded as an image; type 1 uses
     * the video's first frame scaled to 200x200. Other types leave the preview empty.
     */
    public void show(MediaFile mediaFile) {
        ivImg.setVisibility(View.VISIBLE);
        popupWindow.showAtLocation(AndroidUtil.getContentView(mActivity), Gravity.NO_GRAVITY, 0, 0);
        // The previous preview is detached from the view before it is recycled, so the view never
        // draws a recycled bitmap.
        if (localImage != null) {
            ivImg.setImageDrawable(null);
            localImage.recycle();
            localImage = null;
        }
        if (mediaFile.getType() == 0) {
            displayLocalImage(ivImg, mediaFile.getPath());
        } else if (mediaFile.getType() == 1) {
            Bitmap bitmap = VideoUtils.getFirstFrame(mediaFile.getPath());
            // The frame is scaled to exactly 200 by 200 whatever its aspect ratio; true asks for
            // filtering while scaling.
            localImage = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
            ivImg.setImageBitmap(localImage);
            // createScaledBitmap can return the source itself when it is already 200 by 200, so
            // the source is recycled only when a new bitmap was made.
            if (bitmap != localImage) {
                bitmap.recycle();
            }
        }
    }

    public void hide() {
        popupWindow.dismiss();
    }

    /**
     * The listener is told before the popup closes, and cancel closes it in every case.
     */
    @OnClick(R.id.btn_cancel)
    void doCancel() {
        if (mActionListener != null) {
            mActionListener.onCancel();
        }
        closeDialog();
    }

    void doSend() {
        if (mActionListener != null) {
            // A false result from onSend keeps the dialog open with its current selection and
            // preview.
            if (!mActionListener.onSend(unlockPrice)) return;
        }
        closeDialog();
    }

    public void closeDialog() {
        // The popup is dismissed before the preview is recycled, so the view holding that bitmap
        // is no longer drawn.
        popupWindow.dismiss();
        if (localImage != null) {
            localImage.recycle();
        }
        progress = 0;
    }

    /**
     * onSend's result decides whether doSend closes the dialog, while onCancel is always followed
     * by closing.
     */
    public interface ActionListener {
        public void onCancel();
        public boolean onSend(int unlockPrice);
    }
}
