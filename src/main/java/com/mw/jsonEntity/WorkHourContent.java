/*
 * Wraps the array of work-hour records for one response.
 */
package com.mw.jsonEntity;

public class WorkHourContent {
	WorkHourRecord[] Records;

	public WorkHourRecord[] getRecords() {
		return Records;
	}

	public void setRecords(WorkHourRecord[] records) {
		Records = records;
	}
	
}
