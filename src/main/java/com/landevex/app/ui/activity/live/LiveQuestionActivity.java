/*
 * Runs a question set for an activity id taken from the launching intent. It requests the question
 * list, builds one pager page per question between a notice page and a submit page, records the
 * chosen option for each question, and submits the answers as JSON. Data flows from
 * getQuestionList through handleQuestionList into showQuestionList, which rebuilds viewItems and
 * the page holders and then refreshes the adapter. Page holders write into answerMap, which
 * onPageSelected and checkIfHasAnswer read to decide whether the next arrow shows and which
 * submitAnswers reads to build the request. The pager's viewable count is reset to 1 by
 * showQuestionList and raised by gotoNextPage and by onPageSelected for an answered question.
 */
package com.landevex.app.ui.activity.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.question.QuestionAnswerEntity;
import com.landevex.app.data.entity.question.QuestionEntity;
import com.landevex.app.data.entity.question.QuestionListResultEntity;
import com.landevex.app.data.entity.question.QuestionOptionEntity;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.QuestionLogic;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.base.BaseActivity;
import com.landevex.app.ui.view.QuestionViewPager;
import com.landevex.app.util.StatusBarUtil;
import com.landevex.app.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveQuestionActivity extends BaseActivity {
    private static final String LOG_TAG = "[LiveQuestionActivity]";

    @BindView(R.id.tv_index)
    TextView tvIndex;

    @BindView(R.id.vp_item_list)
    QuestionViewPager vpItemList;

    @BindView(R.id.pb_count)
    ProgressBar pbCount;

    @BindView(R.id.iv_prev)
    ImageView ivPrev;

    @BindView(R.id.iv_next)
    ImageView ivNext;

    private Activity mActivity;

    /**
     * Pages in pager order: index 0 is the notice page, 1 to n are the questions and n+1 is the
     * submit page. The adapter reads this list directly.
     */
    private List<View> viewItems = new ArrayList<>();
    private List<QuestionPageViewHolder> pageViewHolderList = new ArrayList<>();

    private QuestionSubmitViewHolder submitViewHolder = null;

    private QuestionStartViewHolder startViewHolder = null;

    /**
     * This stays 0 until a non-empty list is shown, which keeps onPageSelected from touching
     * arrows or progress before then.
     */
    private int maxQuestionCount = 0;
    /**
     * This is the pager position of the first question, since position 0 holds the notice page.
     * getQuestPosition subtracts it.
     */
    private int startOffset = 1;
    private List<QuestionEntity> questionList = new ArrayList<>();
    /**
     * Answers from an earlier attempt, read only when page holders are built, to preselect
     * options.
     */
    private Map<Long, String> lastAnswerMap = new HashMap<>(); // key=questionId, value=answer

    /**
     * Current choices, filled both by preselection and by option clicks, and sent by
     * submitAnswers.
     */
    private Map<Long, String> answerMap = new HashMap<>();   // key=quesionId, value=answer
    private long actId = 0;

    private QuestionLogic mQuestionLogic;
    private LayoutInflater mInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_question);
        ButterKnife.bind(this);

        setTitle(R.string.live_question_title);

        mActivity = LiveQuestionActivity.this;
        StatusBarUtil.setStatusBarColor(this, R.color.blue);

        Intent intent = getIntent();
        // Falls back to 0 when the extra is absent.
        actId = intent.getLongExtra("extra_act_id", 0);

        // This installs the adapter before any data arrives, so the pager starts with zero pages.
        initViews();

        // This must be set before the list arrives, since showQuestionList and the page holders
        // inflate with it.
        mInflater = getLayoutInflater();

        mQuestionLogic = LogicFactory.getQuestionLogic(mActivity);

        showLoadingDialog();
        // On success handleQuestionList hides the loading dialog. On error it is hidden here and
        // the reason is shown as a toast.
        mQuestionLogic.getQuestionList(1, actId, new LogicCallback() {
            @Override
            public void onFinish(Object object) {
                handleQuestionList((QuestionListResultEntity) object);
            }

            @Override
            public void onError(int retcode, String reason) {
                hideLoadingDialog();
                ToastUtils.showToast(mActivity, reason);
            }
        });
    }

    /**
     * Sets up the pager once: a viewable count of 1 covering page 0, up to 5 offscreen pages kept,
     * an adapter over viewItems, and a listener that updates the index, arrows and progress.
     */
    void initViews() {
        vpItemList.setMaxViewableCount(1);
        pbCount.setProgress(0);
        vpItemList.setOffscreenPageLimit(5);
        vpItemList.setAdapter(new PagerAdapter() {
            // Number of upcoming getItemPosition calls that should answer POSITION_NONE.
            private int pendingRefresh = 0;

            @Override
            public int getCount() {
                return viewItems.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewItems.get(position));
                return viewItems.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(viewItems.get(position));
            }

            // After this, ViewPager asks getItemPosition for each page it holds. Answering
            // POSITION_NONE makes it drop and re-instantiate those pages from the rebuilt
            // viewItems instead of keeping the old views.
            @Override
            public void notifyDataSetChanged() {
                pendingRefresh = getCount();
                super.notifyDataSetChanged();
            }

            @Override
            public int getItemPosition(Object object) {
                if (pendingRefresh > 0) {
                    pendingRefresh--;
                    return POSITION_NONE;
                }
                return super.getItemPosition(object);
            }

            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        vpItemList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // On question pages this shows "index of total" and decides the next arrow. Below the
            // last viewable page the arrow shows. On the last viewable page it shows only if this
            // question is answered, and then the limit also grows by one page. The notice and
            // submit pages clear the index and hide both arrows. Example: with 5 questions,
            // position 3 is question index 2 and is shown as 3 of 5.
            @Override
            public void onPageSelected(int position) {
                if (maxQuestionCount > 0) {
                    int questionPos = getQuestPosition(position);
                    if (questionPos < maxQuestionCount && questionPos >= 0) {
                        String tips = mActivity.getString(R.string.question_index, questionPos+1, maxQuestionCount);
                        tvIndex.setText(tips);
                        if (!vpItemList.isLastViewablePage(position)) {
                            ivNext.setVisibility(View.VISIBLE);
                        } else {
                            if (checkIfHasAnswer(questionPos)) {
                                vpItemList.setMaxViewableCount(position + 2);  // 第0页是说明页
                                ivNext.setVisibility(View.VISIBLE);
                            } else {
                                ivNext.setVisibility(View.GONE);
                            }
                        }
                        ivPrev.setVisibility(View.VISIBLE);
                    } else {
                        tvIndex.setText("");
                        ivPrev.setVisibility(View.GONE);
                        ivNext.setVisibility(View.GONE);
                    }
                    showArrowWords();

                    // Integer percent of pages reached. With 5 questions there are 7 pages, so
                    // position 3 gives 4*100/7 = 57 and the submit page gives 100.
                    int progress = (position + 1) * 100 / viewItems.size();
                    pbCount.setProgress(progress);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Each arrow's word sits with it in one frame: the frame shows while the arrow does.
     */
    private void showArrowWords() {
        ((View) ivPrev.getParent()).setVisibility(ivPrev.getVisibility());
        ((View) ivNext.getParent()).setVisibility(ivNext.getVisibility());
    }

    /**
     * Maps a pager position to a questionList index. The notice page gives -1 and the submit page
     * gives maxQuestionCount, both outside the valid range.
     */
    int getQuestPosition(int itemPosition) {
        return itemPosition - startOffset;
    }

    /**
     * Resets all UI and answer state, then rebuilds the pages. lastAnswerMap must be filled before
     * the question holders are created, because their constructors read it to preselect options
     * and write those choices into answerMap. answerMap is therefore cleared first so the seeded
     * entries survive. A repeated questionId in lastAnswerList keeps the later answer.
     */
    void showQuestionList(@NonNull List<QuestionEntity> list, List<QuestionAnswerEntity> lastAnswerList) {
        maxQuestionCount = list.size();

        tvIndex.setText("");
        ivPrev.setVisibility(View.GONE);
        ivNext.setVisibility(View.GONE);
        showArrowWords();
        pbCount.setProgress(0);

        vpItemList.setMaxViewableCount(1);

        answerMap.clear();
        questionList.clear();
        questionList.addAll(list);
        viewItems.clear();
        pageViewHolderList.clear();
        lastAnswerMap.clear();
        if (lastAnswerList != null && lastAnswerList.size() > 0) {
            for (QuestionAnswerEntity answerEntity : lastAnswerList) {
                lastAnswerMap.put(answerEntity.questionId, answerEntity.answer);
            }
        }

        // 首页说明
        View startView = mInflater.inflate(R.layout.view_question_start, null);
        viewItems.add(startView);
        startViewHolder = new QuestionStartViewHolder(startView);

        for (int i=0; i<maxQuestionCount; i++) {
            View itemView = mInflater.inflate(R.layout.view_question_item, null);
            viewItems.add(itemView);
            QuestionEntity question = list.get(i);
            // 题目从1开始
            QuestionPageViewHolder pageViewHolder = new QuestionPageViewHolder(itemView, startOffset + i, question);
            pageViewHolderList.add(pageViewHolder);
        }

        // 最后的提交页
        View submitView = mInflater.inflate(R.layout.view_question_submit, null);
        viewItems.add(submitView);
        submitViewHolder = new QuestionSubmitViewHolder(submitView);

        // This is the adapter from initViews, whose notifyDataSetChanged forces every held page to
        // be rebuilt.
        PagerAdapter adapter = vpItemList.getAdapter();
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends only questions with a non-empty answer, as a JSON array of QuestionAnswerEntity. The
     * order follows the HashMap iteration, not the question order.
     */
    void submitAnswers() {
        List<QuestionAnswerEntity> answerList = new ArrayList<>();
        for (Long questId : answerMap.keySet()) {
            String answer = answerMap.get(questId);
            if (StringUtils.isNotEmpty(answer)) {
                answerList.add(new QuestionAnswerEntity(questId, answer));
            }
        }

        String answers = JSON.toJSONString(answerList);
        mQuestionLogic.submitAnswers(actId, answers, new LogicCallback() {
            @Override
            public void onFinish(Object object) {
                handleSubmitSuccess((EmptyDataEntity) object);
            }

            @Override
            public void onError(int retcode, String reason) {
                // The activity stays open with its answers intact, so submit can be pressed again.
                Logger.d2(LOG_TAG, "submit fail! reason=" + reason);
                ToastUtils.showToast(mActivity, mActivity.getString(R.string.question_tips_submit_fail));
            }
        });
    }

    /**
     * Returns true when answerMap holds a non-null value for the question at this index. An
     * out-of-range index, as for the notice or submit page, gives false.
     */
    boolean checkIfHasAnswer(int questPos) {
        if (questPos < questionList.size() && questPos >= 0) {
            QuestionEntity questionEntity = questionList.get(questPos);
            long questId = questionEntity.id;
            String answer = answerMap.get(questId);
            return answer != null;
        }
        return false;
    }

    /**
     * Passing position + 2 lets the viewable count reach the page after position before the pager
     * moves there. From the notice page, gotoNextPage(0) opens the first question at position 1.
     */
    void gotoNextPage(int position) {
        vpItemList.setMaxViewableCount(position + 2);
        vpItemList.setCurrentItem(position + 1);
    }

    /**
     * Fills the four notice lines from string resources parsed as HTML. Its start button leaves
     * page 0 for the first question.
     */
    class  QuestionStartViewHolder {
        @BindView(R.id.tv_notice_1)
        TextView tvNotice1;

        @BindView(R.id.tv_notice_2)
        TextView tvNotice2;

        @BindView(R.id.tv_notice_3)
        TextView tvNotice3;

        @BindView(R.id.tv_notice_4)
        TextView tvNotice4;

        QuestionStartViewHolder(View view) {
            ButterKnife.bind(this, view);

            Spanned notice1 = Html.fromHtml(mActivity.getString(R.string.live_cp_notice_1));
            tvNotice1.setText(notice1);

            Spanned notice2 = Html.fromHtml(mActivity.getString(R.string.live_cp_notice_2));
            tvNotice2.setText(notice2);

            Spanned notice3 = Html.fromHtml(mActivity.getString(R.string.live_cp_notice_3));
            tvNotice3.setText(notice3);

            Spanned notice4 = Html.fromHtml(mActivity.getString(R.string.live_cp_notice_4));
            tvNotice4.setText(notice4);
        }

        @OnClick(R.id.btn_start)
        void onClickStart() {
            gotoNextPage(0);
        }
    }

    class  QuestionPageViewHolder {

        @BindView(R.id.tv_question)
        TextView tvQuestion;

        @BindView(R.id.vg_option_container)
        LinearLayout vgOptionContainer;

        /**
         * This is the pager position (startOffset plus the list index), not the index into
         * questionList.
         */
        int position;
        QuestionEntity question;

        /**
         * Index into optionViews of the highlighted option, or -1 when none is highlighted.
         */
        int selectedIndex = -1;
        List<TextView> optionViews = new ArrayList<>();

        /**
         * Builds one view per option, labelled with its code and description. An option whose code
         * equals the earlier answer is highlighted, stored in answerMap and becomes selectedIndex.
         * A null code never matches.
         */
        QuestionPageViewHolder(View view, int position, final QuestionEntity question) {
            ButterKnife.bind(this, view);

            this.position = position;
            this.question = question;
            final long questId = question.id;

            tvQuestion.setText(StringUtils.ensureNotEmpty(question.question));

            String lastAnswer = lastAnswerMap.get(questId);

            final List<QuestionOptionEntity> optionList = question.options;
            for (int i=0; i<optionList.size(); i++) {
                final QuestionOptionEntity option = optionList.get(i);
                final TextView btnOption = (TextView) mInflater.inflate(R.layout.view_question_option, vgOptionContainer, false);
                vgOptionContainer.addView(btnOption);
                optionViews.add(btnOption);

                btnOption.setText(mActivity.getString(R.string.question_option, option.option, option.desc));

                if (option.option != null && option.option.equals(lastAnswer)) {
                    btnOption.setBackgroundResource(R.drawable.bg_round_yellow);
                    answerMap.put(questId, option.option);
                    selectedIndex = i;
                }
                final int optionIndex = i;
                // The tapped view is highlighted before selectOption whitens the previous one, so
                // tapping the option already selected keeps it highlighted.
                btnOption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.setBackgroundResource(R.drawable.bg_round_yellow);
                        selectOption(optionIndex);
                    }
                });
            }
        }

        /**
         * The pager advances in both branches. A new choice first whitens the old one and
         * overwrites this question's entry in answerMap. Example: with A selected (index 0),
         * tapping B whitens A, stores B's code and sets selectedIndex to 1.
         */
        void selectOption(int optionIndex) {
            if (selectedIndex == optionIndex) {
                // 已经选中了
                gotoNextPage(position);
            } else {
                // 之前有了选中的
                if (selectedIndex >= 0) {
                    optionViews.get(selectedIndex).setBackgroundResource(R.drawable.bg_round_white);
                }
                selectedIndex = optionIndex;
                String option = question.options.get(selectedIndex).option;
                answerMap.put(question.id, option);
                gotoNextPage(position);
            }
        }
    }

    @Override
    public boolean needChangeStatusBar() {
        return false;
    }

    /**
     * Holds only the click targets of the submit page; it binds no views.
     */
    class QuestionSubmitViewHolder {

        QuestionSubmitViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.btn_submit)
        void onClickSubmit() {
            submitAnswers();
        }

        @OnClick(R.id.btn_return)
        void onClickReturn() {
            // From the submit page this steps back to the last question.
            onClickPrev();
        }
    }

    /**
     * A null or empty result only hides the dialog and leaves the pager and all state as they
     * were.
     */
    void handleQuestionList(QuestionListResultEntity data) {
        hideLoadingDialog();

        if (data == null || data.list == null || data.list.size() == 0) {
            return;
        }
        showQuestionList(data.list, data.answers);
    }

    /**
     * Returns RESULT_OK with the launching intent as data and reports the finish event before
     * closing.
     */
    void handleSubmitSuccess(EmptyDataEntity data) {
        ToastUtils.showToast(mActivity, mActivity.getString(R.string.question_tips_submit_success));

        Intent intent = getIntent();
        setResult(RESULT_OK, intent);

        ReportUtil.reportEvent(this, "cp_finish_questions");
        finish();
    }

    @OnClick(R.id.btn_close)
    void onClickClose() {
        this.finish();
    }

    /**
     * On the notice page this does nothing; otherwise it moves back one page.
     */
    @OnClick(R.id.iv_prev)
    void onClickPrev() {
        int pos = vpItemList.getCurrentItem();
        if (pos == 0) {
            return;
        }
        vpItemList.setCurrentItem(pos - 1);
    }

    /**
     * There is no upper bound check here; ViewPager clamps setCurrentItem to its last page.
     */
    @OnClick(R.id.iv_next)
    void onClickNext() {
        int pos = vpItemList.getCurrentItem();
        vpItemList.setCurrentItem(pos + 1);
    }
}
