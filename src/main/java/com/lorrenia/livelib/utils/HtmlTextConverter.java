/*
 * Turns chat markup into a styled Spanned through the XmlSpannableConverter base class and adds
 * user mentions. fromXmlWithHandler picks a SAX reader, preferring TagSoup and falling back to the
 * platform SAX parser, then runs the converter. The handleTag override turns a mention mark into
 * visible "@nick" text that carries a UserMentionSpan.
 */
package com.lorrenia.livelib.utils;

import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.general.text.XmlSpannableConverter;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class HtmlTextConverter extends XmlSpannableConverter {
    private static final String TAG = HtmlTextConverter.class.getSimpleName();

    public HtmlTextConverter(String xml, TagHandler handler, XMLReader parser) {
        super(xml, handler, parser);
    }

    /**
     * Convenience form with no custom tag handler.
     */
    public static Spanned fromXml(String xml) {
        return fromXmlWithHandler(xml, null);
    }

    public static Spanned fromXmlWithHandler(String xml, TagHandler handler) {
        LogUtils2.debug(TAG, "fromXml: source = " + xml);
        XMLReader parser;
        try {
            // TagSoup is looked up by class name, so when it cannot be loaded this throws
            // SAXException and the fallback below runs.
            parser = XMLReaderFactory.createXMLReader("org.ccil.cowan.tagsoup.Parser");
        } catch (SAXException e) {
            LogUtils2.error(TAG, "org.ccil.cowan.tagsoup.Parser : " + e.getLocalizedMessage());
            parser = null;
        }
        if (parser == null) {
            try {
                // If this step throws, the stack trace is printed and parser may still be null
                // when handed to the converter.
                parser = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
                // message text never needs external entities
                parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
                parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Spanned spanned;
        try {
            XmlSpannableConverter converter = new HtmlTextConverter(xml, handler, parser);
            spanned = converter.convert();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while converting yields the source text as a plain SpannableString
            // instead of an exception.
            spanned = new SpannableString(xml);
        }
        return spanned;
    }

    @Override
    protected void handleTag(Editable output) {
        // Acts only when the last MentionTag mark has a uid and a non-empty nick. It appends "@"
        // plus the nick and passes the mark to setSpanFromMark with a UserMentionSpan for that
        // user; otherwise the output is left untouched.
        MentionTag mentionTag = getLast((Spanned) output, MentionTag.class);
        if (mentionTag != null && mentionTag.uid != null
                && !TextUtils.isEmpty(mentionTag.nick)) {
            output.append("@").append(mentionTag.nick);
            setSpanFromMark(output, mentionTag, new UserMentionSpan(mentionTag.uid, mentionTag.nick));
        }
    }
}
