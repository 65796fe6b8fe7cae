package android.support.design.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * The behavior of the app's floating action buttons inside a CoordinatorLayout; {@link #from(View)}
 * finds the one a button has.
 */
public class FloatingActionButtonBehavior extends FloatingActionButton.Behavior {

    /** The behavior set on the view's CoordinatorLayout parameters. */
    public static FloatingActionButtonBehavior from(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof FloatingActionButtonBehavior)) {
            throw new IllegalArgumentException("The view is not associated with FloatingActionButtonBehavior");
        }
        return (FloatingActionButtonBehavior) behavior;
    }
}
