/*
 * Holds a single system type string, null until set.
 */
package com.mw.jsonEntity;

public class VersionParam {
	String systype;

	public String getSystype() {
		return systype;
	}

	public void setSystype(String systype) {
		this.systype = systype;
	}
	

}
