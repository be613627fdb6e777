package com.mw.jsonEntity;

/**
 * Response of api/Report/GetStopCarReport; the key Content must match the JSON exactly.
 */
public class CarStopReport {
    private CarStopContent Content;

    public CarStopContent getContent() {
        return Content;
    }
}
