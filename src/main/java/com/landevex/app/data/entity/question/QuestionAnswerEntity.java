/*
 * Pairs a question id with an answer string; the no-argument constructor leaves the id at 0 and
 * the answer null.
 */
package com.landevex.app.data.entity.question;

public class QuestionAnswerEntity {

    public long questionId;
    public String answer;


    public QuestionAnswerEntity() {
    }

    public QuestionAnswerEntity(long questionId, String answer) {
        this.questionId = questionId;
        this.answer = answer;
    }
}
