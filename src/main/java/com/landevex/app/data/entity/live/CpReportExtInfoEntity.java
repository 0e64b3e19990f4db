/*
 * Holds a related id and a time interval string, and toString prints both.
 */
package com.landevex.app.data.entity.live;

public class CpReportExtInfoEntity {
    public long relatedId;
    public String timeIntervalStr;

    /**
     * A null timeIntervalStr prints as null inside the quotes.
     */
    @Override
    public String toString() {
        return "CpReportExtInfoEntity{" +
                "relatedId=" + relatedId +
                ", timeIntervalStr='" + timeIntervalStr + '\'' +
                '}';
    }
}
