/*
 * Wraps the DisReportContentRecord array in Records, which is null until setRecords is called.
 */
package com.mw.jsonEntity;

public class DisReportContent {
    private DisReportContentRecord[] Records;

    public DisReportContentRecord[] getRecords() {
        return Records;
    }

    public void setRecords(DisReportContentRecord[] records) {
        Records = records;
    }
}
