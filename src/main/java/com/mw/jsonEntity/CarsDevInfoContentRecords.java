/*
 * Plain record of one device and its car: ids, SIM and car numbers, line name, driver, login and
 * logoff times, oil status, and the latest position fields. Nearly every value is kept as a String
 * exactly as set, with speed the only int, so parsing and unit handling fall to callers.
 * CarInfoAndSelect keeps one of these in its infoRecords field.
 */
package com.mw.jsonEntity;

public class CarsDevInfoContentRecords {
    private String dev_id;
    private String sim_no;
    private String car_id;
    private String busline_name;
    private String car_no;
    private String oil_status;
    private String logintime;
    private String logofftime;
    private String drivername;
    /**
     * This is a String here, whereas CarInfoAndSelect keeps its cartype_id as an int, so copying
     * between them needs a parse.
     */
    private String cartype_id;
    private String gtime;
    /**
     * Coordinates stay text with no scaling applied, unlike AlarmDetailReportItem, whose getters
     * divide a whole-number value by one million.
     */
    private String longtitude;
    private String latitude;
    private String gplace;
    /**
     * Kept as text rather than a boolean, so callers compare the string themselves.
     */
    private String islocate;
    /**
     * The one numeric field, which reads 0 when never set.
     */
    private int speed;
    private String stime;

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public String getGtime() {
        return gtime;
    }

    public void setGtime(String gtime) {
        this.gtime = gtime;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getGplace() {
        return gplace;
    }

    public void setGplace(String gplace) {
        this.gplace = gplace;
    }

    public String getIslocate() {
        return islocate;
    }

    public void setIslocate(String islocate) {
        this.islocate = islocate;
    }

    /**
     * Identity fields follow; none of their setters checks for null or format.
     */
    public String getDev_id() {
        return dev_id;
    }

    public void setDev_id(String dev_id) {
        this.dev_id = dev_id;
    }

    public String getSim_no() {
        return sim_no;
    }

    public void setSim_no(String sim_no) {
        this.sim_no = sim_no;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getBusline_name() {
        return busline_name;
    }

    public void setBusline_name(String busline_name) {
        this.busline_name = busline_name;
    }

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getOil_status() {
        return oil_status;
    }

    public void setOil_status(String oil_status) {
        this.oil_status = oil_status;
    }

    public String getLogintime() {
        return logintime;
    }

    public void setLogintime(String logintime) {
        this.logintime = logintime;
    }

    public String getLogofftime() {
        return logofftime;
    }

    public void setLogofftime(String logofftime) {
        this.logofftime = logofftime;
    }

    public String getDrivername() {
        return drivername;
    }

    public void setDrivername(String drivername) {
        this.drivername = drivername;
    }

    public String getCartype_id() {
        return cartype_id;
    }

    public void setCartype_id(String cartype_id) {
        this.cartype_id = cartype_id;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }


    /**
     * Prints every field in declaration order, quoting each string field and leaving speed bare.
     */
    @Override
    public String toString() {
        return "CarsDevInfoContentRecords{" +
                "dev_id='" + dev_id + '\'' +
                ", sim_no='" + sim_no + '\'' +
                ", car_id='" + car_id + '\'' +
                ", busline_name='" + busline_name + '\'' +
                ", car_no='" + car_no + '\'' +
                ", oil_status='" + oil_status + '\'' +
                ", logintime='" + logintime + '\'' +
                ", logofftime='" + logofftime + '\'' +
                ", drivername='" + drivername + '\'' +
                ", cartype_id='" + cartype_id + '\'' +
                ", gtime='" + gtime + '\'' +
                ", longtitude='" + longtitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", gplace='" + gplace + '\'' +
                ", islocate='" + islocate + '\'' +
                ", speed=" + speed +
                ", stime='" + stime + '\'' +
                '}';
    }
}
