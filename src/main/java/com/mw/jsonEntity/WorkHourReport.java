package com.mw.jsonEntity;

/**
 * Response of api/Report/GetWorkHourReport; the key Content must match the JSON exactly.
 */
public class WorkHourReport {
    private WorkHourContent Content;

    public WorkHourContent getContent() {
        return Content;
    }
}
