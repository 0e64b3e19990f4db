/*
 * A question with its id, text, two type fields and its list of options.
 */
package com.landevex.app.data.entity.question;

import java.util.List;

public class QuestionEntity {

    public long id;
    public String question;
    public String questionType;
    public int type;
    public List<QuestionOptionEntity> options;
}
