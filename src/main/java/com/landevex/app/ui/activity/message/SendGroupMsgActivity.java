/*
 * Lets the user pick one photo or video, write text and choose an unlock price, then uploads the
 * file and sends it as a group message. onCreate reads the media type, sets up the views, asks the
 * presenter for unlock prices and registers an upload progress callback with ChatService. doSend
 * starts the upload and shows a progress dialog; the callback updates the dialog and, when this
 * screen's file finishes, asks the presenter to send the message with the chosen price. The
 * presenter answers through viewCallback, which fills the price spinner, shows errors or closes
 * the screen after a successful send.
 */
package com.landevex.app.ui.activity.message;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.landevex.app.R;
import com.landevex.app.data.db.po.GroupMessage;
import com.landevex.app.data.net.req.MessageResourceParams;
import com.landevex.app.event.RefreshConversationEvent;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.upload.BaseUploadService;
import com.landevex.app.logic.upload.UploadEntity;
import com.landevex.app.model.MediaFile;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.PrivateChatPresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.service.ChatService;
import com.landevex.app.ui.activity.common.PickupMediaActivity;
import com.landevex.app.ui.base.BaseSwipeBackActivity;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.VideoUtils;
import com.landevex.app.util.image.ImageViewUtils;
import com.landevex.app.view.IPrivateChatView;
import com.landevex.app.view.impl.PrivateChatViewDefaultImpl;
import com.landevex.app.vo.PriceItemVO;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import kale.ui.view.SelectorTextView;

public class SendGroupMsgActivity extends BaseSwipeBackActivity {

    /**
     * -1 marks the free or unset price: the free list entry carries it, and nothing-selected falls
     * back to it.
     */
    private static final int DEFAULT_UNLOCK_PRICE = -1;
    /**
     * Appended to each price to form its spinner label, so 50 becomes "50金币".
     */
    private static final String POSTFIX_PRICE_TIP = "金币";

    @BindView(R.id.sp_price)
    Spinner spPrice;
    @BindView(R.id.text_actionbar_title)
    TextView tvTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.text_actionbar_right)
    SelectorTextView btnSend;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.iv_add)
    ImageView ivAdd;

    private PrivateChatPresenter mPrivateChatPresenter;
    /**
     * dataList and tipsList are kept index-aligned: spinner position n shows tipsList[n] and
     * selects dataList[n], and entry 0 is always defaultPrice.
     */
    private List<PriceItemVO> dataList = new ArrayList<>();
    private List<String> tipsList = new ArrayList<>();

    private PriceItemVO defaultPrice;
    /**
     * Sent with the message; a negative value also triggers the randommessage_post report.
     */
    private int unlockPrice = DEFAULT_UNLOCK_PRICE;

    private ArrayAdapter<String> priceListAdapter;
    private MaterialDialog mProgressDialog;
    private Activity mActivity;

    private MediaFile selectedMediaFile;
    /**
     * 1 selects the video title and is handed to the media picker; every other value is stored as
     * 0.
     */
    private int mediaType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_group_msg);
        mActivity = this;
        ButterKnife.bind(this);

        // Any value other than 1, including a missing extra, becomes 0.
        mediaType = getIntent().getIntExtra("extra_media_type", 0);
        if(mediaType != 1) {
            mediaType = 0;
        }

        initViews();
        resetData();
        // The presenter is created after initViews because its callbacks write into
        // priceListAdapter and mProgressDialog.
        mPrivateChatPresenter = PresenterFactory.createPrivateChatPresenter(viewCallback);
        mPrivateChatPresenter.executeGetMessageUnlockPrices();
        // Paired with the unregister in onDestroy.
        ChatService.registerProgressCallback(this, mUploadProgressCallback);
    }

    private void initViews() {
        if(mediaType == 1) {
            tvTitle.setText(getString(R.string.group_message_title_video));
        } else {
            tvTitle.setText(getString(R.string.group_message_title));
        }
        btnSend.setVisibility(View.VISIBLE);
        btnSend.setText(getString(R.string.group_message_action_send));
        // The adapter gets its own empty list and is refilled from tipsList with clear and addAll,
        // so tipsList is kept apart from the adapter's storage.
        priceListAdapter = new ArrayAdapter<>(mActivity, R.layout.spinner_private_chat_price_item,
                R.id.sp_item_text, new ArrayList<String>());
        priceListAdapter.addAll(tipsList);
        priceListAdapter.setDropDownViewResource(R.layout.spinner_private_chat_price_item_dropdown);
        spPrice.setAdapter(priceListAdapter);

        spPrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions with no price entry are skipped, leaving unlockPrice unchanged.
                if(position < 0 || position >= dataList.size()) {
                    return;
                }
                PriceItemVO item = dataList.get(position);
                if(item != null) {
                    unlockPrice = item.price;
                }
                Logger.d2(LOG_TAG, "selected unlockPrice=" + unlockPrice);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                unlockPrice = DEFAULT_UNLOCK_PRICE;
            }
        });
        mProgressDialog = createProgressDialog();
    }

    private MaterialDialog createProgressDialog() {
        // Not cancelable and determinate from 0 to 100, so it closes only through the key listener
        // or from code.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(R.string.group_message_dialog_progress_wait)
                .cancelable(false)
                .keyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                            checkAndCloseDialog();
                        }
                        // Returning false leaves the key for the dialog to handle as well.
                        return false;
                    }
                })
                .progress(false, 100, true)
                .build();
        return dialog;
    }

    private void checkAndCloseDialog() {
        // Below 100 percent, back only shows a wait toast; at 100 the dialog closes even if the
        // send is still running.
        if(mProgressDialog.getCurrentProgress() < 100) {
            ToastUtils.showToast(mActivity, R.string.group_message_dialog_progress_wait);
            return;
        }
        mProgressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChatService.unRegisterProgressCallback(this, mUploadProgressCallback);
    }

    private BaseUploadService.BaseProgressCallback<Void> mUploadProgressCallback = new BaseUploadService.BaseProgressCallback<Void>() {
        @Override
        public void onProgress(final UploadEntity<Void> entity) {
            // Progress may be reported off the UI thread, so the dialog is updated through
            // runOnUiThread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProgressDialog.setProgress(entity.getPercent());
                }
            });
        }

        @Override
        public void onFinish(UploadEntity<Void> entity) {
            // Registered for the whole screen life, so uploads other screens start through
            // ChatService are ignored; only the file this screen sent goes out as a group message.
            if (entity.getMediaFile() != selectedMediaFile) {
                return;
            }
            mProgressDialog.setContent(getString(R.string.group_message_dialog_submit_wait));
            // Starts at 2; a media type other than 0 or 1 is sent as type 2 with empty params.
            int msgType = 2;
            MediaFile mediaFile = entity.getMediaFile();
            if(mediaFile == null) {
                Logger.d2(LOG_TAG, "[onFinish] unable to send group msg because media file is null!");
                return;
            }
            String content = etContent.getText().toString();
            MessageResourceParams params = new MessageResourceParams();
            // Photo gives message type 2 and resource type 1; video gives message type 3 and
            // resource type 3, with cover, width and height.
            if (mediaFile.getType() == 0) {
                msgType = 2;
                params.resourceType = 1;
                params.resourceUrl = mediaFile.getPath();
            } else if (mediaFile.getType() == 1) {
                msgType = 3;
                params.resourceType = 3;
                params.resourceUrl = mediaFile.getPath();
                params.coverUrl = mediaFile.getCover();
                params.width = mediaFile.getWidth();
                params.height = mediaFile.getHeight();
            }
            mPrivateChatPresenter.executeSendGroupMsg(msgType, content, unlockPrice, params);
            ReportUtil.reportEvent(mActivity, "groupsend_post");
            // The free entry (-1), or nothing selected, is also reported as a random message.
            if (unlockPrice < 0) {
                ReportUtil.reportEvent(mActivity, "randommessage_post");
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the one doAdd passes to the picker.
        if (requestCode == 0) {
            MediaFile mediaFile = PickupMediaActivity.getMediaFileFromActivityResult(data);
            Logger.d2(LOG_TAG," uploading mediaFile=" + mediaFile);
            if (mediaFile != null) {
                // Only a non-null result replaces the selection, so closing the picker without a
                // choice keeps the earlier file.
                selectedMediaFile = mediaFile;
                showMediaFile(mediaFile);
            }
        }
    }

    /**
     * Scaled video frame currently shown in ivImg; it is recycled when the next file is shown.
     */
    private Bitmap localImage = null;
    private void showMediaFile(MediaFile mediaFile) {
        if (localImage != null) {
            localImage.recycle();
        }
        if(mediaFile.getType() == 0) {
            ImageViewUtils.displayLocalImage(ivImg, mediaFile.getPath());
        } else if(mediaFile.getType() == 1) {
            Bitmap firstBitmap = VideoUtils.getFirstFrame(mediaFile.getPath());
            Matrix matrix = new Matrix();
            // Halves both sides, so a 1280x720 frame becomes 640x360.
            matrix.postScale(0.5f, 0.5f);
            localImage = Bitmap.createBitmap(firstBitmap, 0, 0, firstBitmap.getWidth(),
                    firstBitmap.getHeight(), matrix, true);
            ivImg.setImageBitmap(localImage);
            // createBitmap can hand back the source itself, so the frame is recycled only when a
            // new bitmap was made.
            if(firstBitmap != localImage) {
                firstBitmap.recycle();
            }
        }
    }

    @OnClick(R.id.iv_add)
    public void doAdd() {
        // 0 is the request code that onActivityResult checks.
        Navigator.getInstance().gotoMediaPickup(mActivity, 0, mediaType);
    }

    @OnClick(R.id.iv_img)
    public void doViewImg() {
        if(selectedMediaFile == null) {
            return;
        }
        if(selectedMediaFile.getType() == 0) {
            Navigator.getInstance().gotoViewSinglePhoto(mActivity, selectedMediaFile.getPath());
        } else if(selectedMediaFile.getType() == 1) {
            Navigator.getInstance().gotoVideoPlay(mActivity, selectedMediaFile.getPath(),
                    selectedMediaFile.getWidth(), selectedMediaFile.getHeight());
        }
    }

    @OnClick(R.id.btn_actionbar_left)
    public void doFinish() {
        finish();
    }

    @OnClick(R.id.text_actionbar_right)
    public void doSend() {
        // With no file nothing is uploaded, and text alone is not sent.
        if(selectedMediaFile == null) {
            ToastUtils.showToast(mActivity, R.string.private_chat_tips_no_media);
            return;
        }
        // The message itself goes out later, from the progress callback's onFinish, once this
        // upload ends.
        ChatService.upload(mActivity, selectedMediaFile);
        mProgressDialog.setContent(getString(R.string.group_message_dialog_progress_wait));
        mProgressDialog.show();
    }

    IPrivateChatView viewCallback = new PrivateChatViewDefaultImpl() {
        @Override
        public void showError(int errno, String errmsg) {
            ToastUtils.showToast(errmsg);
            if(mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }

        @Override
        public void onSendGroupMessage(GroupMessage groupMessage) {
            // Tells conversation lists to reload before the screen closes.
            EventBus.getDefault().post(new RefreshConversationEvent(null));
            mProgressDialog.dismiss();
            ToastUtils.showToast(mActivity, R.string.private_chat_tips_send_success);
            mActivity.finish();
        }

        @Override
        public void onGetUnlockPrices(List<Integer> prices) {
            // A null list leaves the current prices as they are.
            if(prices == null) {
                return;
            }
            dataList.clear();
            // The free entry stays first, followed by each non-negative price in the order given;
            // for [10, -5, 50] the labels become free, 10金币, 50金币.
            dataList.add(defaultPrice);
            for(Integer price : prices) {
                if(price >= 0) {
                    dataList.add(new PriceItemVO(price, price + POSTFIX_PRICE_TIP));
                }
            }
            tipsList.clear();
            for(PriceItemVO item : dataList) {
                tipsList.add(item.tips);
            }
            priceListAdapter.clear();
            priceListAdapter.addAll(tipsList);
            priceListAdapter.notifyDataSetChanged();
        }
    };

    private void resetData() {
        // defaultPrice is built once and reused, so each rebuild of dataList keeps the same object
        // at index 0.
        if(defaultPrice == null) {
            defaultPrice = new PriceItemVO(DEFAULT_UNLOCK_PRICE,
                    mActivity.getString(R.string.private_chat_tips_price_free));
        }
        dataList.clear();
        dataList.add(defaultPrice);
        tipsList.clear();
        for(PriceItemVO item : dataList) {
            tipsList.add(item.tips);
        }
    }

}
