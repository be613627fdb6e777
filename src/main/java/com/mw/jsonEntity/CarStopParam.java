package com.mw.jsonEntity;

/**
 * Request body of the stop report: one car over start_time to end_time, as for the mileage report.
 */
public class CarStopParam extends DisReportParams {
}
