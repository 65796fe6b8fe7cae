/*
 * Stand-in for an ad SDK's click helper (not served by any registry; ad SDKs are plain here): the SDK's
 * own handling of a click on a special ad (its tracking) does nothing here.
 */
package magic.widget.ads;

import android.view.View;

public class AdClickPerformer {
    private static final AdClickPerformer INSTANCE = new AdClickPerformer();

    public static AdClickPerformer getInstance() {
        return INSTANCE;
    }

    public void onPerformClick(View view, boolean longClick) {
    }
}
