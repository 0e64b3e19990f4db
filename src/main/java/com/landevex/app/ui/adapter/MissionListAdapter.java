/*
 * Binds a list of missions, each row showing a title, a post count, a description and a grid of
 * preview posts. The constructor maps mission types 1 and 2 to the image row layout and type 3 to
 * the audio row layout. convert fills the row and picks a nested grid adapter by the same type:
 * ImagePostListAdapter for 1 and 2, AudioPostListAdapter for 3. Taps on a preview cell or on empty
 * grid space are all forwarded to the outer adapter's item click listener with the mission's data
 * position, so the whole row acts as one click target.
 */
package com.landevex.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.data.entity.mission.MissionEntity;
import com.landevex.app.presentation.presenter.CommonPresenter;
import com.landevex.app.ui.view.custom.CustomGridView;
import com.landevex.app.util.TimeUtils;
import com.landevex.app.util.image.ImageViewUtils;

import java.util.List;

public class MissionListAdapter extends BaseMultiItemQuickAdapter<MissionEntity, BaseViewHolder> {
    private final static String LOG_TAG ="[MissionListAdapter]";
    /**
     * Reference to the outer adapter, read inside the anonymous listeners so the click callback
     * receives this adapter as its source.
     */
    private MissionListAdapter _self;
    private long localUid;
    public MissionListAdapter(Context context, List<MissionEntity> dataList) {
        super(dataList);
        mContext = context;
        localUid = CommonPresenter.getLocalUid();
        _self = this;
        // Types 1 and 2 share one layout and get the same grid adapter in convert; type 3 uses the
        // audio layout.
        addItemType(2, R.layout.layout_mission_list_item_image);
        addItemType(1, R.layout.layout_mission_list_item_image);
        addItemType(3, R.layout.layout_mission_list_item_audio);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MissionEntity item) {
        helper.setText(R.id.tv_title, StringUtils.ensureNotEmpty(item.title));
        helper.setText(R.id.tv_count, mContext.getString(R.string.mission_tips_post_count, Long.valueOf(item.postCount)));
        helper.setText(R.id.tv_desc, StringUtils.ensureNotEmpty(item.description));

        // A null or empty preview list hides the grid. Otherwise the grid is shown, and its touch
        // listener is set again on each bind, as is the adapter and item listener for types 1 to
        // 3, because the row view may be recycled from another mission.
        if(item.previewPosts == null
                || item.previewPosts.size() == 0) {
            helper.setVisible(R.id.gv_item_list, false);
        } else {
            helper.setVisible(R.id.gv_item_list, true);
            // Adapter positions count header views, so the header count is subtracted to get the
            // index in the data list; e.g. adapter position 4 with one header gives pos 3. The
            // value is captured at bind time and reused by every listener below.
            final int pos = helper.getAdapterPosition() - this.getHeaderLayoutCount();

            CustomGridView gridView = (CustomGridView) helper.getView(R.id.gv_item_list);
            // A touch that lands outside any grid cell is reported to the outer item click
            // listener, so tapping blank grid space behaves like tapping the row; the callback
            // returns false in every case.
            gridView.setOnTouchInvalidPositionListener(new CustomGridView.OnTouchInvalidPositionListener() {
                @Override
                public boolean onTouchInvalidPosition(MotionEvent event) {
                    if(_self.getOnItemClickListener() != null) {
                        _self.getOnItemClickListener().onItemClick(_self, helper.getView(R.id.vg_main), pos);
                    }
                    return false;
                }
            });
            if(item.missionType == 2
                    || item.missionType == 1) {

                gridView.setAdapter(new ImagePostListAdapter(mContext, item.previewPosts));
                // The tapped cell's position is ignored: any preview image click reports the whole
                // mission at pos, passing the row's main container as the clicked view.
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if(_self.getOnItemClickListener() != null) {
                            _self.getOnItemClickListener().onItemClick(_self, helper.getView(R.id.vg_main), pos);
                        }
                    }
                });
            } else if(item.missionType == 3) {
                gridView.setAdapter(new AudioPostListAdapter(mContext, item.previewPosts));
                // Same forwarding as the image grid: an audio cell tap reports the mission row,
                // not the individual post.
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if(_self.getOnItemClickListener() != null) {
                            _self.getOnItemClickListener().onItemClick(_self, helper.getView(R.id.vg_main), pos);
                        }
                    }
                });
            }
        }
    }
    /**
     * audio list Adapter
     */
    public class AudioPostListAdapter extends BaseAdapter {
        private LayoutInflater infalter;
        private Context mContext;
        private List<PostEntity> dataList;

        public AudioPostListAdapter(Context context, List<PostEntity> dataList) {
            infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mContext = context;
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses the view holder pattern: a new cell is inflated only when no recycled view is
         * supplied, and its child views are cached in the tag so later binds skip findViewById.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final PostEntity item = (PostEntity) getItem(position);
            final AudioPostViewHolder viewHolder;
            if (convertView == null) {
                convertView = infalter.inflate(R.layout.view_mission_post_item_audio,null);
                viewHolder = new AudioPostViewHolder();
                viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.iv_avatar);
                viewHolder.audioLengthView = (TextView) convertView.findViewById(R.id.tv_audio_length);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AudioPostViewHolder) convertView.getTag();
            }

            // An empty url shows the default avatar and drops any load still pending for this view.
            ImageViewUtils.displayAvatra80(item.avatarUrl, viewHolder.avatarView);
            // Durations of zero or less show blank text; the explicit empty string also clears a
            // duration left over from a recycled cell.
            if(item.resourceDuration > 0) {
                viewHolder.audioLengthView.setText(TimeUtils.formatDuration(item.resourceDuration));
            } else {
                viewHolder.audioLengthView.setText("");
            }
            return convertView;
        }

        class AudioPostViewHolder {
            ImageView avatarView;
            TextView audioLengthView;
        }
    }

    /**
     * image list Adapter
     */
    public class ImagePostListAdapter extends BaseAdapter {
        private LayoutInflater infalter;
        private Context mContext;
        private List<PostEntity> dataList;

        public ImagePostListAdapter(Context context, List<PostEntity> dataList) {
            infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mContext = context;
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final PostEntity item = (PostEntity) getItem(position);
            final ImagePostViewHolder viewHolder;
            if (convertView == null) {
                // Same inflate-once, tag-cached holder scheme as the audio adapter.
                convertView = infalter.inflate(R.layout.view_mission_post_item_image,null);
                viewHolder = new ImagePostViewHolder();
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
                viewHolder.playContainer = (ViewGroup) convertView.findViewById(R.id.vg_play);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ImagePostViewHolder) convertView.getTag();
            }

            // Posts of type 1 load coverUrl and show the play container; every other type loads
            // resourceUrl and hides it. Both branches set visibility, so a recycled cell never
            // keeps a stale overlay.
            if(item.type == 1) {
                ImageViewUtils.displayImg(item.coverUrl, viewHolder.imageView);
            } else {
                ImageViewUtils.displayImg(item.resourceUrl, viewHolder.imageView);
            }

            if(item.type == 1) {
                viewHolder.playContainer.setVisibility(View.VISIBLE);
            } else {
                viewHolder.playContainer.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ImagePostViewHolder {
            ImageView imageView;
            ViewGroup playContainer;
        }
    }
}
