/*
 * Parses HTML into styled text when an Observable built from it is subscribed, using
 * MentionHtmlParser's image getter and mention tag handler. Null text is parsed as an empty
 * string, surrounding whitespace is trimmed, and the result is emitted once before completing.
 * Parsing runs on the subscribing thread, and image loading inside it can block that thread.
 */
package com.lorrenia.quasato.online.support;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.text.StringsKt;

/**
 * Holds the inputs until subscription, since no parsing happens when the Observable is built.
 */
final class HtmlParseOnSubscribe implements ObservableOnSubscribe<CharSequence> {
    final String text;
    final MentionHtmlParser.MentionSpanFactory listener;
    final UserInfo fromUser;
    final UserInfo toUser;

    @Override
    public final void subscribe(ObservableEmitter<CharSequence> obe) {

        CharSequence spanned;
        // Android N and later need an explicit mode flag; legacy mode keeps the older parsing
        // behaviour used on earlier versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = (Spanned) Html.fromHtml(this.text == null ? "" : this.text, Html.FROM_HTML_MODE_LEGACY, new MentionHtmlParser.HtmlImageGetter(), new MentionHtmlParser.MentionTagHandler(this.listener, this.fromUser, this.toUser));
            // Trimming removes leading and trailing whitespace that block tags such as paragraphs
            // can add.
            spanned = (Spanned) StringsKt.trim(spanned);
        } else {
            spanned = (Spanned) Html.fromHtml(this.text == null ? "" : this.text, new MentionHtmlParser.HtmlImageGetter(), new MentionHtmlParser.MentionTagHandler(this.listener, this.fromUser, this.toUser));
            spanned = (Spanned) StringsKt.trim(spanned);
        }
        // Exactly one item is emitted; an exception thrown while parsing reaches subscribers
        // through onError, as Observable.create does with errors from subscribe.
        obe.onNext(spanned);
        obe.onComplete();
    }

    HtmlParseOnSubscribe(String text, MentionHtmlParser.MentionSpanFactory listener, UserInfo fromUser, UserInfo toUser) {
        this.text = text;
        this.listener = listener;
        this.fromUser = fromUser;
        this.toUser = toUser;
    }
}
