/*
 * One answer option, holding its option text and a description.
 */
package com.landevex.app.data.entity.question;

public class QuestionOptionEntity {

    public String option;
    public String desc;
}
