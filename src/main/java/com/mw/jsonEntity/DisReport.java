package com.mw.jsonEntity;

/**
 * Response of api/Report/GetDisReportTotal; the key Content must match the JSON exactly.
 */
public class DisReport {
    private DisReportContent Content;

    public DisReportContent getContent() {
        return Content;
    }
}
