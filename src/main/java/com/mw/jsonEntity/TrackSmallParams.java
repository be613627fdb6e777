package com.mw.jsonEntity;

/**
 * Request body of the track playback requests: one device over stime to etime ("yyyy-MM-dd HH:mm:ss").
 */
public class TrackSmallParams {
    private String dev_id;
    private String stime;
    private String etime;

    public void setDev_id(String dev_id) {
        this.dev_id = dev_id;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }
}
