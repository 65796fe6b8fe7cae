/*
 * Contract for objects that act on an incoming Intent, with separate release and close steps.
 */
package com.quasato.lorrenia.capturelib.previewandedit.handler;

import android.content.Intent;

public interface IntentHandler {

  void handleIntent(Intent intent);

  void release();

  void close();

}
