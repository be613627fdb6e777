/*
 * Holds one page of track records together with the total count, page size and current page, each
 * counter kept as a string.
 */
package com.mw.jsonEntity;

import java.util.Arrays;

public class TrackSmallContent {
	private TrackSmallContentRecord[] Records;
	private String TotalCount;
	private String PageSize;
	private String CurPage;

	public TrackSmallContentRecord[] getRecords() {
		return this.Records;
	}

	public void setRecords(TrackSmallContentRecord[] Records) {
		this.Records = Records;
	}

	public String getTotalCount() {
		return this.TotalCount;
	}

	public void setTotalCount(String TotalCount) {
		this.TotalCount = TotalCount;
	}

	public String getPageSize() {
		return this.PageSize;
	}

	public void setPageSize(String PageSize) {
		this.PageSize = PageSize;
	}

	public String getCurPage() {
		return this.CurPage;
	}

	public void setCurPage(String CurPage) {
		this.CurPage = CurPage;
	}

	public String toString() {
		// A null record array prints as null; otherwise Arrays.toString lists every record through
		// its own toString, bracketed and comma-separated.
		return "TrackSmallContent{Records="
				+ (this.Records == null ? null : Arrays.toString(this.Records))
				+ ", TotalCount='" + this.TotalCount + '\'' + ", PageSize='"
				+ this.PageSize + '\'' + ", CurPage='" + this.CurPage + '\''
				+ '}';
	}
}
