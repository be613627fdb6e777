/*
 * Wraps the array of version records for one response.
 */
package com.mw.jsonEntity;

public class VersionContent {

	VersionRecord[] Records;

	public VersionRecord[] getRecords() {
		return Records;
	}

	public void setRecords(VersionRecord[] records) {
		Records = records;
	}
	
}
