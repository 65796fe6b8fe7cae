/*
 * Converts between tag markup strings and clickable spanned text. Markup, optionally with #topic#
 * runs wrapped first, is parsed by XmlContentHandler.fromXml into TagSpans whose listeners open
 * deep links and log click events; toPlainText goes the other way for mention and link spans. The
 * async setters build spans on the computation scheduler and set them on the main thread, using
 * the TextView's tag as a hash of the requested content so a result for text replaced meanwhile is
 * dropped.
 */
package com.lorrenia.quasato.general.view.hashtag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.framework.utils.rxcache.EmptyObserver;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.bean.Category;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class HashTagUtils {

    private static final String TAG = HashTagUtils.class.getSimpleName();
    /**
     * Resolved from color resources once, when the class loads; the no-arg span constructors and
     * the buildSpannable overloads without colors fall back to these.
     */
    public static final int NORMAL_COLOR = ResourceUtils.getColor2(R.color.tag_normal_text);
    public static final int PRESSED_COLOR = ResourceUtils.getColor2(R.color.tag_pressed_text);
    /** The colors of a topic, and of a pressed one, in {@link #parseTopicSpan}. */
    public static final int TOPIC_STYLE = NORMAL_COLOR;
    public static final int TOPIC_HIGHLIGHT_STYLE = PRESSED_COLOR;
    /**
     * Matches a self-closing mention tag, capturing what follows "id=" in group 1, or a
     * self-closing hashtag tag, capturing what follows "ht" in group 2; both stop at the first
     * "/>".
     */
    public static final Pattern TAG_PATTERN = Pattern.compile("<a id=(.+?)/>|<ht(.+?)/>");
    /** {@link #TAG_PATTERN} under the name the live room's mentions read it by. */
    public static final Pattern pattern = TAG_PATTERN;
    /**
     * Group 1 is the stage_name attribute value without its quotes, e.g. stage_name="Ann" gives
     * Ann.
     */
    private static final Pattern AT_PATTERN = Pattern.compile("<a.*?stage_name=\"([^\"]+?)\".*?/>");
    private static final Pattern HASHTAG_PATTERN = Pattern.compile("<ht.*?tagname=\"([^\"]+?)\".*?/>");
    /**
     * A topic is text between two '#' with at least one non-space character and no '#' inside:
     * "#fun day#" matches, "# #" and "##" do not.
     */
    private static final Pattern TOPIC_PATTERN = Pattern.compile("(#[^#]*[^#\\s]+[^#]*#)");

    public static String toPlainText(Spannable spanText){
        String text;
        if(spanText==null){
            text = null;
        }else {
            StringBuilder sb = new StringBuilder(spanText.toString());
            TagSpan[] spans = spanText.getSpans(0, spanText.length(), TagSpan.class);
            if(spans==null||spans.length==0){
                text = sb.toString();
            }else {
                int len = spans.length;
                // Offsets come from the unchanged spanText but are applied to sb; going from the
                // last span back means each replacement only shifts text after it, so earlier
                // spans' ranges still fit.
                for(int i=len-1;i >= 0;i--){
                    TagSpan span= spans[i];
                    if(span instanceof AtTagSpan){
                        AtTagSpan tag = (AtTagSpan)span;
                        if(tag.tag!=null){
                            sb.replace(spanText.getSpanStart(span),spanText.getSpanEnd(span),buildAtTag(tag.tag.id,tag.tag.name));
                        }
                    }else if(span instanceof LinkTagSpan){
                        LinkTagSpan tag = (LinkTagSpan)span;
                        if(tag.tag!=null){
                            sb.replace(spanText.getSpanStart(span),spanText.getSpanEnd(span),tag.tag.href);
                        }
                    }
                }
                text = sb.toString();
            }
        }

       return text;
    }

    public static String atTagFor(UserModel model) {
        return model != null ? buildAtTag(model.userID, model.stageName) : null;
    }

    /**
     * An empty stage name gives "" and the id is written as is. '&' is escaped first so the
     * entities added afterwards are not escaped twice: the stage name a"b becomes a&quot;b.
     */
    public static String buildAtTag(String id, String stageName) {
        // E.g. id 7 and name Ann give a mention tag with id, stage_name and type "at" attributes,
        // which stripTagMarkup later shows as @Ann.
        return TextUtils.isEmpty(stageName) ? "" : String.format("<a id=\"%s\" stage_name=\"%s\" type=\"%s\"/>",
                id, stageName.replace("&", "&amp;").replace("\"", "&quot;").replace("'", "&apos;").replace(">", "&gt;").replace("<", "&lt;"), "at");
    }

    public static String wrapTopics(CharSequence input) {
        // Each topic match, hashes included, is wrapped in a topic-typed anchor for fromXml;
        // matches never overlap, so in "#a#b#" only "#a#" is wrapped.
        return TOPIC_PATTERN.matcher(input).replaceAll("<a type=\"topic\" >$1</a>");
    }

    public static CharSequence stripTagMarkup(CharSequence input) {
        // Mention tags become @ plus the stage name, then hashtag tags become their tagname,
        // giving the plain text shown before spans are ready; a mention of Ann followed by a tag
        // named go becomes "@Ann go".
        return HASHTAG_PATTERN.matcher(AT_PATTERN.matcher(input).replaceAll("@$1")).replaceAll("$1");
    }

    /** Text with its #topics# as tappable topic tags, in the given colors. */
    public static SpannableStringBuilder parseTopicSpan(CharSequence value, Context context, int normalColor, int pressedColor) {
        return buildSpannable(value == null ? null : wrapTopics(value), context, normalColor, pressedColor);
    }

    public static SpannableStringBuilder buildSpannable(CharSequence value, final Context context) {
        return buildSpannable(value, context, NORMAL_COLOR, PRESSED_COLOR);
    }

    public static SpannableStringBuilder buildSpannable(CharSequence value, final Context context, int normalColor, int pressedColor) {
        HashTagSpan.HashTagListener hashTagListener = new HashTagSpan.HashTagListener() {
            @Override
            public void onHashTagClick(View widget, XmlContentHandler.HashtagSpan hashTag) {
                // Opens the hashtag's URL, then logs its name minus the first character: a name
                // like "#go" is logged as go.
                if (hashTag != null) {
                    DeepLinkHandler.INSTANCE.openUrl(context, hashTag.getUrl());
                    String hashName = hashTag.getName();
                    // Empty or one-character names are not logged, since dropping the first
                    // character would leave nothing.
                    if (!TextUtils.isEmpty(hashName) && hashName.length() != 1) {
                        Map<String, Object> param = new HashMap<>();
                        param.put("hashtagvalue", hashName.substring(1));
                        EventLogger.getInstance().logClick(StateManager.getInstance().getTopPageName(), "hashtagname", StateManager.getInstance().getTopPageSource(), param);
                    }
                }
            }
        };
        AtTagSpan.AtTagListener atTagListener = new AtTagSpan.AtTagListener() {
            @Override
            public void onAtClick(View widget, String at) {
                Map<String, Object> param = new HashMap<>();
                param.put("target_id", at);
                EventLogger.getInstance().logClick(StateManager.getInstance().getTopPageName(), "at", StateManager.getInstance().getTopPageSource(), param);
                DeepLinkHandler.INSTANCE.openUrl(context, SmLinks.profileInfoLink(at));
            }

        };
        return buildSpannable(value, new HashTagConfig(hashTagListener, atTagListener, normalColor, pressedColor));
    }

    /**
     * Null input gives an empty builder; if parsing throws, the error is only logged and the
     * builder stays empty, so the raw markup is not shown either.
     */
    public static SpannableStringBuilder buildSpannable(CharSequence value, HashTagConfig config) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (value != null) {
            try {
                spannableStringBuilder.append(XmlContentHandler.fromXml(value, config));
            } catch (Exception e) {
                LogUtils2.e(TAG, "replaceHashAtTagToSpanText error");
            }
        }
        return spannableStringBuilder;
    }

    @Deprecated
    public static SpannableStringBuilder buildCategorySpan(Category category, int normalColor, int pressedColor) {
        // One span covers "#" plus the name, the '#' included; its click opens actionUrl in the
        // clicked view's context. A null category gives an empty builder.
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        if (category != null) {
            try {
                CategoryTagSpan span = new CategoryTagSpan(category.actionUrl,
                        (view, url) -> DeepLinkHandler.INSTANCE.openUrl(view.getContext(), url), normalColor, pressedColor);
                spannable.append("#").append(category.name);
                spannable.setSpan(span, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                LogUtils2.e(TAG, "replaceHashAtTagToSpanText error");
            }
        }

        return spannable;
    }

    @Deprecated
    public static SpannableStringBuilder buildCategorySpans(List<Category> category, int normalColor, int pressedColor) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        if (category != null) {
            for (Category c : category) {
                // Every category, the first too, gets a leading space: categories a and b give "
                // #a #b"; appending keeps each span, set relative to its own builder.
                spannable.append(" ").append(buildCategorySpan(c, normalColor, pressedColor));
            }
        }
        return spannable;
    }

    @SuppressLint("CheckResult")
    public static void setCategorizedText(CharSequence content, List<Category> category, final TextView textView) {
        int tempTag = 0;
        if (!TextUtils.isEmpty(content)) {
            tempTag = tempTag + content.hashCode();
        }
        if (category != null) {
            // Key is 32 times the content hash plus the category hash, in wrapping int arithmetic:
            // hashes 1 and 2 give 34; with neither, the key is 0.
            tempTag = tempTag + tempTag * 31 + category.hashCode();
        }
        final int finalTag = tempTag;
        textView.setTag(finalTag);
        Observable.create((ObservableOnSubscribe<CharSequence>) observableEmitter -> {
            SpannableStringBuilder text = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(content)) {
                CharSequence cs = buildSpannable(content, textView.getContext(), NORMAL_COLOR, PRESSED_COLOR);
                text.append(cs);
            }
            text.append(buildCategorySpans(category, NORMAL_COLOR, PRESSED_COLOR));
            observableEmitter.onNext(text);
            observableEmitter.onComplete();
        }).subscribeOn(io.reactivex.schedulers.Schedulers.computation())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(charSequence -> {
            // only apply the result if the view was not rebound meanwhile
            if ((int) textView.getTag() == finalTag) {
                textView.setText(charSequence);
            }
        }, throwable -> {
        });
    }

    @SuppressLint("CheckResult")
    public static void setTextWithTags(CharSequence text, TextView textView) {
        // The observer does nothing; the text is set by the side effects in createTagObservable.
        createTagObservable(text, textView).subscribe(new EmptyObserver());
    }

    @SuppressLint("CheckResult")
    public static void setTextWithTags(CharSequence text, TextView textView, int normalColor, int pressedColor) {
        createTagObservable(text, textView, normalColor, pressedColor).subscribe(new EmptyObserver());
    }

    public static Observable<CharSequence> createTagObservable(CharSequence text, TextView textView) {
        return createTagObservable(text, textView, NORMAL_COLOR, PRESSED_COLOR);
    }

    @SuppressLint("CheckResult")
    public static Observable<CharSequence> createTagObservable(CharSequence text, TextView textView, int normalColor, int pressedColor) {
        // Empty text sets the tag to 0.
        textView.setTag(TextUtils.isEmpty(text) ? 0 : text.hashCode());
        return Observable.create((ObservableOnSubscribe<CharSequence>) observableEmitter -> {
            CharSequence cs = buildSpannable(text, textView.getContext(), normalColor, pressedColor);
            observableEmitter.onNext(cs);
            observableEmitter.onComplete();
        }).subscribeOn(io.reactivex.schedulers.Schedulers.computation())
          .observeOn(AndroidSchedulers.mainThread())
          .doOnSubscribe(disposable -> {
            // Runs on the thread that calls subscribe, before any work is scheduled, so subscribe
            // must happen on the main thread.
            CharSequence temCs= stripTagMarkup(text);
            textView.setText(ResourceUtils.wrapBidiText(temCs));
        }).doOnNext(charSequence -> {
            // Drops the result if another call has since tagged the view with a different text's
            // hash; for "" both sides are 0, so it still applies.
            if ((int) textView.getTag() == text.hashCode()) {
                textView.setText(ResourceUtils.wrapBidiText(charSequence));
            }
        });
    }
}
