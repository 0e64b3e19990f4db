/*
 * Lets the user choose who may reach them for one chat type (video call, voice call or text
 * message), selected by the extra_chat_type intent extra. A single-choice list over fixed option
 * keys shows a check on the adapter's selectedType. That value starts as the type passed in and
 * changes on each tap. Nothing is sent until the user leaves through the toolbar arrow or the back
 * key. save() then posts a SelectedChatSettingType on EventBus and asks the presenter to store the
 * choice, but only if it differs from the starting one.
 */
package com.landevex.app.ui.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.landevex.app.R;
import com.landevex.app.presentation.presenter.ChatSettingPresenter;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;

import de.greenrobot.event.EventBus;

/**
 *
 * 聊天相关的设置
 */
public class ChatSettingActivity extends BaseToolbarSwipBackActivity {
    @BindView(R.id.lv_chat_setting)
    ListView listViewSetting;

    @BindView(R.id.tv_chat_setting)
    TextView  textViewDesc;

    /**
     * Option keys in display order. List positions index straight into this array, and the
     * presenter turns each key into its label.
     */
    private String[]            data                       =
            { "all", "follower",
                    "angel", "none" };

    private ChatSettingAdapter adapter;

    private String                  chatType;
    private String                  preSelectSettingType;

    private ChatSettingPresenter    chatSettingPresenter;
    private Long                    mUid;

    /**
     * Caches a row's views in the row tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        public TextView  textView;
        public ImageView imageView;
    }

    class ChatSettingAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        /**
         * Key currently checked. While it is null, no row shows the check and save() does nothing.
         */
        public String          selectedType = null;

        public ChatSettingAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public Object getItem(int position) {
            return data[position];
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View       v;
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();

                v = inflater.inflate(R.layout.layout_chat_setting_item, null);

                holder.textView = (TextView) v.findViewById(R.id.text_chat_setting_item);
                holder.imageView = (ImageView) v.findViewById(R.id.image_chat_setting_item);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder) v.getTag();
            }

            holder.textView.setText(chatSettingPresenter.getChatSettingTypeDesc(data[position]));
            // Only the row whose key equals selectedType shows the check image, so at most one row
            // is checked.
            holder.imageView.setVisibility(
                    data[position].equals(selectedType) ? View.VISIBLE : View.GONE);

            return v;
        }
    }

    /**
     * Event carrying both the chat type and the newly chosen key, so subscribers can tell which
     * setting changed.
     */
    public class SelectedChatSettingType {
        public String chatType;
        public String chatSettingType;

        public SelectedChatSettingType(String chatType, String chatSettingType) {
            this.chatType = chatType;
            this.chatSettingType = chatSettingType;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_setting);

        mUid = getIntent().getLongExtra("extra_uid", 0L);
        chatType = getIntent().getStringExtra("extra_chat_type");
        preSelectSettingType =
                getIntent().getStringExtra("extra_chat_setting_type");

        String title = "";
        String desc = "";

        // Any other chat type falls through, leaving the title and description empty.
        switch (chatType) {
        case "videoCall":
            title = getResources().getString(R.string.chat_video_setting_title);
            desc = getResources().getString(R.string.chat_video_desc);
            break;
        case "voiceCall":
            title = getResources().getString(R.string.chat_audio_setting_title);
            desc = getResources().getString(R.string.chat_audio_desc);
            break;
        case "chatMsg":
            title = getResources().getString(R.string.chat_text_setting_title);
            desc = getResources().getString(R.string.chat_text_desc);
            break;
      }

        setTitle(title);
        textViewDesc.setText(desc);

        adapter = new ChatSettingAdapter(this);
        adapter.selectedType = preSelectSettingType;
        listViewSetting.setAdapter(adapter);

        listViewSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.selectedType = data[position];
                // Redraws every row so the check moves from the old selection to the new one.
                adapter.notifyDataSetInvalidated();
            }
        });

        chatSettingPresenter = new ChatSettingPresenter(this);

        // The toolbar arrow saves explicitly because it finishes the activity without going
        // through onBackPressed.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
                finish();
           }
        });
    }

    @Override
    public void onBackPressed() {
        save();

        super.onBackPressed();
    }

    private void save() {
        // Example: opened with follower, the user taps angel and then follower again. selectedType
        // now equals the starting key, so nothing is posted or sent.
        if (adapter.selectedType != null && !adapter.selectedType.equals(
                preSelectSettingType)) {
            EventBus.getDefault().post(new SelectedChatSettingType(chatType, adapter.selectedType));
            chatSettingPresenter.executeSetChatSetting(chatType, adapter.selectedType);
        }
    }
}
