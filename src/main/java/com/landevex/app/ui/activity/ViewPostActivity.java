/*
 * Shows a user's cached posts as full-screen swipeable pages. Type 1 posts play as video over a
 * cover image, type 2 posts show a full image, and type 3 posts play as audio; each page offers
 * like, comment, delete or report, and unlock actions. The post list comes from UserCacheManager
 * for the uid extra. PostPagerAdapter builds pages from that list, recycles their views, and keeps
 * every ViewHolder it has created in holders; other methods search holders by position.
 * mCurrPosition is the shared cursor: page selection, deletion and unlock all refresh the info bar
 * and playback for it. One MediaPlayer and a one-second Rx timer serve audio for whichever page is
 * current.
 */
package com.landevex.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.cache.UserCacheManager;
import com.landevex.app.controller.Storage;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.data.net.HttpResult;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.PostLogic;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.base.BaseDialog;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.dialog.ReportMenuDialog;
import com.landevex.app.ui.dialog.UnlockPostDialog;
import com.landevex.app.ui.popupwindow.PopupOption;
import com.landevex.app.util.TimeUtils;
import com.landevex.app.util.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.universalvideoview.UniversalVideoView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import uk.co.senab.photoview.PhotoView;

public class ViewPostActivity extends BaseToolbarSwipBackActivity implements
		ViewPager.OnPageChangeListener {
	@BindView(R.id.view_pager)
	ViewPager mViewPager;
	@BindView(R.id.tv_comment_count)
	TextView textViewCommentCount;
	@BindView(R.id.tv_liked_count)
	TextView textViewLikedCount;
	@BindView(R.id.tv_post_content)
	TextView textViewContent;
	@BindView(R.id.iv_like)
	ImageView imageViewLike;
	@BindView(R.id.activity_movies_toolbar)
	Toolbar toolbar;
	/**
	 * The adapter reads its count and entities from this list on each call, so a change to the
	 * list only reaches the pages after notifyDataSetChanged.
	 */
	private List<PostEntity> mPostList;

	private PostPagerAdapter mPagerAdapter;
	private UnlockPostDialog mUnlockDialog;
	/**
	 * Index of the page whose info, playback and menu actions are active; it is 0 when no position
	 * extra is passed.
	 */
	private int mCurrPosition;
	private Long mUid;
	private PostLogic mPostLogic;

	private MediaPlayer mediaPlayer;
	/**
	 * Set the first time the page at mCurrPosition is instantiated. The initial info update and
	 * playback must wait until that page's holder exists in holders.
	 */
	private boolean isInited;
	private DisplayImageOptions options;
	/**
	 * Seconds left in the audio countdown, shared between onPrepared, which sets it, and the timer
	 * ticks, which decrement it.
	 */
	private Long currentSecond;
	/**
	 * The running countdown subscription. It is cancelled before a new clip starts and in
	 * onDestroy so that ticks do not touch views that are gone.
	 */
	private Subscription subscriptTimer;

	public ViewPostActivity() {
		mCurrPosition = 0;
	}

	@Override
	public boolean needChangeStatusBar() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_post);

		setSwipeBackEnable(false);
		ButterKnife.bind(this);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// mCurrPosition already equals the start position when setCurrentItem runs below, so any
		// onPageSelected that call triggers returns early. The first info and playback update is
		// left to instantiateItem.
		mCurrPosition = getIntent().getIntExtra("position", 0);
		mUid = getIntent().getLongExtra("extra_uid", 0L);
		mPostList = UserCacheManager.getInstance().getPostList(mUid);

		mPagerAdapter = new PostPagerAdapter(this);
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.addOnPageChangeListener(this);
		mViewPager.setCurrentItem(mCurrPosition);

		// Disk cache only, with an integer sample factor and RGB_565 (2 bytes per pixel rather
		// than 4), to limit the memory taken by full-screen images.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		mPostLogic = new PostLogic(this);
		initToolbar();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilds every live page, because getItemPosition always returns POSITION_NONE, so
		// changes made to the cached posts while the activity was paused appear. On the first
		// resume holders is still empty, so playCurrent does nothing and playback starts from
		// instantiateItem instead.
		mPagerAdapter.notifyDataSetChanged();
		playCurrent(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only the shared audio player is paused here; the next playAudio(true) resets it and
		// starts the clip from the beginning.
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (subscriptTimer != null) {
			subscriptTimer.unsubscribe();
			subscriptTimer = null;
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The post owner gets the delete menu; anyone else gets the report menu.
		if (LogicFactory.getUserLogic(this).isUserSelf(mUid)) {
			getMenuInflater().inflate(R.menu.menu_delete, menu);
		} else {
			getMenuInflater().inflate(R.menu.report_and_black_menu, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int resId = item.getItemId();
		if (resId == R.id.action_delete) {
			// Playback on the page being deleted is stopped before its post leaves the list.
			playCurrent(false);
			final PostEntity entity = mPostList.get(mCurrPosition);
			// The post is removed from the cache before the delete request is sent, so the pages
			// update at once; the callback only shows a toast.
			UserCacheManager.getInstance().removePost(mUid, entity);
			mPostLogic.deletePost(entity.postId, entity.type,
					new LogicCallback() {
						@Override
						public void onFinish(Object success) {
							ToastUtils.showToast("删除成功");
						}

						@Override
						public void onError(int status, String message) {
							ToastUtils.showToast(message);
						}
					});
			if (mPostList.size() == 0) {
				finish();
			} else {
				// If the pager moves to another index, its onPageSelected updates mCurrPosition
				// and refreshes info and playback. If the index stays the same, nothing else does
				// that work, so it is done here. Example: with 5 posts, deleting index 2 leaves
				// index 2 on the former post 3, so the refresh runs here; deleting index 4 moves
				// the pager to 3.
				int before = mCurrPosition;
				mPagerAdapter.notifyDataSetChanged();
				if (mCurrPosition == before) {
					updateCurrentViewInfo();
					stopPlayUnCurrent();
					playCurrent(true);
				}
			}
		} else if (resId == R.id.action_report_menu) {
			PostEntity entity = mPostList.get(mCurrPosition);
			ReportMenuDialog dialog = new ReportMenuDialog(this);
			dialog.show(entity.postId, 1, "动态");
		}
		return false;
	}

	private void initToolbar() {
		if (toolbar != null) {
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.user_page_back);
		}
	}

	/**
	 * For an int count, concatenating with "" passes a String, because a bare int would select
	 * setText(int), which treats the number as a string resource id.
	 */
	private void updateCurrentViewInfo() {
		int p = mCurrPosition;
		PostEntity entity = mPostList.get(p);
		textViewLikedCount.setText("" + entity.likedCount);
		textViewCommentCount.setText("" + entity.cmtCount);
		textViewContent.setText(entity.content == null ? ""
				: entity.content);
		if (entity.hasLiked) {
			imageViewLike.setImageResource(R.drawable.icon_liked_white);
		} else {
			imageViewLike.setImageResource(R.drawable.icon_unlike_gray);
		}
		setTitle(TimeUtils.getRelativiTime(entity.createTime));
	}

	/**
	 * Acts only on unlocked posts, and only on holders whose position is the current index. Type 1
	 * drives the page's video view, type 3 goes to playAudio, and type 2 needs no playback.
	 */
	private void playCurrent(boolean play) {
		int p = mCurrPosition;
		PostEntity entity = mPostList.get(p);
		for (ViewHolder holder : mPagerAdapter.holders) {
			if (holder.position == p) {
				if (entity.unlocked) {
					if (entity.type == 1) {
						if (play) {
							holder.universalVideoView
									.setVisibility(View.VISIBLE);
							holder.universalVideoView
									.setVideoPath(entity.resourceUrl);
							// Increments the holder's load counter; the holder's onPrepared clears
							// it once the video is ready.
							holder.showProgressBar();
							holder.imageViewPlay.setVisibility(View.GONE);
							holder.universalVideoView.setZOrderOnTop(true);
							holder.universalVideoView.setVisibility(View.VISIBLE);
							holder.universalVideoView.start();
						} else {
							// Stopping restores the cover and the play button, and the holder's
							// onClick uses that button to start the video again.
							holder.universalVideoView.stopPlayback();
							holder.universalVideoView.setVisibility(View.GONE);
							holder.photoView.setVisibility(View.VISIBLE);
							holder.imageViewPlay.setVisibility(View.VISIBLE);
						}
					} else if (entity.type == 3) {
						playAudio(holder, entity, play);
					}
				}
			}
		}
	}

	/**
	 * Every holder except the current one has its video stopped and hidden and its cover shown.
	 * The shared audio player is paused whichever page is playing it.
	 */
	private void stopPlayUnCurrent() {
		for (ViewHolder holder : mPagerAdapter.holders) {
			if (holder.position != mCurrPosition) {
				holder.universalVideoView.stopPlayback();
				holder.universalVideoView.setVisibility(View.GONE);
				holder.photoView.setVisibility(View.VISIBLE);
				holder.imageViewPlay.setVisibility(View.GONE);
			}
		}
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		}
	}

	/**
	 * One MediaPlayer is reused. stop() and reset() return it to the idle state that setDataSource
	 * requires. The listeners are set again on each call so they capture this holder and entity.
	 * Example countdown: if the duration parses to 3 seconds, the ticks show 2, 1 and 0, and the
	 * fourth tick restores the full duration text and unsubscribes.
	 */
	private void playAudio(final ViewHolder holder, final PostEntity entity,
			boolean play) {
		if (play) {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.reset();
			} else {
				mediaPlayer = new MediaPlayer();
			}
			// Cancels any countdown left from an earlier clip so that two timers never write to
			// the duration label.
			if (subscriptTimer != null) {
				subscriptTimer.unsubscribe();
				subscriptTimer = null;
			}
			mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mediaPlayer) {
							holder.textViewAudioDuration
									.setText(TimeUtils
											.formatDuration(entity.resourceDuration));
						}
					});
			mediaPlayer
					.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
							Logger.d("perpared");
							holder.clearProgressBar();
							mp.start();
							currentSecond = TimeUtils
									.formatDurationToSecond(entity.resourceDuration);
							holder.textViewAudioDuration
									.setText(TimeUtils
											.formatSecond(currentSecond));
							// count the remaining seconds down once per second
							subscriptTimer = Observable
									.interval(1L, TimeUnit.SECONDS, Schedulers.newThread())
									.observeOn(AndroidSchedulers.mainThread())
									.subscribe(new Action1<Long>() {
										@Override
										public void call(Long aLong) {
											if (currentSecond > 0) {
												currentSecond = currentSecond - 1;
												Logger.d("currentSecond = "
														+ String.valueOf(currentSecond));
												holder.textViewAudioDuration
														.setText(TimeUtils
																.formatSecond(currentSecond));
											} else {
												holder.textViewAudioDuration
														.setText(TimeUtils
																.formatDuration(entity.resourceDuration));
												subscriptTimer.unsubscribe();
											}
										}
									});
						}
					});
			try {
				holder.showProgressBar();
				// The source is the local cache path that Storage maps from the resource url.
				// prepareAsync returns at once, and onPrepared starts playback later.
				mediaPlayer
						.setDataSource(Storage
								.getLocalCatchFilePathForMp3File(entity.resourceUrl));
				mediaPlayer.prepareAsync();
			} catch (IOException e) {
				e.printStackTrace();
				holder.clearProgressBar();
				ToastUtils.showToast(e.getMessage());
			}
		} else {
			if (mediaPlayer != null) {
				mediaPlayer.pause();
			}
		}
	}

	@OnClick(R.id.ll_comment)
	void postDetail() {
		// Opens the detail screen for the current index, then stops that page's media so it does
		// not keep playing behind the new screen.
		Navigator.getInstance().gotoPostDetail(this, mUid, mCurrPosition);
		playCurrent(false);
	}

	/**
	 * The count and icon change before the request is sent, and a failed request flips them back.
	 * The same call serves both like and unlike.
	 */
	@OnClick(R.id.ll_like)
	void likeOrUnlike() {
		// 点赞或取消点赞动作
		final PostEntity entity = mPostList.get(mCurrPosition);
		boolean hasLiked = entity.hasLiked;
		// 更新点赞状态
		entity.hasLiked = !hasLiked;
		if (hasLiked) {
			entity.likedCount--;
		} else {
			entity.likedCount++;
		}
		updateCurrentViewInfo();

		// 发起点赞或者取消点赞请求
		mPostLogic.postLike(entity.postId, new LogicCallback() {
			@Override
			public void onFinish(Object success) {
			}

			@Override
			public void onError(int status, String message) {
				ToastUtils.showToast(message);
				// The callback flips back whatever state the entity now holds. Example: unliked
				// with 10 likes becomes liked with 11 before the request, and an error turns it
				// back to unliked with 10.
				entity.hasLiked = !entity.hasLiked;
				entity.likedCount += entity.hasLiked ? 1 : -1;
				updateCurrentViewInfo();
			}
		});
	}

	/**
	 * The dialog and its listener are created once and reused. The listener reads mCurrPosition
	 * when the action fires, so it always targets the page showing at that moment.
	 */
	void unlockPost() {
		if (mUnlockDialog == null) {
			mUnlockDialog = new UnlockPostDialog(this);
			mUnlockDialog
					.setDialogActionListener(new BaseDialog.DialogActionListener() {
						@Override
						public void onAction(int action, Object args) {
							switch (action) {
							case 0:
								// Position and entity are captured at the tap, so the result is
								// applied to that post even if the user swipes away before the
								// request completes.
								final int unlockPosition = mCurrPosition;
								final PostEntity unlockEntity = mPostList.get(unlockPosition);
								mPostLogic.unlockPost(
										unlockEntity,
										new LogicCallback() {
											@Override
											public void onFinish(Object success) {
												// The callback object is treated as an HttpResult
												// that wraps the updated post. Only the unlock flag
												// and the two urls are copied; the counts and text
												// are left as they are.
												HttpResult<PostEntity> result = (HttpResult<PostEntity>) success;
												// 添加资源地址和未锁状态
												// Copied into the cached entity so pages rebuilt
												// later show the unlocked state and resource.
												unlockEntity.unlocked = result.data.unlocked;
												unlockEntity.coverUrl = result.data.coverUrl;
												unlockEntity.resourceUrl = result.data.resourceUrl;
												// 刷新重绘
												for (ViewHolder holder : mPagerAdapter.holders) {
													if (holder.position == unlockPosition) {
														holder.imageViewLock
																.setVisibility(unlockEntity.unlocked ? View.GONE
																		: View.VISIBLE);
														holder.textViewLock.setVisibility(holder.imageViewLock.getVisibility());
														// Each listener outcome calls hiddenProgressBar, so
														// this increment is always balanced once the image
														// settles.
														holder.showProgressBar();
														// Type 2 pages show the full image; other types show
														// their cover.
														ImageLoader
																.getInstance()
																.displayImage(unlockEntity.type == 2 ? unlockEntity.resourceUrl
																		: unlockEntity.coverUrl,
																		holder.photoView,
																		options,
																		new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
																			@Override
																			public void onLoadingStarted(
																					String s,
																					View view) {
																			}

																			@Override
																			public void onLoadingFailed(
																					String s,
																					View view,
																					FailReason failReason) {
																				holder.hiddenProgressBar();
																			}

																			@Override
																			public void onLoadingComplete(
																					String s,
																					View view,
																					Bitmap bitmap) {
																				holder.hiddenProgressBar();
																			}

																			@Override
																			public void onLoadingCancelled(
																					String s,
																					View view) {
																				holder.hiddenProgressBar();
																			}
																		});
													}
												}
												// The info bar and playback are refreshed only if
												// the unlocked post is still the current page.
												if (unlockPosition == mCurrPosition) {
													// 更新点赞数等动态信息
													updateCurrentViewInfo();
													playCurrent(true);
												}
											}

											@Override
											public void onError(int status,
													String message) {
												ToastUtils.showToast(message);
											}
										});
								ReportUtil.reportEvent(ViewPostActivity.this,
										"video_unlock_click");
								break;
							case 1:
								Navigator
										.getInstance()
										.gotoSingleVip(
												ViewPostActivity.this,
												mUid,
												"homevideo");
								ReportUtil.reportEvent(ViewPostActivity.this,
										"vip_center_show_video");
								break;
							}
						}

						@Override
						public void onClosed() {
						}
					});
		}
		mUnlockDialog.show(mPostList.get(mCurrPosition));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int p) {
		Logger.d("onPageSelected p = " + p + ", view cache size="
				+ mPagerAdapter.recycledViews.size() + ", view size="
				+ mPagerAdapter.holders.size());
		// Skips work when the selected page is already current, for example on the initial
		// setCurrentItem from onCreate.
		if (mCurrPosition == p)
			return;
		mCurrPosition = p;
		updateCurrentViewInfo();
		stopPlayUnCurrent();
		playCurrent(true);
		// Loads more posts when fewer than 3 remain from this page onward. Example: with 10 posts,
		// p=8 gives 2 and loads; p=7 gives 3 and does not. Success refreshes the pages, and errors
		// are ignored.
		if (mPostList.size() - p < 3) {
			UserCacheManager.getInstance().loadMorePost(mUid,
					new LogicCallback() {
						@Override
						public void onFinish(Object success) {
							mPagerAdapter.notifyDataSetChanged();
						}

						@Override
						public void onError(int status, String message) {

						}
					});
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Only image posts (type 2) offer the save option, and index 0 is its only entry.
	 */
	private void onLongClickImage(View v, final int position) {
		final PostEntity entity = mPostList.get(position);
		if (entity.type != 2) {
			return;
		}
		List<String> options = new ArrayList<String>();
		options.add("保存图片到相册");
		new PopupOption(this, options, new PopupOption.ActionListener() {
			@Override
			public void clickIndex(int index) {
				if (index == 0) {
					saveImage(entity.resourceUrl);
				}
			}
		}).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Downloads the image into the cache image folder, then inserts the decoded bitmap into
	 * MediaStore. A null result means the insert failed. Otherwise a media-scan broadcast is sent
	 * for the returned URI. The toasts go through runOnUiThread so they work on whichever thread
	 * Storage calls back.
	 */
	private void saveImage(final String imageUrl) {
		Storage.downLoad(imageUrl, Storage.getCacheImageBasePath(),
				Storage.createMd5ImageFilename("test.jpg", ".jpg"),
				new Action1<File>() {
					@Override
					public void call(File file) {
						String saved = MediaStore.Images.Media.insertImage(
								getContentResolver(), BitmapFactory
										.decodeFile(file.getPath()), "保存图片",
								"示例App");
						if (saved == null) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ToastUtils.showToast("保存失败");
								}
							});
							return;
						}
						Intent intent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						intent.setData(Uri.parse(saved));
						sendBroadcast(intent);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ToastUtils.showToast("截图已保存到相册");
							}
						});
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(final Throwable throwable) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ToastUtils.showToast(throwable.getMessage());
							}
						});
					}
				});
	}

	/**
	 * Pages are recycled: destroyItem pushes views into recycledViews, and instantiateItem takes
	 * from there before inflating. holders only grows when a view is inflated, so it has one entry
	 * per inflated view, pooled ones included.
	 */
	class PostPagerAdapter extends PagerAdapter {
		private Context context;
		private LinkedList<View> recycledViews;
		private ArrayList<ViewHolder> holders;

		public PostPagerAdapter(Context c) {
			context = c;
			recycledViews = new LinkedList<View>();
			holders = new ArrayList<ViewHolder>();
		}

		@Override
		public int getCount() {
			return mPostList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup collection, final int p) {
			Logger.d("instantiateItem p=" + p);
			View view;
			ViewHolder holder;
			if (recycledViews.size() == 0) {
				view = LayoutInflater.from(context).inflate(
						R.layout.view_post_item, null, false);
				holder = new ViewHolder();
				holder.photoView = (PhotoView) view
						.findViewById(R.id.photo_view);
				holder.progressBar = (ProgressBar) view
						.findViewById(R.id.progress_bar);
				holder.imageViewPlay = (ImageView) view
						.findViewById(R.id.iv_play);
				holder.imageViewLock = (ImageView) view
						.findViewById(R.id.iv_lock);
				holder.imageViewLock = (ImageView) view
						.findViewById(R.id.iv_lock);
				holder.textViewLock = view.findViewById(R.id.tv_lock);
				holder.imageViewAudio = (ImageView) view
						.findViewById(R.id.iv_audio);
				holder.viewGroupAudio = (ViewGroup) view
						.findViewById(R.id.rl_audio);
				holder.textViewAudioDuration = (TextView) view
						.findViewById(R.id.tv_audio_duration);
				// Tapping the lock opens the unlock dialog for mCurrPosition, not for the p this
				// view was built with.
				holder.imageViewLock.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						unlockPost();
					}
				});
				holder.universalVideoView = (UniversalVideoView) view
						.findViewById(R.id.uvv_video);
				holder.universalVideoView.setOnCompletionListener(holder);
				holder.universalVideoView.setOnPreparedListener(holder);
				holder.imageViewPlay.setOnClickListener(holder);
				// The position is reassigned on reuse as well, since the activity finds a page's
				// holder by matching this value.
				holder.position = p;
				view.setTag(holder);
				holders.add(holder);
			} else {
				view = recycledViews.removeFirst();
				holder = (ViewHolder) view.getTag();
				holder.position = p;
			}
			PostEntity entity = mPostList.get(p);
			holder.imageViewLock
					.setVisibility(entity.unlocked ? View.GONE : View.VISIBLE);
			holder.textViewLock.setVisibility(holder.imageViewLock.getVisibility());
			// Resets the load counter so that loads started for this view's previous page cannot
			// keep the spinner shown.
			holder.clearProgressBar();
			if (entity.type == 1
					|| entity.type == 2) {
				holder.photoView.setVisibility(View.VISIBLE);
				holder.viewGroupAudio.setVisibility(View.GONE);
				String showUrl = entity.resourceUrl;
				if (entity.type == 1) {
					showUrl = entity.coverUrl;
				}
				// local paths need the file scheme
				if (!showUrl.startsWith("http://") && !showUrl.startsWith("https://")) {
					showUrl = "file://" + showUrl;
				}
				holder.showProgressBar();
				final ViewHolder currentHolder = holder;
				ImageLoader.getInstance().displayImage(showUrl, holder.photoView,
						options, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String s, View view) {

					}

					@Override
					public void onLoadingFailed(String s, View view, FailReason failReason) {
						currentHolder.hiddenProgressBar();
					}

					@Override
					public void onLoadingComplete(String s, View view, Bitmap bitmap) {
						// Long press is enabled only after the image has loaded, so save is only
						// offered for a shown image.
						currentHolder.photoView.setOnLongClickListener(currentHolder);
						currentHolder.photoView.setClickable(true);
						currentHolder.photoView.setLongClickable(true);
						currentHolder.hiddenProgressBar();
					}

					@Override
					public void onLoadingCancelled(String s, View view) {
						currentHolder.hiddenProgressBar();
					}
				});
			} else if (entity.type == 3) {
				holder.photoView.setVisibility(View.GONE);
				holder.viewGroupAudio.setVisibility(View.VISIBLE);
				holder.textViewAudioDuration.setText(TimeUtils
						.formatDuration(entity.resourceDuration));
			}
			collection.addView(view);
			// The first time the starting page exists, its info is filled and playback starts.
			if (!isInited && p == mCurrPosition) {
				isInited = true;
				updateCurrentViewInfo();
				stopPlayUnCurrent();
				playCurrent(true);
			}
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			Logger.d("destroyItem p=" + position);
			View view = (View) object;
			container.removeView(view);
			ViewHolder holder = (ViewHolder) view.getTag();
			// The image is cleared before the view goes to the pool, so a pooled view keeps no
			// bitmap.
			holder.photoView.setImageDrawable(null);
			holder.clearProgressBar();
			recycledViews.add(view);
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {
			// The base PagerAdapter version does nothing, so in effect this only logs pages other
			// than the current one.
			if (position != mCurrPosition) {
				super.setPrimaryItem(container, position, object);
				Logger.d("setPrimaryItem p=" + position);
			}
		}

		// always rebuild pages when the data set changes
		@Override
		public int getItemPosition(Object object) {
			// Every notifyDataSetChanged destroys and re-instantiates all live pages, which
			// re-runs the lock, image and audio setup in instantiateItem.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page view itself is the key object that instantiateItem returns.
			return view == object;
		}
	}

	/**
	 * Holds one page's views and its current position. It also receives the video's prepare and
	 * completion events, play-button taps and image long presses for that page.
	 */
	public final class ViewHolder implements
			MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
			View.OnClickListener, View.OnLongClickListener {
		public PhotoView photoView;
		public ProgressBar progressBar;
		public ImageView imageViewPlay;
		public ImageView imageViewLock;
		public View textViewLock;
		public int position;
		public UniversalVideoView universalVideoView;
		public ViewGroup viewGroupAudio;
		public ImageView imageViewAudio;
		public TextView textViewAudioDuration;
		/**
		 * Counts pending loads: show increments, hidden decrements and hides the spinner at zero
		 * or below, and clear resets to 0. Example: two shows and one hide leave it at 1 and still
		 * visible.
		 */
		public int progressBarShowIndex;

		public void clearProgressBar() {
			progressBarShowIndex = 0;
			progressBar.setVisibility(View.GONE);
		}

		public void showProgressBar() {
			progressBarShowIndex++;
			progressBar.setVisibility(View.VISIBLE);
		}

		public void hiddenProgressBar() {
			progressBarShowIndex--;
			if (progressBarShowIndex <= 0) {
				progressBar.setVisibility(View.GONE);
				progressBarShowIndex = 0;
			}
		}

		/**
		 * When a video ends, the cover and the play button come back for a replay.
		 */
		@Override
		public void onCompletion(MediaPlayer mp) {
			universalVideoView.setVisibility(View.GONE);
			photoView.setVisibility(View.VISIBLE);
			imageViewPlay.setVisibility(View.VISIBLE);
		}

		/**
		 * Hides the cover once the video is ready, so the video shows through.
		 */
		@Override
		public void onPrepared(MediaPlayer mp) {
			photoView.setVisibility(View.GONE);
			clearProgressBar();
			imageViewPlay.setVisibility(View.GONE);
		}

		/**
		 * The play button restarts the video from the path playCurrent set earlier.
		 */
		@Override
		public void onClick(View v) {
			photoView.setVisibility(View.GONE);
			clearProgressBar();
			imageViewPlay.setVisibility(View.GONE);
			universalVideoView.setVisibility(View.VISIBLE);
			universalVideoView.start();
		}

		@Override
		public boolean onLongClick(View v) {
			onLongClickImage(v, position);
			return false;
		}
	}

}
