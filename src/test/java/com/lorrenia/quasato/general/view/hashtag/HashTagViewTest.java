package com.lorrenia.quasato.general.view.hashtag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Text with a mention and a hashtag: both show as tags in a HashTagView, and a tap on one hands the
 * user or the tag to its listener.
 */
// A plain Application: these screens need none of the app's start-up.
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class HashTagViewTest {

    private static final String TEXT = "<a type=\"at\" id=\"42\" stage_name=\"Bob\"/> sings "
            + "<ht type=\"hashtag\" tagname=\"#pop\" url=\"sm://tag?name=pop\"/>";

    @Test
    public void mentionsAndHashtagsBecomeTagsThatOpenTheirTarget() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> opened = new ArrayList<>();
        HashTagConfig config = new HashTagConfig(
                (widget, tag) -> opened.add("tag " + tag.getName() + " " + tag.getUrl()),
                (widget, at) -> opened.add("user " + at),
                0xFF0000FF, 0xFFFF0000);

        HashTagView view = new HashTagView(activity);
        view.setText(HashTagUtils.buildSpannable(TEXT, config));
        assertTrue(view.getMovementMethod() instanceof TagMovementMethod);

        CharSequence shown = view.getText();
        assertEquals("@Bob sings #pop", shown.toString());
        Spanned spanned = (Spanned) shown;
        AtTagSpan[] mentions = spanned.getSpans(0, shown.length(), AtTagSpan.class);
        HashTagSpan[] tags = spanned.getSpans(0, shown.length(), HashTagSpan.class);
        assertEquals(1, mentions.length);
        assertEquals(1, tags.length);
        assertEquals("@Bob", shown.subSequence(spanned.getSpanStart(mentions[0]), spanned.getSpanEnd(mentions[0])).toString());

        mentions[0].onClick(view);
        tags[0].onClick(view);
        assertEquals("user 42", opened.get(0));
        assertEquals("tag #pop sm://tag?name=pop", opened.get(1));
    }

    @Test
    public void markupThatCannotBeReadIsKeptAsPlainText() {
        CharSequence text = HashTagUtils.buildSpannable("just words & no tags", new HashTagConfig());
        assertEquals("just words & no tags", text.toString());
        assertEquals(0, ((Spanned) text).getSpans(0, text.length(), View.class).length);
    }
}
