/*
 * Lets the user pick topics, either to return them to the caller or, in edit mode, to save the
 * user's topic set to the server. A single list, topicItems, is shared with the adapter. It is
 * ordered as type-1 items (the user's own topics), one type-2 divider, then type-3 items (global
 * topics). Global topics are appended after the divider, and in edit mode the user's topics are
 * inserted at the front. After each load, checkSelectedTopic drops type-3 entries that repeat a
 * front topic. The OK or Save menu action then collects the leading run of type-1 items.
 */
package com.landevex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevex.app.R;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.landevex.TopicListEntity;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.TopicLogic;
import com.landevex.app.model.TopicItem;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.adapter.TopicSelectAdapter;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.util.ToastUtils;
import com.google.gson.Gson;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 话题选择页面
 * <p>
 * 传递 Intent.extra_uid 为用户的 uid
 * 编辑话题时传递 key 为 is_edit_topic bool值为 true
 */

public class TopicSelectActivity extends BaseToolbarSwipBackActivity {
    /**
     * The adapter is built on this same list object, so every change made here must be followed by
     * notifyDataSetChanged for the screen to match.
     */
    private List<TopicItem> topicItems = new ArrayList<>();
    /**
     * 0 when the intent carries no extra_uid; that value is still used for loading and saving.
     */
    private Long uid;
    private boolean isEditTopic;
    private TopicLogic topicLogic;
    private TopicSelectAdapter mAdapter;

    @BindView(R.id.rv_topics)
    SuperRecyclerView recyclerView;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_select);
        ButterKnife.bind(this);

        uid = getIntent().getLongExtra("extra_uid", 0L);
        isEditTopic = getIntent().getBooleanExtra("is_edit_topic", false);
        topicLogic = new TopicLogic(this);
        // The type-2 divider is added before any request starts, so it already exists when either
        // response arrives and can mark where the front items end.
        topicItems.add(new TopicItem("", 2));
        initView();

        if (isEditTopic) {
            ReportUtil.event(this, "topic_manager");
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (isEditTopic) {
            getMenuInflater().inflate(R.menu.menu_save, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_ok, menu);
        }

        return true;
    }

    /**
     * Returns false even after handling an action, which lets the normal menu processing continue.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_ok) {
            selectTopic();
        } else if (item.getItemId() == R.id.action_save) {
            saveUserTopic();
        }
        return false;
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new TopicSelectAdapter(this, topicItems);
        mAdapter.maxCount = isEditTopic ? 100 : 3;
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setRefreshEnabled(false);
        // In edit mode the global and user requests both run and may finish in either order. Each
        // result is merged into topicItems and deduplicated, and both orders end with the same
        // list: if the user topics arrive first, the divider is still last and deduplication waits
        // for the global topics.
        loadGlobalTopic();

        if (isEditTopic) {
            loadUserTopic();
            setTitle("添加我的主题");
        } else {
            setTitle("选择主题");
        }
    }

    private void loadGlobalTopic() {
        showLoadingDialog();
        topicLogic.getGlobalTopics(!isEditTopic, new LogicCallback<TopicListEntity>() {
            @Override
            public void onFinish(TopicListEntity result) {
                addGlobalTopics(result);
            }

            public void addGlobalTopics(TopicListEntity topicListEntity) {
                hideLoadingDialog();
                // Global topics become type-3 items appended after the divider.
                topicItems.addAll(TopicItem.getTopicItemListFromTopicList(topicListEntity.topics, 3));
                checkSelectedTopic();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String message) {
                hideLoadingDialog();
            }

        });
    }

    private void loadUserTopic() {
        showLoadingDialog();
        topicLogic.getUserTopics(uid, new LogicCallback<TopicListEntity>() {
            @Override
            public void onFinish(TopicListEntity result) {
                addUserTopics(result);
            }

            public void addUserTopics(TopicListEntity topicListEntity) {
                hideLoadingDialog();
                // The user's topics become type-1 items inserted at index 0, ahead of the divider.
                topicItems.addAll(0, TopicItem.getTopicItemListFromTopicList(topicListEntity.topics, 1));
                checkSelectedTopic();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String message) {
                hideLoadingDialog();
            }

        });
    }

    // removes items after the head item whose topic already appears before it
    private void checkSelectedTopic() {
        // If no type-2 item is found, position stays 0 and the method returns without changes.
        int position = 0;
        for (int i = 0; i < topicItems.size(); i++) {
            if (topicItems.get(i).itemType == 2) {
                position = i;
                break;
            }
        }
        // There is nothing to compare when the divider is first (no front items) or last (no
        // candidates). Example: for [a(1), b(1), divider, c(3), a(3)], position is 2; the scan
        // matches a(3) against a(1), and the list becomes [a, b, divider, c].
        if (position == 0 || position == topicItems.size() - 1) {
            return;
        }
        // Duplicates are collected first and removed in one step afterwards, so removals cannot
        // shift the indexes the loops are still using.
        Set<TopicItem> duplication = new HashSet<>();
        for (int i = position + 1; i < topicItems.size(); i++) {
            for (int j = 0; j < position; j++) {
                if (topicItems.get(i).topic.equals(topicItems.get(j).topic)) {
                    duplication.add(topicItems.get(i));
                    break;
                }
            }
        }
        topicItems.removeAll(duplication);
    }

    private void selectTopic() {
        Intent intent = new Intent();
        List<String> resultList = new ArrayList<>();
        // The loop stops at the first item that is not type 1, so only the leading run before the
        // divider is returned. If there are none, an empty list is returned.
        for (TopicItem topicItem : topicItems) {
            if (topicItem.itemType != 1) {
                break;
            }
            resultList.add(topicItem.topic);
        }
        // The caller receives the topics as a JSON string array under the topic_list extra.
        intent.putExtra("topic_list", new Gson().toJson(resultList));
        setResult(RESULT_OK, intent);
        finish();
    }

    private void saveUserTopic() {
        List<String> resultList = new ArrayList<>();
        // Builds the same leading type-1 run as selectTopic, which becomes the user's full saved
        // topic set.
        for (TopicItem topicItem : topicItems) {
            if (topicItem.itemType != 1) {
                break;
            }
            resultList.add(topicItem.topic);
        }
        showLoadingDialog();
        // On success the activity closes after a toast. On error it stays open with the server's
        // message, so the user can retry.
        topicLogic.setUserTopics(uid, resultList, new LogicCallback<EmptyDataEntity>() {
            @Override
            public void onFinish(EmptyDataEntity result) {
                onUserTopicsSaved(result);
            }

            public void onUserTopicsSaved(EmptyDataEntity emptyDataEntity) {
                hideLoadingDialog();
                ToastUtils.showToast("保存成功");
                finish();
            }

            @Override
            public void onError(int errorCode, String message) {
                hideLoadingDialog();
                ToastUtils.showToast(message);
            }

        });
    }
}
