/*
 * Shows a room's notes in a popup, pages them in from NoteLogic, and lets the host play or delete
 * them. update(isHost, isMute) records the role, registers for events and loads the first page.
 * Pull-to-refresh reloads from the start, and reaching the end fetches the next page with the
 * cursor from the last reply. The adapter renders noteList directly, so each change to the list or
 * to a note's state is followed by notifyDataSetChanged. Playback uses the application's
 * audio-mixing worker, and the mixing-finished event resets every note to idle.
 */
package com.landevex.app.ui.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.afollestad.materialdialogs.MaterialDialog;
import com.landevex.app.LandevexApplication;
import com.landevex.app.R;
import com.landevex.app.agora.AgoraWorkerThread;
import com.landevex.app.controller.Storage;
import com.landevex.app.data.entity.live.NoteEntity;
import com.landevex.app.data.entity.live.NotesResultEntity;
import com.landevex.app.event.LivePlayNoteEvent;
import com.landevex.app.event.live.LiveAudioMixingFinishedEvent;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.NoteLogic;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.dialog.SimpleDialogUtils;
import com.landevex.app.util.TimeUtils;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.image.ImageViewUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.functions.Action1;

public class PopupNoteBook extends PopupWindow {
    /**
     * Both views are package-private so the binder in this package can assign them; they stay null
     * until ButterKnife.bind runs in the constructor.
     */
    @BindView(R.id.rv_note)
    RecyclerView recyclerViewNote;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    private View mView;
    private Activity mContext;
    private ActionListener mListener;
    private NoteAdapter noteAdapter;
    /**
     * This is the same list object the adapter was built on, and it is cleared and refilled in
     * place so the adapter always sees the current contents.
     */
    private List<NoteEntity> noteList;

    /**
     * Paging cursor from the last reply: refreshData starts over with null, and loadMoreData sends
     * this value.
     */
    private String reqContext;
    private long roomId;
    private NoteLogic noteLogic;
    /**
     * Set by update(isHost, isMute); it shows the play and delete controls and lets playNote run.
     */
    private boolean isHost;
    private boolean isMute;

    public interface ActionListener {
        void clickSendNote();
    }

    @OnClick(R.id.tv_send_note)
    void sendNote() {
        // The binder calls this on a tap of the send view; the listener from the constructor is
        // used without a null check, so it must be non-null.
        mListener.clickSendNote();
    }

    public PopupNoteBook(long roomId, Activity context, ActionListener listener) {
        super(context);
        mListener = listener;
        mContext = context;
        this.roomId = roomId;

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mView = inflater.inflate(R.layout.popup_note_book, null);
        // Binding must run before the view fields are used below, because binding is what assigns
        // them.
        ButterKnife.bind(this, mView);
        setContentView(mView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);

        setAnimationStyle(R.style.PopupAnim);

        // ARGB colour with alpha 0x55 (85 of 255), a light translucent black behind the content.
        ColorDrawable dw = new ColorDrawable(0x55000000);
        setBackgroundDrawable(dw);

        // With the input method allowed and resize mode set, the popup's window resizes when the
        // soft keyboard shows.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        recyclerViewNote.setLayoutManager(new LinearLayoutManager(mContext));
        noteList = new ArrayList<>();
        noteLogic = new NoteLogic(context);
        noteAdapter = new NoteAdapter(R.layout.popup_note_book_item, noteList);
        View empty = inflater.inflate(R.layout.view_intimacy_top_empty, null, false);
        TextView tvEmpty = (TextView) empty.findViewById(R.id.tv_empty);
        tvEmpty.setText("还没有人留言，留言后主麦可在开播时播出");
        noteAdapter.setEmptyView(empty);
        recyclerViewNote.setAdapter(noteAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        noteAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        });

        noteAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // readNote runs before playNote, so tapping play clears the red point even when
                // playNote returns early for a non-host.
                if (view.getId() == R.id.iv_play) {
                    readNote(position);
                    playNote(noteList.get(position));
                } else if (view.getId() == R.id.iv_delete) {
                    deleteNote(position);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // This pairs with the register in update(isHost, isMute), so the popup only receives
        // events between those two calls.
        EventBus.getDefault().unregister(this);
    }

    public void update(boolean isHost, boolean isMute)
    {
        this.isHost = isHost;
        this.isMute = isMute;
        update();

        // Each call registers the popup with EventBus, and dismiss unregisters it, so a call here
        // is expected to be followed by a dismiss.
        EventBus.getDefault().register(this);
    }

    @Override
    public void update() {
        super.update();
        // The plain update also reloads the first page, so any update of the popup refetches the
        // list.
        refreshData();
    }

    /**
     * Because of the method name, EventBus delivers this on the main thread; when mixing stops,
     * the playing note goes back to idle along with the rest.
     */
    public void onEventMainThread(LiveAudioMixingFinishedEvent event) {
        Iterator<NoteEntity> iterator = noteList.iterator();
        while (iterator.hasNext()){
            NoteEntity note = iterator.next();
            note.playStatus = NoteEntity.PLAY_STATUS_NORMAL;
        }

        noteAdapter.notifyDataSetChanged();
    }

    private void refreshData() {
        noteLogic.noteList(roomId, null, new LogicCallback() {
            @Override
            public void onFinish(Object o) {
                handleNotes((NotesResultEntity) o);
            }

            @Override
            public void onError(int errCode, String errInfo) {
                // The refresh spinner is stopped on failure as well as on success.
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.showToast(errInfo);
            }
        });
    }

    public void handleNotes(NotesResultEntity result) {
        swipeRefreshLayout.setRefreshing(false);
        // Cleared and refilled in place, and setNewData is given that same list; a reply of five
        // notes of which two pass filterNote leaves two rows.
        noteList.clear();
        noteList.addAll(filterNote(result.list));
        noteAdapter.setNewData(noteList);
        reqContext = result.context;
        if (!result.hasMore) {
            noteAdapter.loadMoreEnd(true);
        }
    }

    private void loadMoreData() {
        // Sends the cursor saved from the previous page so the reply continues where that page
        // stopped.
        noteLogic.noteList(roomId, reqContext, new LogicCallback() {
            @Override
            public void onFinish(Object o) {
                handleMoreNotes((NotesResultEntity) o);
            }

            @Override
            public void onError(int errCode, String errInfo) {
                // The load-more state is closed on failure too, so the adapter is not left
                // loading.
                noteAdapter.loadMoreComplete();
                ToastUtils.showToast(errInfo);
            }
        });
    }

    public void handleMoreNotes(NotesResultEntity result) {
        // Appends rather than clears, then saves the new cursor; a first page of 10 and a second
        // of 4 give 14 rows, minus any that filterNote drops.
        noteAdapter.loadMoreComplete();
        noteList.addAll(filterNote(result.list));
        noteAdapter.notifyDataSetChanged();
        reqContext = result.context;
        if (!result.hasMore) {
            noteAdapter.loadMoreEnd(true);
        }
    }

    private void deleteNote(final int position) {
        SimpleDialogUtils.showCustomConfirmDialog(mContext, "删除留言", "确定要删除？", new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                // The note is taken from the row tapped when the dialog opened, and it is removed
                // from the list and the adapter before the server call, so the row disappears at
                // once.
                NoteEntity note = noteList.get(position);
                noteList.remove(note);
                noteAdapter.notifyDataSetChanged();
                noteLogic.deleteNote(roomId, note.id);
            }
        });
    }

    private void readNote(int position) {
        NoteEntity note = noteList.get(position);
        // A status of 0 is what shows the red point in fillItem; the server is told only on the
        // first tap, because status is 1 afterwards.
        if (note.status == 0) {
            note.status = 1;
            noteAdapter.notifyDataSetChanged();
            noteLogic.readNote(roomId, note.id);
        }
    }

    // playStatus: 0 idle, 1 loading, 2 playing
    private void playNote(final NoteEntity note) {
        // Only the host may play; for anyone else the tap has already marked the note read, and
        // nothing more happens.
        if (!isHost) {
            return;
        }

        // Tapping the playing note stops it; tapping any other note starts that one.
        if (note.playStatus == NoteEntity.PLAY_STATUS_PLAYING) {
            note.playStatus = NoteEntity.PLAY_STATUS_NORMAL;
            LandevexApplication.getApplication().getAgoraWorkerThread().stopAudioMixing();
        } else {
            // Every note is reset first so that at most one shows as preparing or playing; a note
            // still loading sees this in its callback and does nothing.
            Iterator<NoteEntity> iterator = noteList.iterator();
            while (iterator.hasNext()) {
                iterator.next().playStatus = NoteEntity.PLAY_STATUS_NORMAL;
            }

            note.playStatus = NoteEntity.PLAY_STATUS_PREPARING;

            Storage.getLocalCatchFilePathForMp3File(note.resourceInfo.resourceUrl, new Action1<File>() {
                @Override
                public void call(File file) {
                    // Another note was tapped while this one loaded; leave it idle.
                    if (note.playStatus != NoteEntity.PLAY_STATUS_PREPARING) {
                        return;
                    }

                    AgoraWorkerThread workerThread = LandevexApplication.getApplication().getAgoraWorkerThread();
                    // Mixing starts on the local copy of the note's audio and is resumed right
                    // away; listeners are then told through LivePlayNoteEvent.
                    workerThread.startAudioMixing(file.getPath(), false, false, 1);
                    workerThread.resumeAudioMixing();

                    EventBus.getDefault().post(new LivePlayNoteEvent());

                    note.playStatus = NoteEntity.PLAY_STATUS_PLAYING;

                    // The adapter is notified through runOnUiThread so its views are touched on
                    // the UI thread, whichever thread delivers the file.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            noteAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(final Throwable throwable) {
                    // On failure the note returns to idle, and the error message is shown on the
                    // UI thread.
                    note.playStatus = NoteEntity.PLAY_STATUS_NORMAL;

                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            noteAdapter.notifyDataSetChanged();
                            ToastUtils.showToast(throwable.getMessage());
                        }
                    });
                }
            });
            // Counted once per start request, before the file has loaded and whether or not it
            // then plays.
            ReportUtil.reportEvent(mContext, "play_note_times");
        }

        // Runs on both branches, so the idle or preparing state set above shows immediately.
        noteAdapter.notifyDataSetChanged();
    }

    /**
     * Drops null entries and keeps only notes whose noteType is 2; for [null, type 1, type 2] the
     * result holds just the type 2 note.
     */
    private List<NoteEntity> filterNote(List<NoteEntity> list) {
        List<NoteEntity> result = new ArrayList<>();
        for (NoteEntity note : list) {
            if (note == null) {
                continue;
            }

            if (note.noteType == 2) {
                result.add(note);
            }
        }

        return result;
    }

    /**
     * Renders each NoteEntity with popup_note_book_item and reads isHost from the popup, so a role
     * change shows on the next notifyDataSetChanged.
     */
    class NoteAdapter extends BaseQuickAdapter<NoteEntity, BaseViewHolder> {

        public NoteAdapter(@LayoutRes int layoutResId, @NonNull List<NoteEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NoteEntity item) {
            fillItem(helper, item);
        }

        protected void fillItem(BaseViewHolder holder, NoteEntity data) {
            // Play and delete taps are registered as child clicks, which reach the listener set in
            // the constructor; while a note is preparing, the spinner replaces the play icon.
            holder.setText(R.id.tv_nickname, data.nickName)
                    .setText(R.id.tv_time, TimeUtils.getRelativiTime(data.createTime))
                    .setText(R.id.tv_audio_duration, TimeUtils.formatDuration(data.resourceInfo.resourceDuration))
                    .setVisible(R.id.iv_red_tip, isHost)
                    .setVisible(R.id.iv_delete, isHost)
                    .addOnClickListener(R.id.iv_play)
                    .addOnClickListener(R.id.iv_delete)
                    .setImageResource(R.id.iv_play, data.playStatus == NoteEntity.PLAY_STATUS_PLAYING ? R.drawable.note_pause : R.drawable.note_play)
                    .setVisible(R.id.pb_loading, data.playStatus == NoteEntity.PLAY_STATUS_PREPARING)
                    .setVisible(R.id.iv_play, isHost && data.playStatus != NoteEntity.PLAY_STATUS_PREPARING);
            // Each icon's word sits with it in one frame: the frame shows while the icon does.
            for (int icon : new int[]{R.id.iv_play, R.id.iv_delete}) {
                ((View) holder.getView(icon).getParent()).setVisibility(holder.getView(icon).getVisibility());
            }

            if (data.status == 0) {
                holder.setBackgroundRes(R.id.iv_red_tip, R.drawable.red_point);
            } else {
                // Background 0 clears the red point for a note whose status is no longer 0.
                holder.setBackgroundRes(R.id.iv_red_tip, 0);
            }

            ImageView avatar = holder.getView(R.id.iv_avatar);

            // The avatar is set on every bind because rows are recycled and would otherwise keep
            // another note's picture.
            ImageViewUtils.displayAvatra300(data.avatarUrl, avatar);
        }
    }
}
