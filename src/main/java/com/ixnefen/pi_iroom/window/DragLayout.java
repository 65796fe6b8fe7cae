package com.ixnefen.pi_iroom.window;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the iRoom SDK's window layout (a renderer's drag-and-drop surface): a plain
 * FrameLayout that holds the room's video views. Dragging is not rebuilt.
 */
public class DragLayout extends FrameLayout {
    public DragLayout(Context context, UserWindowManager windowManager, int touchSlop,
            int longPressTimeout, boolean dragEnabled) {
        super(context);
    }
}
