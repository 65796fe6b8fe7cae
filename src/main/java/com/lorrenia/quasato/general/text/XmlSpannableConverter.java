package com.lorrenia.quasato.general.text;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.XMLReader;

import java.io.StringReader;

/**
 * Turns a message's markup into styled text. The text of the markup is kept; a mention,
 * {@code <a type="at" id="..." stage_name="..."/>}, is marked with a {@link MentionTag} while it is
 * read, and at its end {@link #handleTag} decides what it becomes (a subclass appends the name
 * and sets its span from the mark). Other elements go to the {@link TagHandler}, when there is one.
 */
public abstract class XmlSpannableConverter implements ContentHandler {

    /** Handles the elements that are not mentions. */
    public interface TagHandler {
        void handleTag(boolean opening, String tag, Editable output, XMLReader reader);
    }

    /** Marks where a mention starts: the user's id and name. */
    public static class MentionTag {
        public final String uid;
        public final String nick;

        public MentionTag(String uid, String nick) {
            this.uid = uid;
            this.nick = nick;
        }
    }

    private final String source;
    private final TagHandler tagHandler;
    private final XMLReader reader;
    private final SpannableStringBuilder output = new SpannableStringBuilder();

    public XmlSpannableConverter(String xml, TagHandler handler, XMLReader parser) {
        this.source = xml;
        this.tagHandler = handler;
        this.reader = parser;
    }

    /** Parses the markup; throws when it cannot be read. */
    public Spanned convert() throws Exception {
        reader.setContentHandler(this);
        reader.parse(new InputSource(new StringReader("<root>" + source + "</root>")));
        return output;
    }

    /** Called at the end of a mention, with the text read so far. */
    protected abstract void handleTag(Editable output);

    /** The last span of the kind in the text, or null. */
    protected static <T> T getLast(Spanned text, Class<T> kind) {
        T[] spans = text.getSpans(0, text.length(), kind);
        return spans.length == 0 ? null : spans[spans.length - 1];
    }

    /** Replaces the mark with the span, from where the mark was set to the end of the text. */
    protected static void setSpanFromMark(Editable text, Object mark, Object span) {
        int start = text.getSpanStart(mark);
        text.removeSpan(mark);
        int end = text.length();
        if (start >= 0 && start != end) {
            text.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        String tag = localName == null || localName.isEmpty() ? qName : localName;
        if (tag.equalsIgnoreCase("a")) {
            if ("at".equals(attributes.getValue("type"))) {
                MentionTag mark = new MentionTag(attributes.getValue("id"), attributes.getValue("stage_name"));
                int length = output.length();
                output.setSpan(mark, length, length, Spannable.SPAN_MARK_MARK);
            }
        } else if (tagHandler != null) {
            tagHandler.handleTag(true, tag, output, reader);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String tag = localName == null || localName.isEmpty() ? qName : localName;
        if (tag.equalsIgnoreCase("a")) {
            handleTag(output);
        } else if (tagHandler != null) {
            tagHandler.handleTag(false, tag, output, reader);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        output.append(new String(ch, start, length));
    }

    @Override
    public void setDocumentLocator(Locator locator) {
    }

    @Override
    public void startDocument() {
    }

    @Override
    public void endDocument() {
    }

    @Override
    public void startPrefixMapping(String prefix, String uri) {
    }

    @Override
    public void endPrefixMapping(String prefix) {
    }

    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) {
    }

    @Override
    public void processingInstruction(String target, String data) {
    }

    @Override
    public void skippedEntity(String name) {
    }
}
