/*
 * Fetches a room's question list and submits answers, each a direct pass-through to the REST
 * client with the caller's callback. answers is sent as one string and is not parsed here.
 */
package com.landevex.app.logic;

import android.content.Context;

import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.question.QuestionListResultEntity;

public class QuestionLogic extends BaseLogic {

    public QuestionLogic(Context context) {
        super(context);
    }

    public void getQuestionList(int type, long roomId, LogicCallback<QuestionListResultEntity> logicCallback) {
        addSubscription(mRestClient.questionList(type, roomId), logicCallback);
    }

    public void submitAnswers(long answerId, String answers, LogicCallback<EmptyDataEntity> logicCallback) {
        addSubscription(mRestClient.questionSubmitAnswers(answerId, answers), logicCallback);
    }
}
