/*
 * Holds a showMode string and a long rank, with a toString that renders both fields.
 */
package com.landevex.app.data.entity;

/**
 * 匹配成功后 排名显示实体类
 */

public class MatchStatusEntity {
    public String showMode;//common / weight
    public long rank;//排名

    @Override
    public String toString() {
        // A null showMode prints as 'null' inside the single quotes.
        return "MatchStatusEntity{" +
                "showMode='" + showMode + '\'' +
                ", rank=" + rank +
                '}';
    }
}
