package com.lorrenia.quasato.test;

/**
 * The background-music test screen: the capture/record test (TestCaptureRecordActivity) under the
 * name its view binding uses.
 */
public class TestBgmActivity extends TestCaptureRecordActivity {
}
