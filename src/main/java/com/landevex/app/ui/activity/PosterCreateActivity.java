/*
 * onCreate reads the resource id, room id, source data and couple task from the intent, looks the
 * template up in ResourceManager, and closes with a toast if it is missing or has no width.
 * initPosterView sets mScale from the screen width and stacks the background, image slots, masks
 * and text boxes in flPoster, each box converted to pixels by getLayoutParams. createPoster
 * snapshots flPoster to a bitmap, saves it and opens the posting page, and the posting-finished
 * event closes this screen.
 */
package com.landevex.app.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landevex.app.common.util.StringUtils;
import com.landevex.app.R;
import com.landevex.app.controller.ResourceManager;
import com.landevex.app.controller.ResourceUtil;
import com.landevex.app.controller.Storage;
import com.landevex.app.data.entity.live.CoupleTaskEntity;
import com.landevex.app.event.ChannelPostFinishEvent;
import com.landevex.app.model.resource.FontResource;
import com.landevex.app.model.resource.PosterResource;
import com.landevex.app.model.resource.poster.PosterImage;
import com.landevex.app.model.resource.poster.PosterText;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.ViewUtil;

import java.io.File;
import java.util.HashMap;

/**
 * Builds a poster from a template picked in PosterTmplListActivity (or handed over by a couple
 * task): the template's background, image slots and masks are laid out at the screen's width, its
 * text boxes are filled from the source data or their default text and can be edited unless
 * read-only. "Next" renders the poster to an image and opens the image post page with it, for the
 * room in "extra_room_id".
 */
public class PosterCreateActivity extends BaseToolbarSwipBackActivity {

    @BindView(R.id.fl_poster)
    FrameLayout flPoster;

    private PosterResource mPosterResource;
    /**
     * Text values by text key; null when the intent has no such extra, in which case every box
     * uses its default text.
     */
    private HashMap<String, String> mSourceData;
    private CoupleTaskEntity mCpTask;
    private long mRoomId;
    /**
     * Screen pixels per poster unit.
     */
    private float mScale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_create);
        setTitle("制作海报");

        long resourceId = getIntent().getLongExtra("extra_resource_id", 0);
        mRoomId = getIntent().getLongExtra("extra_room_id", 0);
        // The cast is unchecked: it holds only if the caller stored a HashMap of strings.
        mSourceData = (HashMap<String, String>) getIntent().getSerializableExtra("extra_poster_source_data");
        mCpTask = (CoupleTaskEntity) getIntent().getSerializableExtra("extra_cp_task");

        // The caller has downloaded the resource before opening this screen.
        mPosterResource = ResourceManager.getInstance().getPosterResource(resourceId);
        // A width of 0 would make mScale infinite and a negative one would flip every size, so
        // both are rejected before layout.
        if (mPosterResource == null || mPosterResource.width <= 0) {
            ToastUtils.showToast("海报模板加载失败");
            finish();
            return;
        }
        initPosterView();
    }

    private void initPosterView() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Example: a 1080-pixel-wide screen and a template 540 units wide give mScale 2.0, so a
        // box of 100 by 50 at (10, 20) becomes 200 by 100 pixels at (20, 40).
        mScale = (float) metrics.widthPixels / mPosterResource.width;
        flPoster.getLayoutParams().width = metrics.widthPixels;
        // Height keeps the template's aspect ratio and is truncated: 961 units give 1922 pixels at
        // scale 2.0 and 1441 at 1.5.
        flPoster.getLayoutParams().height = (int) (mPosterResource.height * mScale);

        ImageView ivBg = new ImageView(this);
        ivBg.setScaleType(ImageView.ScaleType.FIT_XY);
        // FIT_XY stretches the background to the whole container whatever the image's own ratio.
        setImageFile(ivBg, ResourceUtil.getImagePath(mPosterResource));
        flPoster.addView(ivBg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // Image slots first, the masks over them, and the texts on top.
        if (mPosterResource.customImages != null) {
            // FrameLayout draws later children over earlier ones, so the order of these loops is
            // the drawing order.
            for (PosterImage image : mPosterResource.customImages) {
                addImageView(image);
            }
        }
        if (mPosterResource.maskImages != null) {
            for (PosterImage image : mPosterResource.maskImages) {
                addImageView(image);
            }
        }
        if (mPosterResource.customTexts != null) {
            for (PosterText text : mPosterResource.customTexts) {
                addTextView(text);
            }
        }
    }

    /**
     * Each value is multiplied by mScale and truncated to whole pixels; the position becomes a
     * margin from the container's top-left corner.
     */
    private FrameLayout.LayoutParams getLayoutParams(int x, int y, int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (width * mScale),
                (int) (height * mScale));
        params.leftMargin = (int) (x * mScale);
        params.topMargin = (int) (y * mScale);
        return params;
    }

    private void addImageView(PosterImage image) {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        setImageFile(imageView, ResourceUtil.getImagePath(mPosterResource.id, image));
        flPoster.addView(imageView, getLayoutParams(image.x, image.y, image.width, image.height));
    }

    /**
     * decodeFile returns null when the file cannot be decoded, which leaves the view blank while
     * it still takes its place.
     */
    private void setImageFile(ImageView imageView, String path) {
        if (path != null) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }

    private void addTextView(PosterText text) {
        EditText editText = new EditText(this);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setPadding(0, 0, 0, 0);
        // The source value is used only when the map exists and has the key; otherwise the
        // template's default text is used.
        String value = mSourceData == null ? null : mSourceData.get(text.key);
        editText.setText(StringUtils.ensureNotEmpty(value == null ? text.defaultText : value));
        if (StringUtils.isNotEmpty(text.textColor)) {
            editText.setTextColor(Color.parseColor(StringUtils.toColorHex(text.textColor)));
        }
        // Sizes are raw pixels scaled with the poster, so a fontSize of 24 at scale 2.0 draws
        // 48-pixel text.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.fontSize * mScale);
        editText.setLineSpacing(text.lineSpacing * mScale, 1.0f);
        // 0 left, 1 centre, 2 right
        switch (text.textAlignment) {
            case 1:
                editText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                break;
            case 2:
                editText.setGravity(Gravity.RIGHT | Gravity.TOP);
                break;
            // Any alignment other than 1 or 2 is treated as left.
            default:
                editText.setGravity(Gravity.LEFT | Gravity.TOP);
                break;
        }
        editText.setTypeface(getTypeface(text.fontResourceId), text.isBold ? Typeface.BOLD : Typeface.NORMAL);
        // Read-only boxes take no focus and show no cursor, so they can't be edited, but their
        // text is still drawn.
        if (text.readonly) {
            editText.setFocusable(false);
            editText.setCursorVisible(false);
        }
        flPoster.addView(editText, getLayoutParams(text.x, text.y, text.width, text.height));
    }

    /**
     * The font file of the text's font resource, or the default font when it is not downloaded.
     */
    private Typeface getTypeface(long fontResourceId) {
        // An id of 0 or less means no font resource and skips the lookup.
        FontResource font = fontResourceId > 0 ? ResourceManager.getInstance().getFontResource(fontResourceId) : null;
        if (font != null && StringUtils.isNotEmpty(font.fileName)) {
            File file = new File(Storage.getResourcePath(font.id), font.fileName);
            if (file.exists()) {
                // A new Typeface is created from the file on every call, one for each text box
                // that uses the font.
                return Typeface.createFromFile(file);
            }
        }
        return Typeface.DEFAULT;
    }

    @OnClick(R.id.tv_next)
    void createPoster() {
        // Clears the focus first, so no cursor is drawn into the poster.
        flPoster.requestFocus();
        // Whatever view still holds focus after the container's request is cleared as well.
        View focus = getCurrentFocus();
        if (focus != null) {
            focus.clearFocus();
        }
        Bitmap bitmap = ViewUtil.convertViewToBitmap(flPoster);
        String path = Storage.saveBitmap(bitmap);
        // A null path means saving failed; the user stays here and can tap again.
        if (path == null) {
            ToastUtils.showToast("海报保存失败");
            return;
        }
        // The couple task picks the live variant of the image post page and goes along with the
        // room id.
        if (mCpTask != null) {
            Navigator.getInstance().gotoPostChannelImageForLive(this, path, mRoomId, mCpTask);
        } else {
            Navigator.getInstance().gotoPostChannelImage(this, path, mRoomId);
        }
    }

    /**
     * Closes once the poster has been posted.
     */
    public void onEvent(ChannelPostFinishEvent channelPostFinishEvent) {
        finish();
    }
}
