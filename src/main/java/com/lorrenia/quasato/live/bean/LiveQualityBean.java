/*
 * Accumulates connection-quality samples for one live call and turns them into averages and a
 * three-way connection grade. Callers feed periodic readings through the add methods. Each add
 * method raises a running total and bumps a matching sample count. The loss-rate, fps, kbps and
 * audio RTT getters divide total by count and return zero while no sample exists. Remote frame
 * loss instead comes from the latest lost and received frame counts, and getConnectGood combines
 * that ratio with startTime and endTime.
 */
package com.lorrenia.quasato.live.bean;

public final class LiveQualityBean {
    // 本地视频丢包率
    private float totalLocalLossRate;
    /**
     * Number of samples added to totalLocalLossRate; the getter divides by it, so it must rise in
     * step with the total.
     */
    private long totalLocalLossRateNum;

    /**
     * Running sums and sample counts for local fps, kbps and audio RTT; each add method raises one
     * sum and its count together.
     */
    private long totalLocalFps;
    private long totalLocalFpsNum;
    private float totalLocalKbps;
    private long totalLocalKbpsNum;
    private long totalLocalAudioRtt;
    private long totalLocalAudioRttNum;

    /**
     * Latest single readings stored by the set methods; the get methods of the same names compute
     * from the running totals, not from these fields.
     */
    private long localVideoFps;
    private float localVideoKbps;
    private long localAudioRtt;
    private float localVideoLossRate;


    /**
     * Sums and counts for the Zorro-suffixed series, filled only by the add...Zorro methods.
     */
    private float totalRemoteLossRateZorro;
    private long totalRemoteLossRateNumZorro;

    private long totalRemoteFpsZorro;
    private long totalRemoteFpsNumZorro;
    private float totalRemoteKbpsZorro;
    private long totalRemoteKbpsNumZorro;

    private long remoteVideoFpsZorro;
    private float remoteVideoKbpsZorro;
    private float localVideoLossRateZorro;

    // 远端视频丢包率
    private float remoteVideoLossRate;
    /**
     * Frame counts from the most recent updateRemoteVideoLossRate call; getRemoteVideoLossRate
     * derives its ratio from them.
     */
    private int  lostFrameNum;
    private int  receiveFrameNum;

    /**
     * String fields start as empty text and callType as "audio", so they are non-null unless a
     * setter or the constructor passes null.
     */
    private String uid = "";
    private String broadcasterId = "";
    private long liveId;
    private String streamType = "";
    private String callType = "audio";
    private long startTime;
    private long endTime;
    private int connectGood;

    public LiveQualityBean() {
    }

    /**
     * Leaves endTime at 0, so getConnectGood cannot return 1 until setEndTime gives a value more
     * than 30 * 1000 past startTime.
     */
    public LiveQualityBean(String uid, String broadcasterId, long liveId, String streamType, String callType, long startTime) {
        super();
        this.uid = uid;
        this.broadcasterId = broadcasterId;
        this.streamType = streamType;
        this.callType = callType;
        this.liveId = liveId;
        this.startTime = startTime;
    }

    public final String getUid() {
        return uid;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final String getBroadcasterId() {
        return broadcasterId;
    }

    public final void setBroadcasterId(String broadcasterId) {
        this.broadcasterId = broadcasterId;
    }

    public final long getLiveId() {
        return liveId;
    }

    public final void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public final void setLocalVideoLossRate(float localVideoLossRate) {
        this.localVideoLossRate = localVideoLossRate;
    }

    public final float getLocalVideoLossRate() {
        // Mean of all rates passed to addLocalVideoLossRate; for example 0.02 and 0.04 give 0.03.
        // With no samples it returns 0 instead of dividing by zero.
        return this.totalLocalLossRateNum == 0L ? 0.0F : this.totalLocalLossRate / (float)this.totalLocalLossRateNum;
    }

    public final void setLocalVideoFps(long localVideoFps) {
        this.localVideoFps = localVideoFps;
    }

    public final long getLocalVideoFps() {
        // Long division truncates: samples 30 and 29 sum to 59, and 59 / 2 returns 29.
        return this.totalLocalFpsNum != 0L ? this.totalLocalFps / this.totalLocalFpsNum : 0L;
    }

    public final void setLocalVideoKbps(float localVideoKbps) {
        this.localVideoKbps = localVideoKbps;
    }

    public final float getLocalVideoKbps() {
        return this.totalLocalKbpsNum == 0L ? 0.0F : this.totalLocalKbps / (float)this.totalLocalKbpsNum;
    }

    public final void setLocalAudioRtt(long localAudioRtt) {
        this.localAudioRtt = localAudioRtt;
    }

    public final long getLocalAudioRtt() {
        return this.totalLocalAudioRttNum != 0L ? this.totalLocalAudioRtt / this.totalLocalAudioRttNum : 0L;
    }

    public final void setLocalVideoLossRateZorro(float localVideoLossRateZorro) {
        this.localVideoLossRateZorro = localVideoLossRateZorro;
    }

    public final float getLocalVideoLossRateZorro() {
        // Averages the totalRemoteLossRateZorro sum, which only addRemoteVideoLossRateZorro feeds.
        return this.totalRemoteLossRateNumZorro == 0L ? 0.0F : this.totalRemoteLossRateZorro / (float)this.totalRemoteLossRateNumZorro;
    }

    public final void setRemoteVideoFpsZorro(long remoteVideoFpsZorro) {
        this.remoteVideoFpsZorro = remoteVideoFpsZorro;
    }

    public final long getRemoteVideoFpsZorro() {
        return this.totalRemoteFpsNumZorro != 0L ? this.totalRemoteFpsZorro / this.totalRemoteFpsNumZorro : 0L;
    }

    public final void setRemoteVideoKbpsZorro(float remoteVideoKbpsZorro) {
        this.remoteVideoKbpsZorro = remoteVideoKbpsZorro;
    }

    public final float getRemoteVideoKbpsZorro() {
        return this.totalRemoteKbpsNumZorro == 0L ? 0.0F : this.totalRemoteKbpsZorro / (float)this.totalRemoteKbpsNumZorro;
    }

    public final void setRemoteVideoLossRate(float remoteVideoLossRate) {
        this.remoteVideoLossRate = remoteVideoLossRate;
    }

    public final float getRemoteVideoLossRate() {
        // Fraction of frames lost; 5 lost and 95 received give 5 / 100 = 0.05. The float cast
        // avoids integer division, which would give 0.
        return lostFrameNum + receiveFrameNum == 0 ? 0.0F :lostFrameNum / (float)(lostFrameNum + receiveFrameNum);
    }


    public final String getStreamType() {
        return this.streamType;
    }

    public final void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public final String getCallType() {
        return this.callType;
    }

    public final void setCallType(String callType) {
        this.callType = callType;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }


    public  final void  setConnectGood(int connectGood){
        this.connectGood = connectGood;
    }

    public final  int getConnectGood(){
        // Grade 1 needs zero loss and a span from startTime to endTime above 30 * 1000. With 0 of
        // 100 frames lost and times 0 and 45000, this returns 1.
        if(getRemoteVideoLossRate() == 0  && endTime - startTime > 30 * 1000){
            return  1;
        }

        // Any loss yields 2, as with 0.05. Zero loss over a short or unset span falls through to
        // 0, and the connectGood field is not read here.
        if(getRemoteVideoLossRate() > 0){
            return 2;
        }

        return 0;
    }


    /**
     * Overwrites the previous counts rather than adding to them, so only the latest pair feeds the
     * loss ratio.
     */
    public final void updateRemoteVideoLossRate(int lostFrameNum,int receiveFrameNum ) {
        this.lostFrameNum = lostFrameNum;
        this.receiveFrameNum = receiveFrameNum;
    }


    public final void addLocalVideoLossRate(float rate) {
        this.totalLocalLossRate += rate;
        ++this.totalLocalLossRateNum;
    }


    public final void addLocalVideoFps(int fps) {
        this.totalLocalFps += (long)fps;
        ++this.totalLocalFpsNum;
    }

    /**
     * This float overload adds to the kbps total and count that getLocalVideoKbps averages. An int
     * argument selects the fps overload instead.
     */
    public final void addLocalVideoFps(float kbps) {
        this.totalLocalKbps += kbps;
        ++this.totalLocalKbpsNum;
    }


    public final void addlocalAudioRtt(int rtt) {
        this.totalLocalAudioRtt += (long)rtt;
        ++this.totalLocalAudioRttNum;
    }


    public final void addRemoteVideoLossRateZorro(float rate) {
        this.totalRemoteLossRateZorro += rate;
        ++this.totalRemoteLossRateNumZorro;
    }


    public final void addRemoteVideoFpsZorro(int fps) {
        this.totalRemoteFpsZorro += (long)fps;
        ++this.totalRemoteFpsNumZorro;
    }

    public final void addRemoteVideoKbpsZorro(float kbps) {
        this.totalRemoteKbpsZorro += kbps;
        ++this.totalRemoteKbpsNumZorro;
    }


    @Override
    public String toString() {
        // Prints raw totals and counts, not the averaged getter values, so an average has to be
        // worked out from the printed pair.
        return "LiveQualityBean(uid='" + uid + "', broadcasterId='" + broadcasterId + "', liveId=" + liveId + ", streamType='" + streamType + "', callType='" + callType + "', startTime=" + startTime + ", endTime=" + endTime  + ", lostFrameNum=" + lostFrameNum  + ", receiveFrameNum=" + receiveFrameNum +
                ", totalLocalLossRate=" + totalLocalLossRate + ", totalLocalLossRateNum=" + totalLocalLossRateNum +
                ", totalRemoteLossRateZorro=" + totalRemoteLossRateZorro + ", totalRemoteLossRateNumZorro=" + totalRemoteLossRateNumZorro +
                " ,totalLocalFps=" + totalLocalFps + " ,totalLocalFpsNum=" + totalLocalFpsNum +
                " ,totalLocalKbps=" + totalLocalKbps + " ,totalLocalKbpsNum=" + totalLocalKbpsNum +
                " ,totalLocalAudioRtt=" + totalLocalAudioRtt + " ,totalLocalAudioRttNum=" + totalLocalAudioRttNum +

                " ,totalRemoteFpsZorro=" + totalRemoteFpsZorro + " ,totalRemoteFpsNumZorro=" + totalRemoteFpsNumZorro +



                " ,totalRemoteKbpsZorro=" + totalRemoteKbpsZorro + " ,totalRemoteKbpsNumZorro=" + totalRemoteKbpsNumZorro + " )";
    }


}
