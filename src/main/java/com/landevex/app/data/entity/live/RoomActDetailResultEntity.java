/*
 * One room activity with flags for join-user removal rights, answered questions and hope-match
 * status, plus a list of hope-match tip strings.
 */
package com.landevex.app.data.entity.live;

import java.util.List;

public class RoomActDetailResultEntity {
    public RoomActEntity roomAct;
    public boolean hasRemoveJoinUserAuth;

    public boolean hasAnswerQuestion;

    public boolean hopeMatchStatus;

    public List<String> hopeMatchTips;
}
