package com.lorrenia.framework.base;

/**
 * An activity that passes back presses to the fragments registered with it.
 */
public interface FragmentRegistry {

    void registerFragment(BackPressFragment fragment);
}
