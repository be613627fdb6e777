package com.mw.jsonEntity;

/**
 * Response of api/CarInfo/GetCarsDevInfo; the key Content must match the JSON exactly.
 */
public class CarsDevInfo {
    private CarsDevInfoContent Content;

    public CarsDevInfoContent getContent() {
        return Content;
    }
}
