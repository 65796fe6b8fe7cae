package com.ixnefen.pi_iroom.data;

/** The room server's answer to a keep-alive report. */
public class ReportAliveResult {
    private int rs_result;

    public int getRs_result() {
        return rs_result;
    }

    public void setRs_result(int rs_result) {
        this.rs_result = rs_result;
    }
}
