/*
 * Wraps a single CpActReportEntity under the field cpActReport.
 */
package com.landevex.app.data.entity.live;

public class CpActReportResultEntity {
    public CpActReportEntity cpActReport;
}
