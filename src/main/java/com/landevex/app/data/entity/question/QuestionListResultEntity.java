/*
 * Carries a question list together with answers that refer to questions by id.
 */
package com.landevex.app.data.entity.question;

import java.util.List;

public class QuestionListResultEntity {

    public List<QuestionEntity> list;
    public List<QuestionAnswerEntity> answers;
}
