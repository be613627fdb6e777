/*
 * Wraps the array of CarsDevInfoContentRecords in Records, which stays null until setRecords is
 * called.
 */
package com.mw.jsonEntity;

public class CarsDevInfoContent {
    private CarsDevInfoContentRecords[] Records;

    public CarsDevInfoContentRecords[] getRecords() {
        return Records;
    }

    public void setRecords(CarsDevInfoContentRecords[] records) {
        Records = records;
    }
}
