/*
 * Shows poster templates as cover images in a paging carousel, with a row of indicator dots, and
 * opens poster creation for a tapped template once its resource has been updated. Both adapters
 * read the same posterTmplList, which the PostLogic callback fills in place. The isSelected flag
 * on each entry decides which dot is highlighted: the first entry gets it on load, and each page
 * selection moves it. A tap shows a loading dialog, asks ResourceManager to update the template's
 * resource, then navigates with the resource id and the room id from the intent. A
 * ChannelPostFinishEvent closes the screen.
 */
package com.landevex.app.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landevex.app.R;
import com.landevex.app.controller.ResourceManager;
import com.landevex.app.data.db.po.Resource;
import com.landevex.app.data.entity.live.PosterTmplEntity;
import com.landevex.app.data.entity.live.PosterTmplListResultEntity;
import com.landevex.app.event.ChannelPostFinishEvent;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.PostLogic;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.ViewUtil;
import com.landevex.app.util.image.ImageViewUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

public class PosterTmplListActivity extends BaseToolbarSwipBackActivity {

    @BindView(R.id.vp_items)
    ViewPager vpItems;
    @BindView(R.id.rv_indicators)
    RecyclerView rvIndicators;

    private ItemViewPageAdapter itemViewPageAdapter;
    private IndicatorAdapter indicatorAdapter;
    private PostLogic postLogic;
    /**
     * Both adapters hold this same list object, so it must be changed in place (clear and addAll),
     * never replaced, or the adapters keep showing the old list.
     */
    private List<PosterTmplEntity> posterTmplList;
    /**
     * Taken from the launching intent with 0 when the extra is absent, and handed on unchanged to
     * poster creation.
     */
    private long roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_tmpl_list);
        ButterKnife.bind(this);
        setTitle("选择模板");
        postLogic = new PostLogic(this);
        posterTmplList = new ArrayList<>();
        roomId = getIntent().getLongExtra("extra_room_id", 0);
        itemViewPageAdapter = new ItemViewPageAdapter(this, posterTmplList);
        vpItems.setAdapter(itemViewPageAdapter);
        vpItems.setPageTransformer(true, new CustomTransformer());
        // Keeps up to three pages on each side of the current one alive, so neighbours peeking in
        // beside the narrowed pages are already inflated.
        vpItems.setOffscreenPageLimit(3);
        vpItems.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // All flags are cleared first so that only the newly selected page's dot stays
                // highlighted; this relies on indicatorAdapter being assigned further down before
                // any page can be selected.
                for (PosterTmplEntity entity : posterTmplList) {
                    entity.isSelected = false;
                }
                posterTmplList.get(i).isSelected = true;
                indicatorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        WindowManager wm = getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Adds a 10 dp gap between neighbouring pages.
        vpItems.setPageMargin((int) ViewUtil.convertDpToPixel(10, this));

        indicatorAdapter = new IndicatorAdapter(R.layout.layout_indicator_item, posterTmplList);
        rvIndicators.setAdapter(indicatorAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvIndicators.setLayoutManager(manager);
        initData();
    }

    /**
     * Closing here means that once a channel post has finished, the user does not land back on the
     * template chooser.
     */
    public void onEvent(ChannelPostFinishEvent channelPostFinishEvent) {
        finish();
    }

    private void initData() {
        postLogic.posterTmplList(new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                bindPosterTmplList((PosterTmplListResultEntity) data);
            }

            @Override
            public void onError(int code, String message) {
                // On error only a toast is shown; the list and both adapters keep whatever they
                // showed before.
                ToastUtils.showToast(message);
            }

            public void bindPosterTmplList(PosterTmplListResultEntity result) {
                // Clearing and refilling the shared list keeps its identity, so both adapters see
                // the new entries after the notify calls below.
                posterTmplList.clear();
                posterTmplList.addAll(result.list);
                // The guard keeps get(0) from throwing when the server returns no templates.
                if (!posterTmplList.isEmpty()) {
                    posterTmplList.get(0).isSelected = true;
                }
                indicatorAdapter.notifyDataSetChanged();
                itemViewPageAdapter.notifyDataSetChanged();
            }
        });
    }

    private void gotoPosterCreate(final PosterTmplEntity posterTmpl) {
        // Both callbacks below hide this dialog, so it closes whether the resource update succeeds
        // or fails.
        showLoadingDialog("正在下载资源");
        ResourceManager.getInstance().updateResource(posterTmpl.resId, new Action1<Resource>() {
            @Override
            public void call(Resource resource) {
                Navigator.getInstance().gotoPosterCreate(PosterTmplListActivity.this, posterTmpl.resId, roomId);
                hideLoadingDialog();
            }
        }, new Action2<Resource, String>() {
            @Override
            public void call(Resource resource, String s) {
                ToastUtils.showToast(s);
                hideLoadingDialog();
            }
        });
    }

    /**
     * Shrinks pages vertically the further they sit from the centre. position is the page's offset
     * from the current page: 0 is centred, and -1 or 1 is one full page away. At 0.05 the scale is
     * max(0.9, 0.95) = 0.95. At 0.5 it is max(0.9, 0.5) = 0.9. So only pages within 0.1 of the
     * centre grow above MIN_SCALE, and anything beyond one page is held at 0.9.
     */
    public class CustomTransformer implements ViewPager.PageTransformer {

        private static final float MIN_SCALE = 0.9f;

        @Override
        public void transformPage(View page, float position) {
            if (position < -1) {
                page.setScaleY(MIN_SCALE);
            } else if (position <= 1) {
                page.setScaleY(Math.max(MIN_SCALE, 1 - Math.abs(position)));
            } else {
                page.setScaleY(MIN_SCALE);
            }
        }
    }

    public class IndicatorAdapter extends BaseQuickAdapter<PosterTmplEntity, BaseViewHolder> {

        public IndicatorAdapter(@LayoutRes int i, @Nullable List<PosterTmplEntity> list) {
            super(i, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, PosterTmplEntity posterTmpl) {
            // The highlighted dot follows the isSelected flags kept by the page change listener
            // and by bindPosterTmplList.
            helper.setBackgroundRes(R.id.v_indicator, posterTmpl.isSelected ? R.drawable.shape_indicator_selected : R.drawable.shape_indicator_normal);
        }
    }

    public class ItemViewPageAdapter extends PagerAdapter {

        List<PosterTmplEntity> posterTmplList;
        private Context mContext;

        public ItemViewPageAdapter(Context context, List<PosterTmplEntity> posterTmplList) {
            this.posterTmplList = posterTmplList;
            mContext = context;
        }

        @Override
        public int getCount() {
            return posterTmplList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int pos) {

            // Inflated without a parent and then added to the container by hand; the returned view
            // itself is the page key that isViewFromObject compares against.
            View item = LayoutInflater.from(mContext).inflate(R.layout.layout_poster_tmpl_item, null, false);
            ImageView ivCover = (ImageView) item.findViewById(R.id.iv_cover);
            final PosterTmplEntity posterTmpl = posterTmplList.get(pos);
            ImageViewUtils.displayImg(posterTmpl.coverUrl, ivCover);
            container.addView(item);

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click captures the entity for this position at the time the page is
                    // built.
                    gotoPosterCreate(posterTmpl);
                }
            });

            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int pos, Object item) {
            container.removeView((View) item);
        }

        @Override
        public float getPageWidth(int position) {
            WindowManager wm = getWindowManager();
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            // Page width as a fraction of the pager, leaving 27 dp free for the next page to show.
            // If 27 dp converts to 81 px on a 1080 px wide screen, each page takes 1 - 81/1080 =
            // 0.925 of the width.
            return 1.0f - ViewUtil.convertDpToPixel(27, PosterTmplListActivity.this) / metrics.widthPixels;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Pages are keyed by their own view, so identity comparison is enough.
            return view == obj;
        }
    }
}
