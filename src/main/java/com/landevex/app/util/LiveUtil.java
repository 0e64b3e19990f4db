/*
 * Builds live-stream titles with topic tags of the form #text# and renders them as HTML so each
 * tag is drawn in a set font color. getAppendTopicTag cuts a tag down to fit the title length
 * limit, while showTitle passes a title through getTitleWithTopicTag and Html.fromHtml into a
 * TextView.
 */
package com.landevex.app.util;

import android.text.Html;
import android.widget.TextView;

import com.landevex.app.common.util.StringUtils;

public class LiveUtil {

    public static final String TOPIC_TAG_FORMAT = "#%s#";
    public static final int LIVE_TITLE_MAX_LENGTH = 24;
    public static final char TOPIC_TAG_SEPARATOR = '#';

    /**
     * 如果标题长度还有剩余空间,就追加话题标签
     */
    public static String getAppendTopicTag(int titleLength, String toImage) {
        if (StringUtils.isEmpty(toImage)) {
            return "";
        }
        // The 2 leaves room for the two separators the format adds; for titleLength 20, remain is
        // 24 - 20 - 2 = 2, so "abcdef" becomes "#ab#".
        int remain = LIVE_TITLE_MAX_LENGTH - titleLength - 2;
        if (remain <= 0) {
            return "";
        }
        // Separators inside the text are removed first so the wrapped result holds exactly one
        // tag.
        toImage = toImage.replace(String.valueOf(TOPIC_TAG_SEPARATOR), "");
        if (toImage.length() > remain) {
            toImage = toImage.substring(0, remain);
        }
        return String.format(TOPIC_TAG_FORMAT, toImage);
    }

    public static String getTitleWithTopicTag(String title) {
        if (StringUtils.isEmpty(title)) {
            return null;
        }
        // The non-greedy \S+? matches the shortest run of non-space characters between two '#'
        // marks, so "#a# #b#" yields two wrapped tags, and a tag containing a space is left
        // unwrapped.
        return title.replaceAll("(#\\S+?#)", "<font color=\"#ff7b2b\">$1</font>");
    }

    public static void showTitle(TextView tv, String title) {
        if (StringUtils.isEmpty(title)) {
            return;
        }

        tv.setText(Html.fromHtml(getTitleWithTopicTag(title)));
    }
}
