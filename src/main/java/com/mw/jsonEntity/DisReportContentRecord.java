/*
 * Pairs a dt string with a sum_dis string. Both are kept as set, so numeric parsing is left to
 * callers.
 */
package com.mw.jsonEntity;

public class DisReportContentRecord {
    private String dt;
    private String sum_dis;

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getSum_dis() {
        return sum_dis;
    }

    public void setSum_dis(String sum_dis) {
        this.sum_dis = sum_dis;
    }

}
