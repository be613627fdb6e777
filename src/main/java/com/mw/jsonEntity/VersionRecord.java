/*
 * Pairs a new version string with the URL stored alongside it, and both stay null until set.
 */
package com.mw.jsonEntity;

public class VersionRecord {
	String newversion;
	String versionurl;
	public String getNewversion() {
		return newversion;
	}
	public void setNewversion(String newversion) {
		this.newversion = newversion;
	}
	public String getVersionurl() {
		return versionurl;
	}
	public void setVersionurl(String versionurl) {
		this.versionurl = versionurl;
	} 
	
	
}
