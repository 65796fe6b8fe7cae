package com.lorrenia.quasato.profile.entity;

import com.lorrenia.quasato.general.bean.Recordings;

/**
 * A row of a profile tab that lists the user's shared recordings.
 */
public class SharedEntity extends Recordings {
}
