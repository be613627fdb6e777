/*
 * Wraps the CarStopRecord array in Records, which is null until setRecords runs.
 */
package com.mw.jsonEntity;

public class CarStopContent {
    CarStopRecord[] Records;

    public CarStopRecord[] getRecords() {
        return Records;
    }

    public void setRecords(CarStopRecord[] records) {
        Records = records;
    }
}
