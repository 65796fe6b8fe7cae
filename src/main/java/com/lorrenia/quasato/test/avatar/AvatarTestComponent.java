package com.lorrenia.quasato.test.avatar;

// SKELETON
public class AvatarTestComponent {
}
