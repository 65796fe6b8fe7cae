/*
 * Turns a message fragment holding markup into styled text in which mention anchors become
 * clickable user names. fromXml picks a SAX reader, and parse() feeds the source through it with
 * this object as content handler. startElement, characters and endElement then append to the
 * shared output builder. An anchor leaves a zero-length MentionSpan mark that its closing tag
 * turns into a UserNameSpan. Tags other than "a" and "ht" go to the optional TagHandler, and
 * parse() finally tidies paragraph spans. Each instance is meant for one parse, since output is
 * never reset.
 */
package com.lorrenia.ktvlib.utils;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ParagraphStyle;
import android.util.Log;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.ktvlib.fragment.PartyBaseFragment;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class MentionContentHandler implements ContentHandler {

    // All purpose @ parser
    public static Spanned fromXml(String source, PartyBaseFragment fragment) {
        return fromXml(source, null, fragment);
    }

    public static Spanned fromXml(String source, TagHandler tagHandler, PartyBaseFragment fragment) {
        LogUtils2.debug("AtContentHandler", "fromXml: source = " + source);

        XMLReader xmlReader = null;
        try {
            xmlReader = XMLReaderFactory.createXMLReader(
                    "org.ccil.cowan.tagsoup.Parser");
        } catch (SAXException e) {
            LogUtils2.e("AtContentHandler", "org.ccil.cowan.tagsoup.Parser : " + e.getLocalizedMessage());
        }
        // If the named reader class cannot be created, this falls back to the platform's default
        // SAX parser. If that also fails, xmlReader stays null and parse() throws, which lands in
        // the catch below.
        if (xmlReader == null) {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            try {
                SAXParser parser = spf.newSAXParser();
                xmlReader = parser.getXMLReader();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (xmlReader != null) {
            // Never resolve external entities
            xmlReader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        }

        Spanned span;
        try {
            MentionContentHandler xch = new MentionContentHandler(source, tagHandler, xmlReader, fragment);
            span = xch.parse();
        } catch (Exception e) {
            e.printStackTrace();
            span = new SpannableString(source);
        }
        return span;
    }

    /**
     * Called with opening=true at a start tag and false at its end tag. At that point output
     * already holds all text seen so far, so an implementation can mark positions in it.
     */
    public static interface TagHandler {
        void onTag(boolean opening, String tag, Editable output, XMLReader xmlReader);
    }

    protected SpannableStringBuilder output;
    protected String source;
    protected TagHandler tagHandler;
    protected XMLReader xmlReader;
    private PartyBaseFragment fragment;

    public MentionContentHandler(String source, TagHandler tagHandler, XMLReader xmlReader, PartyBaseFragment fragment) {
        this.source = source;
        this.output = new SpannableStringBuilder();
        this.tagHandler = tagHandler;
        this.xmlReader = xmlReader;
        this.fragment = fragment;
    }

    public Spanned parse() throws Exception {
        xmlReader.setContentHandler(this);
        xmlReader.parse(new InputSource(new StringReader(source)));

        // Only a TagHandler can add ParagraphStyle spans here. Each is shortened by one newline
        // when it ends in two, dropped if that leaves it empty, and otherwise re-set with
        // SPAN_PARAGRAPH. Example: a span over "ab\n\n" (0..4) becomes 0..3.
        ParagraphStyle[] paragraphSpans = output.getSpans(0, output.length(), ParagraphStyle.class);
        for (int i = 0; i < paragraphSpans.length; i++) {
            int start = output.getSpanStart(paragraphSpans[i]);
            int end = output.getSpanEnd(paragraphSpans[i]);

            if (end - 2 >= 0)
                if (output.charAt(end - 1) == '\n' &&
                        output.charAt(end - 2) == '\n')
                    end--;

            if (end == start) {
                output.removeSpan(paragraphSpans[i]);
            } else {
                output.setSpan(paragraphSpans[i], start, end, Spannable.SPAN_PARAGRAPH);
            }
        }

        return output;
    }

    protected void handleStartTag(String tag, Attributes attributes) {
        LogUtils2.debug("AtContentHandler", "handleStartTag tag = " + tag);
        // Tag names are compared case-insensitively. "ht" tags are swallowed: they are neither
        // handled here nor passed to the TagHandler.
        if (tag.equalsIgnoreCase("a")) {
            handleAtTag(output, attributes);
        } else if (!tag.equalsIgnoreCase("ht")) {
            if (tagHandler != null) {
                tagHandler.onTag(true, tag, output, xmlReader);
            }
        }
    }

    protected void handleEndTag(String tag) {
        LogUtils2.debug("AtContentHandler", "handleEndTag tag = " + tag);
        if (tag.equalsIgnoreCase("a")) {
            appendMention(output);
        } else if (!tag.equalsIgnoreCase("ht")) {
            if (tagHandler != null) {
                tagHandler.onTag(false, tag, output, xmlReader);
            }
        }
    }

    protected void handleAtTag(Editable output, Attributes attributes) {
        // Only anchors with type="at" get a mark, carrying the id and stage_name attributes.
        String typeAt = attributes.getValue("", "type");
        if ("at".equals(typeAt)) {
            String id = attributes.getValue("", "id");
            String name = attributes.getValue("", "stage_name");
            attachMark(output, new MentionSpan(name, id));
        }
    }

    protected void appendMention(Editable output) {
        MentionSpan mentionSpan = findLastSpan(output, MentionSpan.class);
        // A mention needs a non-null id and a non-empty name, or nothing is appended. The anchor's
        // inner text was already appended by characters(), so the U+200E left-to-right mark and
        // "@name" follow it.
        if (null != mentionSpan && null != mentionSpan.id && !TextUtils.isEmpty(mentionSpan.name)) {
            output.append("\u200E").append("@").append(mentionSpan.name);
            // Without a fragment the mark stays in output and no clickable span is made. With one,
            // the UserNameSpan covers everything from the mark to the end: the anchor's inner text
            // plus the appended "@name".
            if (null != fragment && null != mentionSpan) {
                setSpanFromMark(output, mentionSpan, new UserNameSpan(fragment.getFragmentManager(),
                        fragment.getUserInfoCallback(), mentionSpan.id));
            }
        }

    }

    protected void attachMark(Editable output, Object mark) {
        int len = output.length();
        // A zero-length SPAN_MARK_MARK span stays in front of text later appended at its position.
        // Its start therefore keeps recording where the anchor began.
        output.setSpan(mark, len, len, Spannable.SPAN_MARK_MARK);
    }

    protected static <T> T findLastSpan(Spanned text, Class<T> kind) {
        T[] spans = text.getSpans(0, text.length(), kind);
        // The last element returned by getSpans is taken as the most recent span of that kind. It
        // is null when there is none.
        return spans.length == 0 ? null : spans[spans.length - 1];
    }

    protected static void setSpanFromMark(Spannable text, Object mark, Object... spans) {
        int where = text.getSpanStart(mark);
        text.removeSpan(mark);
        int len = text.length();
        Log.d("AtContentHandler", "setSpanFromMark: text = " + text + ", length = " + len + ", where = " + where);
        // If nothing was appended since the mark, where equals len and no span is set. The mark is
        // removed in either case.
        if (where != len) {
            for (Object span : spans) {
                text.setSpan(span, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    @Override
    public void setDocumentLocator(Locator locator) {
    }

    @Override
    public void startDocument() throws SAXException {
    }

    @Override
    public void endDocument() throws SAXException {
    }

    @Override
    public void startPrefixMapping(String prefix, String uri)
            throws SAXException {
    }

    @Override
    public void endPrefixMapping(String prefix) throws SAXException {
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        handleStartTag(localName, attributes);
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        handleEndTag(localName);
    }

    @Override
    public void characters(char ch[], int start, int length)
            throws SAXException {
        //This method will often be called with spurious whitespace,
        //So implement some rudimentary whitespace handling.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            char c = ch[i + start];
            // Spaces and newlines both collapse into one space. Whitespace after a space or
            // newline, or at the very start of empty output, is dropped. Example: "a \n b" becomes
            // "a b". Tabs and other characters are copied unchanged.
            if (c == ' ' || c == '\n') {
                int sbLength = sb.length();
                char prev = sbLength == 0 ? (output.length() == 0 ? '\n' : output.charAt(output.length() - 1)) : sb.charAt(sb.length() - 1);
                if (prev == ' ' || prev == '\n') {
                    continue;
                } else {
                    sb.append(' ');
                }
            } else {
                sb.append(c);
            }
        }
        output.append(sb);
    }

    @Override
    public void ignorableWhitespace(char ch[], int start, int length)
            throws SAXException {
    }

    @Override
    public void processingInstruction(String target, String data)
            throws SAXException {
    }

    @Override
    public void skippedEntity(String name) throws SAXException {
    }

    /**
     * Placeholder object whose span position records where an at-mention anchor started, together
     * with the id and name read from its attributes.
     */
    protected static class MentionSpan {
        public String id;
        public String name;

        public MentionSpan(String name, String id) {
            this.name = name;
            this.id = id;
        }
    }
}
