/*
 * Builds ten UserWindows: id 0 with -1 in its third and fourth arguments, then a 3x3 grid with ids
 * 1 to 9.
 */
package com.ixnefen.pi_iroom.utils;

import com.ixnefen.pi_iroom.window.UserWindow;

import java.util.ArrayList;
import java.util.List;

public class WindowLayouts {
  public static List<UserWindow> createUserWindows() {
    List<UserWindow> windows = new ArrayList<>();
    windows.add(new UserWindow(0, 0, -1, -1, 0));
    for (int i = 0; i < 9; i++) {
      // 3x3 grid, window ids 1..9
      int r = i / 3;
      int c = i % 3;
      // i=5 gives r=1 and c=2, so the first two arguments are 480 and 540 and the id is 6.
      windows.add(new UserWindow(r * 480, c * 270, 270, 480, i + 1));
    }
    return windows;
  }
}
