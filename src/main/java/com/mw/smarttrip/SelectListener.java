/*
 * Callback through which a selection dialog hands its chosen type string to the host.
 */
package com.mw.smarttrip;

/**
 * @desc选择接口
 */
public interface SelectListener {
	void onSelectComplete(String select);
}
