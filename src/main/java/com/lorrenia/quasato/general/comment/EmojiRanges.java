/*
 * Finds which positions of a text belong to emoji, so that callers can treat each emoji as one
 * unit. findEmojiRanges walks the text one code point at a time, or one char at a time inside a
 * fixed 4096-char block. The private helpers decide whether that position starts an emoji. The
 * step then widens over a keycap or modifier code point that follows, and every covered index is
 * recorded against the emoji's start index.
 */
package com.lorrenia.quasato.general.comment;

import android.util.SparseIntArray;

public final class EmojiRanges {
    private static boolean isEmojiPrefix(char ch) {
        // This is true only for chars 57344 to 61439, because shifting right by 12 leaves 14 for
        // that block of 4096 values alone.
        return ch >> 12 == 14;
    }

    private static int isEmojiCodePoint(int codePoint) {
        // Returns 1 when the code point lies in one of four closed ranges, and 0 otherwise.
        return 127744 <= codePoint && 128511 >= codePoint ? 1 : (128512 <= codePoint && 128591 >= codePoint ? 1 : (128640 <= codePoint && 128767 >= codePoint ? 1 : (9728 <= codePoint && 11093 >= codePoint ? 1 : 0)));
    }

    private static int isEmojiIconChar(char ch) {
        return '\ue001' <= ch && '\ue537' >= ch ? 1 : 0;
    }

    // Maps every index covered by an emoji (and the index right after it) to the emoji's start index
    public static SparseIntArray findEmojiRanges(CharSequence text, int index, int length) {
        if (text == null) {
            return null;
        } else {
            SparseIntArray ranges = new SparseIntArray();
            int textLength = text.length();
            // The scan ends at index + length when length is non-negative and shorter than what
            // follows index; otherwise it ends at the text end. For example, with a 10-char text
            // and index 4, length 3 gives end 7, while length -1 or 8 gives end 10.
            int end = textLength - index;
            if (length >= 0 && length < end) {
                end = index + length;
            } else {
                end = textLength;
            }

            int skip;
            for (int i = index; i < end; i += skip) {
                skip = 0;
                int icon = 0;
                char ch = text.charAt(i);
                // A char in that block counts on its own as a one-char emoji when it also lies in
                // the narrower icon range. If it does not, the code point path below decides.
                if (isEmojiPrefix(ch)) {
                    icon = isEmojiIconChar(ch);
                    if (icon == 0) {
                        skip = 0;
                    } else {
                        skip = 1;
                    }
                }

                // This path is skipped for one-char icons, so a modifier or keycap that follows
                // them is not absorbed into the step.
                if (icon == 0) {
                    int codePoint = Character.codePointAt(text, i);
                    skip = Character.charCount(codePoint);
                    // Code points up to 255 are never emoji by themselves, but they can still
                    // become one below as the base of a keycap sequence.
                    if (codePoint > 255) {
                        icon = isEmojiCodePoint(codePoint);
                    }

                    if (i + skip < end) {
                        int follow = Character.codePointAt(text, i + skip);
                        // A 65039 followed by 8419 after a '#', '*' or digit base makes a
                        // three-code-point emoji. With any other base, or without the 8419, the
                        // step stays at the base alone.
                        if (follow == 65039) {
                            int followSkip = Character.charCount(follow);
                            if (i + skip + followSkip < end) {
                                int next = Character.codePointAt(text, i + skip + followSkip);
                                if (next == 8419) {
                                    int nextSkip = Character.charCount(next);
                                    int digitIcon = isDigitIcon(codePoint);
                                    if (digitIcon == 0) {
                                        followSkip = 0;
                                        nextSkip = 0;
                                    } else {
                                        icon = digitIcon;
                                    }
                                    skip += followSkip + nextSkip;
                                }
                            }
                        } else if (follow == 8419) {
                            // An 8419 directly after the base works the same way, just without the
                            // 65039 in between.
                            int followSkip = Character.charCount(follow);
                            int digitIcon = isDigitIcon(codePoint);
                            if (digitIcon == 0) {
                                followSkip = 0;
                            } else {
                                icon = digitIcon;
                            }
                            skip += followSkip;
                        } else if (follow >= 127995 && follow <= 127999) {
                            // Any base followed by one of 127995 to 127999 is taken as an emoji,
                            // and the step covers both code points.
                            int followSkip = Character.charCount(follow);
                            icon = 1;
                            skip += followSkip;
                        }
                    }
                }

                if (icon > 0) {
                    // The bound is inclusive, so the index just past the emoji also maps to its
                    // start, which lets a caller cutting text at that end index find the whole
                    // emoji. For example, '1', 65039, 8419 at i = 0 gives skip 3, and keys 0 to 3
                    // all map to 0.
                    for (int j = i; j <= i + skip; j++) {
                        ranges.put(j, i);
                    }
                }
            }

            return ranges;
        }
    }

    private static int isDigitIcon(int codePoint) {
        int icon;
        switch (codePoint) {
            // 35, 42 and 48 to 57 are the char values of '#', '*' and '0' to '9'.
            case 35:
            case 42:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
                icon = 1;
                break;
            default:
                icon = 0;
        }

        return icon;
    }
}
