/*
 * Response model whose data holds four account totals, each stored as a long: current, received
 * and sent gold, plus starlight.
 */
package com.lorrenia.live.network.model.response;

public class StatisticsAssetsResponse extends BaseResponse {


    public static class DataBean {

        private long current_gold;
        private long receive_gold;
        private long send_gold;
        private long starlight;

        public long getStarlight() {
            return starlight;
        }

        /**
         * Takes an int and widens it into the long field, so a caller holding a long must narrow
         * it first; setReceive_gold works the same way.
         */
        public void setStarlight(int starlight) {
            this.starlight = starlight;
        }

        public long getSend_gold() {
            return send_gold;
        }

        public void setSend_gold(long send_gold) {
            this.send_gold = send_gold;
        }

        public long getCurrent_gold() {
            return current_gold;
        }

        public void setCurrent_gold(long current_gold) {
            this.current_gold = current_gold;
        }

        public long getReceive_gold() {
            return receive_gold;
        }

        public void setReceive_gold(int receive_gold) {
            this.receive_gold = receive_gold;
        }
    }

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

}
