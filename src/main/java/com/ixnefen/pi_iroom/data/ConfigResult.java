package com.ixnefen.pi_iroom.data;

/** The room server's config answer for a group. */
public class ConfigResult {
    private RxConfig rx_config;

    public RxConfig getRx_config() {
        return rx_config;
    }

    public void setRx_config(RxConfig rx_config) {
        this.rx_config = rx_config;
    }
}
