package com.mw.jsonEntity;

/**
 * Response of api/Report/GetAlarmReportDetail; the key Content must match the JSON exactly.
 */
public class AlarmDetailReport {
    private AlarmDetailContent Content;

    public AlarmDetailContent getContent() {
        return Content;
    }
}
