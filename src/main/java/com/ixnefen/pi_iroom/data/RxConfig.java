package com.ixnefen.pi_iroom.data;

/** How long to wait for a room server answer (ms) and how many times to ask. */
public class RxConfig {
    private int rx_timeout;
    private int rx_retry;

    public int getRx_timeout() {
        return rx_timeout;
    }

    public void setRx_timeout(int rx_timeout) {
        this.rx_timeout = rx_timeout;
    }

    public int getRx_retry() {
        return rx_retry;
    }

    public void setRx_retry(int rx_retry) {
        this.rx_retry = rx_retry;
    }
}
