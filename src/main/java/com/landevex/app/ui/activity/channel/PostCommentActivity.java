/*
 * Screen for writing a comment or a reply, returned to the caller as an activity result. An intent
 * extra picks the mode. Comment mode also shows a spinner of gift counts (0, 1, 10), whose
 * selection updates the price text, the input hint and the shared giftCount. The send menu item
 * calls sendComment, which checks the input, puts the text and gift count into the result intent
 * and finishes. A text watcher keeps a length counter in step with the input.
 */
package com.landevex.app.ui.activity.channel;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.util.ToastUtils;

import java.util.ArrayList;

public class PostCommentActivity extends BaseToolbarSwipBackActivity{
    /**
     * Used only as the denominator of the counter text, for example "12/140".
     */
    private static final int COMMENT_MAX_COUNT = 140;
    @BindView(R.id.et_content)
    EditText editTextContent;
    @BindView(R.id.tv_content_limit)
    TextView textViewContentLimit;
    @BindView(R.id.tv_gift_price)
    TextView textViewGiftPrice;
    @BindView(R.id.sp_gift_count)
    Spinner spinnerGiftCount;
    @BindView(R.id.ll_gift)
    ViewGroup viewGroupGift;
    private ArrayAdapter listAdapterGiftCount;
    /**
     * Written only through setGiftCount and read by sendComment. It stays 0 in reply mode, where
     * the gift group is hidden.
     */
    private int giftCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_comment);
        // Views must be bound before initView, which touches every bound field.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_send,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if(menuItem.getItemId() == R.id.action_send) {
            sendComment();
        }
        return false;
    }

    /**
     * The price is 10 coins per gift: a count of 10 shows "100金币". A positive count also swaps the
     * hint for one naming that count, and sendComment may later send that hint as the comment
     * text.
     */
    private void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
        textViewGiftPrice.setText(giftCount * 10 + "金币");
        if(giftCount > 0) {
            editTextContent.setHint("赠送了" + giftCount + "朵鲜花");
        }
        else {
            editTextContent.setHint("写评论");
        }
    }

    private void initView() {
        // comment type 0 is a comment, anything else is a reply
        int commentType = getIntent().getIntExtra("extra_comment_type",0);
        if(commentType == 0) {

            setTitle("写评论");

            editTextContent.setHint("写评论");

            // Items are stored as strings and turned back into ints with Integer.valueOf in the
            // selection listener, so every entry must be a plain decimal number.
            listAdapterGiftCount = new ArrayAdapter(this, R.layout.spinner_comment_gift_count, R.id.sp_item_text,new ArrayList());
            listAdapterGiftCount.add("0");
            listAdapterGiftCount.add("1");
            listAdapterGiftCount.add("10");
            listAdapterGiftCount.setDropDownViewResource(R.layout.spinner_comment_gift_count_dropdown);
            spinnerGiftCount.setAdapter(listAdapterGiftCount);
            spinnerGiftCount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String item = (String)listAdapterGiftCount.getItem(position);
                    setGiftCount(Integer.valueOf(item));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    setGiftCount(0);
                }
            });
        }
        else {
            // In reply mode the spinner gets no adapter and no listener, so giftCount keeps its
            // initial 0.
            viewGroupGift.setVisibility(View.GONE);
            setTitle("写回复");
            editTextContent.setHint("写回复");
        }

        editTextContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter counts the whole current text after each edit. Until the first edit
                // the view keeps whatever text the layout gives it.
                textViewContentLimit.setText(editTextContent.getText().length() + "/" + COMMENT_MAX_COUNT);
            }
        });
    }

    private void sendComment() {
        String commentContent = editTextContent.getText().toString();
        // A send is rejected only when the text is empty and no gift is chosen. A gift with no
        // text is allowed.
        if(StringUtils.isEmpty(commentContent) && giftCount <= 0) {
            ToastUtils.showToast(getString(R.string.private_chat_tips_no_content));
            return;
        }

        // An empty text with a gift takes the current hint as its content. With 10 gifts that is
        // "赠送了10朵鲜花", the hint set by setGiftCount.
        if(giftCount > 0 && StringUtils.isEmpty(commentContent)) {
            commentContent = editTextContent.getHint().toString();
        }

        // The caller reads these two extras by the same keys. The result is RESULT_OK only on this
        // path.
        Intent data = new Intent();
        data.putExtra("extra_comment_content",commentContent);
        data.putExtra("extra_comment_gift_count",giftCount);
        setResult(RESULT_OK, data);
        finish();
    }
}
