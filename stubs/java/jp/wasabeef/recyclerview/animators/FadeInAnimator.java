/*
 * Stand-in for recyclerview-animators' FadeInAnimator (the support-library versions are not on Maven
 * Central; the one served is built on AndroidX): the support library's own item animator, which fades
 * added items in and removed items out.
 */
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;

public class FadeInAnimator extends DefaultItemAnimator {
}
