/*
 * Lists conversations in a RecyclerView, with one optional header row at the top holding a
 * horizontal list of followed users who are live. The header exists exactly when followLivingList
 * is non-empty, and getItemCount, getItem and getItemViewType all shift positions by one in that
 * case. Normal rows show nickname, avatar, last message, unread badge, relative time and an
 * official mark, and offer a context menu whose delete action goes to ActionListener. One special
 * kind of conversation gets a fixed title and avatar instead, and taps on live users go to
 * ActionListener.doGotoLiving.
 */
package com.landevex.app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.db.po.Conversation;
import com.landevex.app.data.entity.live.FollowLivingEntity;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.PrivateChatPresenter;
import com.landevex.app.ui.view.custom.CircularWebImageView;
import com.landevex.app.util.UserUtils;
import com.landevex.app.util.image.ImageViewUtils;

import java.util.List;

public class ConversationListAdapter extends BaseRecyclerAdapter<Conversation, RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int ITEM_TYPE_HEADER = 0;
    private static final int ITEM_TYPE_CONTENT = 1;

    /**
     * Both lists are the caller's own references, stored without copying, so the caller can change
     * them and then notify this adapter.
     */
    private List<FollowLivingEntity> followLivingList;
    private List<Conversation> conversationList;
    private ActionListener mActionListener;

    public ConversationListAdapter(Context context, List<Conversation> conversationList,
                                   List<FollowLivingEntity> followLivingList,
                                   ActionListener actionListener) {
        super(context, conversationList);
        mActionListener = actionListener;
        this.followLivingList = followLivingList;
        this.conversationList = conversationList;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header when anyone is live: 3 conversations and 2 live users give 4
        // rows.
        return this.conversationList.size() + (this.followLivingList.size() > 0 ? 1 : 0);
    }

    // When followed users are living, position 0 holds the header row.
    @Override
    public Conversation getItem(int position) {
        // With a header, position 0 has no conversation and returns null, and position 2 maps to
        // conversationList index 1.
        if (this.followLivingList.size() > 0) {
            if (position == 0) {
                return null;
            } else {
                return this.conversationList.get(position - 1);
            }
        }

        return this.conversationList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (this.followLivingList.size() > 0) {
            return position == 0 ? ITEM_TYPE_HEADER : ITEM_TYPE_CONTENT;
        } else {
            return ITEM_TYPE_CONTENT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Any view type other than ITEM_TYPE_CONTENT gets the header layout.
        if (viewType == ITEM_TYPE_CONTENT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_conversation_item, parent, false);
            holder = new ViewHolder(view, mOnItemClickListener);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_conversation_followlivings_item, parent, false);
            // The header holder builds its inner horizontal list in its own constructor.
            holder = new HeadViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            // Only content rows reach this branch, so this is a conversation and not the header's
            // null.
            final Conversation item = getItem(position);
            int type = getItemViewType(position);
            // Special conversations are drawn by a separate method and skip all the user-specific
            // setup below.
            if (PrivateChatPresenter.isSpecialConversation(item)) {
                handleSpecialConversation(holder, item, type);
                return;
            }

            String nickName = item.otherNickname;

            // Falls back to a generic label when the other user has no nickname.
            if (StringUtils.isEmpty(nickName)) {
                nickName = mContext.getResources().getString(R.string.user_no_nickname);
            }

            holder.tvNickName.setText(nickName);
            ImageViewUtils.displayAvatra80(item.otherAvatarUrl, holder.ivAvatar);

            // Copied into finals so the avatar click and the context menu use the values from this
            // bind.
            final Long uid = item.otherUid;
            final String avatarUrl = item.otherAvatarUrl;
            final String nicknameForMenu = item.otherNickname;

            View.OnClickListener avatarClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.getInstance().gotoUserPage(mContext, uid, avatarUrl, nicknameForMenu);
                }
            };
            holder.ivAvatar.setOnClickListener(avatarClickListener);

            holder.tvContent.setText(StringUtils.ensureNotEmpty(item.lastMsgTips));

            // INVISIBLE rather than GONE keeps the badge's space in the layout. Counts of 99 or
            // more show "99+", so 99 itself reads "99+" while 98 reads "98".
            if (item.unreadCount <= 0) {
                holder.tvUnreadCount.setVisibility(View.INVISIBLE);
            } else {
                holder.tvUnreadCount.setVisibility(View.VISIBLE);
                if (item.unreadCount >= 99) {
                    holder.tvUnreadCount.setText("99+");
                } else {
                    holder.tvUnreadCount.setText(String.valueOf(item.unreadCount));
                }
            }

            String relativi = PrivateChatPresenter.getRelativiTime(item.lastUpdateTime);
            holder.tvTime.setText(relativi);
            // Hidden with GONE for non-official users, so a recycled row does not keep the mark.
            int visibility = UserUtils.isOfficial(item.identity) ? View.VISIBLE : View.GONE;
            holder.imageViewOfficial.setVisibility(visibility);

            // A new context menu listener is set on every bind, so the menu always refers to the
            // item bound here.
            holder.itemView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

                    // The title is the group-message string formatted with the other user's
                    // nickname.
                    menu.setHeaderTitle(getString(R.string.group_message_conversation_title, nicknameForMenu));

                    MenuItem menuDelete = menu.add(0, 0, 0, getString(R.string.action_delete));
                    menuDelete.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            if (mActionListener != null) {
                                mActionListener.doDeleteItem(item);
                            }
                            // Returning false leaves the click unconsumed, so the menu system
                            // continues its normal handling.
                            return false;
                        }
                    });
                }
            });
        } else if (viewHolder instanceof HeadViewHolder) {
            HeadViewHolder holder = (HeadViewHolder) viewHolder;
            // Rebinding the header only refreshes the inner adapter, which reads followLivingList
            // directly, so changes to live users show without rebuilding the holder.
            holder.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * A special row has no user page and no delete menu, so this clears the avatar click, the
     * context menu and the official mark that a recycled holder may still carry from a normal
     * conversation. The unread badge and time follow the same rules as normal rows.
     */
    private void handleSpecialConversation(final ConversationListAdapter.ViewHolder holder, final Conversation item, int type) {
        final String nickName = getString(R.string.group_message_conversation_title);
        holder.tvNickName.setText(nickName);
        holder.ivAvatar.setImageResource(R.drawable.avatar_group_msg);
        holder.ivAvatar.setOnClickListener(null);
        holder.itemView.setOnCreateContextMenuListener(null);
        holder.imageViewOfficial.setVisibility(View.GONE);
        holder.tvContent.setText(StringUtils.ensureNotEmpty(item.lastMsgTips));
        if (item.unreadCount <= 0) {
            holder.tvUnreadCount.setVisibility(View.INVISIBLE);
        } else {
            holder.tvUnreadCount.setVisibility(View.VISIBLE);
            if (item.unreadCount >= 99) {
                holder.tvUnreadCount.setText("99+");
            } else {
                holder.tvUnreadCount.setText(String.valueOf(item.unreadCount));
            }
        }

        String relativi = PrivateChatPresenter.getRelativiTime(item.lastUpdateTime);
        holder.tvTime.setText(relativi);
    }

    /**
     * Built once per header holder. Its inner adapter wraps the same followLivingList reference,
     * so the live users are never copied.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public HeadViewHolder(View itemView) {
            super(itemView);

            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_follow_living_list);

            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);

            FollowLivingAdapter adapter = new FollowLivingAdapter(followLivingList);
            recyclerView.setAdapter(adapter);
            // The tapped position indexes followLivingList directly, since the inner list has no
            // header row.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (mActionListener != null) {
                        mActionListener.doGotoLiving(followLivingList.get(position));
                    }
                }
            });
        }
    }

    /**
     * Finds all row views once at creation and wires the row click to the listener handed in from
     * onCreateViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CircularWebImageView ivAvatar;
        TextView tvNickName;
        TextView tvContent;
        TextView tvUnreadCount;
        TextView tvTime;
        View viewSeparator;
        ImageView imageViewOfficial;

        public ViewHolder(View itemView, final OnRecyclerItemClickListener listener) {
            super(itemView);

            ivAvatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            tvNickName = (TextView) itemView.findViewById(R.id.tv_nickname);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvUnreadCount = (TextView) itemView.findViewById(R.id.tv_unread_count);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            viewSeparator = itemView.findViewById(R.id.view_separator);
            imageViewOfficial = (ImageView) itemView.findViewById(R.id.iv_official);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int pos = getAdapterPosition() - 1;
                        pos = Math.max(0, pos);
                        listener.onItemClick(pos, getItem(pos));
                    }
                }
            });
        }
    }

    /**
     * Callbacks for the delete menu action on a conversation and for a tap on a live user in the
     * header.
     */
    public interface ActionListener {
        void doDeleteItem(Conversation item);

        void doGotoLiving(FollowLivingEntity loving);
    }

    /**
     * Inner adapter for the header's horizontal list, one item per live followed user.
     */
    public class FollowLivingAdapter extends BaseQuickAdapter<FollowLivingEntity, BaseViewHolder> {

        public FollowLivingAdapter(List<FollowLivingEntity> livingList) {
            super(R.layout.layout_follow_living_item, livingList);
        }

        @Override
        protected void convert(BaseViewHolder helper, FollowLivingEntity item) {
            helper.setText(R.id.tv_nickname, item.nickName);
            ImageViewUtils.displayAvatra80(item.avatarUrl, (ImageView) helper.getView(R.id.iv_avatar));
            // The live indicator's drawable must be an AnimationDrawable or this cast fails. It is
            // started on every bind so recycled items keep animating.
            AnimationDrawable draw = (AnimationDrawable) ((ImageView) helper.getView(R.id.iv_living_play)).getDrawable();
            draw.start();
        }
    }
}
