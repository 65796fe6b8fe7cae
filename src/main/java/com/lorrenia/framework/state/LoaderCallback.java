package com.lorrenia.framework.state;

/**
 * LoaderCallback is the interface to receive callback after the Loader finished.
 */
public interface LoaderCallback {

    void onSuccess();

    void onFailure(Exception e);

}
