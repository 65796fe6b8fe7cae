/*
 * Unchecked exception carrying a result code and message; ApiObserver passes them to the
 * middlewares and to onFailure.
 */
package com.lorrenia.framework.network.model;

public class ApiException extends RuntimeException {
    private int resultCode;
    private String resultMsg;

    /**
     * Nothing is passed to RuntimeException, so getMessage() stays null and the text is carried
     * only by resultMsg.
     */
    public ApiException(int resultCode, String resultMsg) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
    }

    /**
     * 获取自定义异常状态码
     *
     * @return resultCode
     */
    public int getResultCode() {
        return resultCode;
    }

    /**
     * 获取自定义异常信息
     *
     * @return resultMsg
     */
    public String getResultMsg() {
        return resultMsg;
    }

    @Override
    public String toString() {
        // For example, code 401 with "denied" prints ApiException{resultCode=401,
        // resultMsg='denied'}.
        return "ApiException{" +
                "resultCode=" + resultCode +
                ", resultMsg='" + resultMsg + '\'' +
                '}';
    }
}
