/*
 * Holds the AlarmDetailRecord array that getRecords returns, which is null until setRecords is
 * called.
 */
package com.mw.jsonEntity;

public class AlarmDetailContent {
    AlarmDetailRecord[] Records;

    public AlarmDetailRecord[] getRecords() {
        return Records;
    }

    public void setRecords(AlarmDetailRecord[] records) {
        Records = records;
    }


}
