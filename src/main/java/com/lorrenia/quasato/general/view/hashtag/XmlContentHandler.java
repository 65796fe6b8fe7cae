/*
 * Turns a markup string into a Spanned. The input is wrapped in a root element and fed through a
 * SAX reader, with this class as the handler, and every text run is appended to one
 * SpannableStringBuilder. Start tags "a" and "ht" drop zero-width marks at the current end of the
 * output. Their end tags look up the last mark of each kind, append any display text, and swap the
 * mark for a clickable span colored from the config. Other tags go to an optional TagHandler,
 * paragraph spans are trimmed after parsing, and if anything throws, the unstyled input comes
 * back.
 */
package com.lorrenia.quasato.general.view.hashtag;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.ParagraphStyle;
import android.util.Log;

import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.general.R;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * 简单的xml标签生成span的方法类
 */
public class XmlContentHandler implements ContentHandler {

    /**
     * 把xml内容转化为spanable对象
     *
     * @param xml    string of xml document
     * @param config the config of hastTag/atTag/Topic/Link tag
     * @return result Spanned
     */
    public static Spanned fromXml(CharSequence xml, HashTagConfig config) {
        // Passes no TagHandler, so elements other than "a" and "ht" add nothing but their inner
        // text.
        return fromXml(xml, null, config);
    }

    public static Spanned fromXml(CharSequence xml, TagHandler tagHandler, HashTagConfig config) {
        LogUtils2.d("XmlContentHandler", "fromXml: source = " + xml);
        XMLReader xmlReader = null;
        try {
            // Tries the TagSoup parser by class name first. If it cannot be created, the exception
            // is only logged and xmlReader stays null, which selects the JAXP fallback below.
            xmlReader = XMLReaderFactory.createXMLReader("org.ccil.cowan.tagsoup.Parser");
        } catch (SAXException e) {
            LogUtils2.e("XmlContentHandler", "org.ccil.cowan.tagsoup.Parser : " + e.getLocalizedMessage());
        }
        if (xmlReader == null) {
            try {
                SAXParserFactory factory = SAXParserFactory.newInstance();
                // Namespace awareness makes the reader fill in localName, which startElement and
                // endElement pass on as the tag name.
                factory.setNamespaceAware(true);
                xmlReader = factory.newSAXParser().getXMLReader();
                // 禁止解析外部实体
                xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Spanned spanedText;
        try {
            // The root wrapper gives the reader a single document element, so bare text or several
            // sibling tags still parse. For example, "hi <a type=\"link\">x</a>" becomes "<root>hi
            // <a ...>x</a></root>". The root element itself goes to the TagHandler when one is
            // given.
            XmlContentHandler contentHandler = new XmlContentHandler("<root>" + xml + "</root>", tagHandler, xmlReader, config);
            spanedText = contentHandler.parse();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns the raw input, tags included, as plain text. This includes a
            // null reader, which fails at setContentHandler inside parse().
            spanedText = new SpannableString(xml);
        }
        return spanedText;
    }

    /**
     * xml 的源文件
     */
    private String source;
    /**
     * 构造输出SpannableStringBuilder
     */
    private SpannableStringBuilder output;
    /**
     * 收集并处理标签
     */
    private TagHandler tagHandler;
    /**
     * xml解析器
     */
    private XMLReader xmlReader;

    /**
     * hashtag 配置
     */
    private HashTagConfig config;

    /**
     * 构造器
     *
     * @param xml        xml文档
     * @param TagHandler 标签处理
     */
    public XmlContentHandler(String xml, TagHandler TagHandler, XMLReader parser, HashTagConfig config) {
        source = xml;
        output = new SpannableStringBuilder();
        tagHandler = TagHandler;
        xmlReader = parser;
        this.config = config;
    }

    /**
     * Use SAX to parse the XML file.
     *
     * @return 返回一个Spanned
     * @throws Exception
     */
    public Spanned parse() throws Exception {
        // The output is never cleared, so each instance is meant to be parsed once; a second parse
        // would append to the first result.
        xmlReader.setContentHandler(this);
        xmlReader.parse(new InputSource(new StringReader(source)));

        // Only a TagHandler can add paragraph spans here, since the "a" and "ht" paths never
        // create them.
        Object[] spans = output.getSpans(0, output.length(), ParagraphStyle.class);
        for (int i = 0; i < spans.length; i++) {
            int start = output.getSpanStart(spans[i]);
            int end = output.getSpanEnd(spans[i]);
            // The guard keeps charAt from reading index -1 when a span ends at 0 or 1.
            if (end - 2 >= 0) {
                if (output.charAt(end - 1) == '\n' &&
                        output.charAt(end - 2) == '\n') {
                    // A span that ends in a blank line loses one newline. For example, a span over
                    // "ab\n\n" covering 0..4 is reset to 0..3.
                    end--;
                }
            }
            // Spans that end up empty are dropped instead of being re-set with zero length.
            if (end == start) {
                output.removeSpan(spans[i]);
            } else {
                output.setSpan(spans[i], start, end,
                        Spannable.SPAN_PARAGRAPH);
            }
        }
        return output;
    }

    /**
     * 处理每一个标签的起始
     */
    private void handleStartTag(String tag, Attributes attributes) {
        LogUtils2.d("XmlContentHandler", "handleStartTag tag = " + tag);
        // Matching ignores case, and "a" and "ht" never reach the TagHandler, even when one is
        // set.
        if (tag.equalsIgnoreCase("a")) {
            openAnchor(output, attributes);
        } else if (tag.equalsIgnoreCase("ht")) {
            openHashtag(output, attributes);
        } else if (tagHandler != null) {
            tagHandler.handleTag(true, tag, output, xmlReader);
        }
    }

    /**
     * 处理每一个标签的结束
     */
    private void handleEndTag(String tag) {
        LogUtils2.d("XmlContentHandler", "handleEndTag tag = " + tag);
        if (tag.equalsIgnoreCase("a")) {
            closeAnchor(output);
        } else if (tag.equalsIgnoreCase("ht")) {
            closeHashtag(output);
        } else if (tagHandler != null) {
            tagHandler.handleTag(false, tag, output, xmlReader);
        }
    }

    /**
     * 打开Anchor 创建SPAN 并推入栈中
     *
     * @param text
     * @param attributes
     */
    private void openAnchor(Editable text, Attributes attributes) {
        // Attributes are read with an empty namespace URI. A missing or unknown type adds no mark,
        // so the matching close only sees marks that are already in the text.
        String type = attributes.getValue("", "type");
        if ("at".equals(type)) {
            String id = attributes.getValue("", "id");
            String name = attributes.getValue("", "stage_name");
            attachMark(text, new AtSpan(name, id));
        } else if ("topic".equals(type)) {
            String id = attributes.getValue("", "id");
            String link = attributes.getValue("", "deeplink");
            attachMark(text, new TopicSpan(link, id));
        } else if ("link".equals(type)) {
            String href = attributes.getValue("", "href");
            attachMark(text, new LinkSpan(href));
        }
    }

    /**
     * 标签结束 取出并替换SPANS
     *
     * @param text
     */
    private void closeAnchor(Editable text) {
        // All three kinds are looked up on every close, not just the kind its start tag added. So
        // one close can convert several marks at once.
        AtSpan atSpan = findLastSpan(text, AtSpan.class);
        TopicSpan topicSpan = findLastSpan(text, TopicSpan.class);
        LinkSpan linkSpan = findLastSpan(text, LinkSpan.class);
        // A mention needs a non-null id and a non-empty name. "@" plus the name is appended after
        // the inner text, so the span runs from the mark to the new end. For example, a mark at 5
        // with no inner text and the name "bob" gives a span over 5..9. Without a config, the text
        // is still appended but the mark is removed.
        if (atSpan != null && atSpan.id != null && !TextUtils.isEmpty(atSpan.name)) {
            text.append("@").append(atSpan.name);
            if (config != null) {
                replaceMarkWithSpans(text,
                        atSpan,
                        new AtTagSpan(atSpan, config.atTagListener, config.normalTagColor == null ? 0 : config.normalTagColor, config.pressedTagColor == null ? 0 : config.pressedTagColor));
            } else {
                text.removeSpan(atSpan);
            }
        }
        // A topic appends no text; its span covers only the element's inner text. A click opens
        // item.link through the deep link handler, but only when the link is non-empty.
        if (topicSpan != null && config != null) {
            replaceMarkWithSpans(text, topicSpan,
                    new TagItemSpan(topicSpan, (v, item) -> {
                        if (!TextUtils.isEmpty(item.link)) {
                            DeepLinkHandler.INSTANCE.openUrl(App.INSTANCE, item.link);
                        }
                    }, config.normalTagColor == null ? 0 : config.normalTagColor, config.pressedTagColor == null ? 0 : config.pressedTagColor));
        }
        if (linkSpan != null && linkSpan.href != null && !TextUtils.isEmpty(linkSpan.href) && config != null) {
            // The icon is inserted at the mark's start, before the link text, and the replacement
            // span then runs from the mark to the end of the output.
            text.insert(text.getSpanStart(linkSpan), createLinkIcon());
            replaceMarkWithSpans(text, linkSpan,
                    new LinkTagSpan(linkSpan, (view, span) -> DeepLinkHandler.INSTANCE.openUrl(App.INSTANCE, span.href), config.normalTagColor == null ? 0 : config.normalTagColor, config.pressedTagColor == null ? 0 : config.pressedTagColor));
        }
    }

    private SpannableString createLinkIcon() {
        // The first character is drawn as the image by the ImageSpan. The space stays as ordinary
        // text between the icon and the link text.
        SpannableString linkSpanString = new SpannableString("L ");//占位符合并，插入图标
        Drawable linkIconDrawable = ResourceUtils.getDrawable2(R.drawable.icon_feed_link);
        // The drawable needs bounds before an ImageSpan can draw it; here it is a 12dp square
        // aligned to the text baseline.
        int size = DensityUtils.dp2px(12.0F);
        linkIconDrawable.setBounds(0, 0, size, size);
        ImageSpan iconSpan = new ImageSpan(linkIconDrawable, ImageSpan.ALIGN_BASELINE);
        linkSpanString.setSpan(iconSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return linkSpanString;
    }

    /**
     * 打开Hashtag 创建SPAN 并推入栈中
     */
    private void openHashtag(Editable text, Attributes attributes) {
        Log.d("XmlContentHandler", "startHTag: text = " + text);
        String type = attributes.getValue("", "type");
        // Only type "hashtag" creates a mark; other "ht" types leave no mark behind.
        if ("hashtag".equals(type)) {
            String url = attributes.getValue("", "url");
            String name = attributes.getValue("", "tagname");
            attachMark(text, new HashtagSpan(name, url));
        }
    }

    /**
     * 标签结束 取出并替换SPANS
     */
    private void closeHashtag(Editable text) {
        Log.d("XmlContentHandler", "endHTag: text = " + text);
        HashtagSpan lastSpan = findLastSpan(text, HashtagSpan.class);
        // The mark needs a non-null url and a non-empty name. The name is appended after any inner
        // text, and the span covers both.
        if (lastSpan != null && lastSpan.url != null && !TextUtils.isEmpty(lastSpan.name)) {
            text.append(lastSpan.name);
            if (config != null) {
                replaceMarkWithSpans(text, lastSpan,
                        new HashTagSpan(lastSpan, config.hashTagListener, config.normalTagColor == null ? 0 : config.normalTagColor, config.pressedTagColor == null ? 0 : config.pressedTagColor));
            }
        }
    }

    /**
     * 添加一个标记
     */
    private void attachMark(Editable text, Object mark) {
        // The zero-length mark sits at the current end, which is where the element's inner text
        // will start once characters() appends it.
        int len = text.length();
        text.setSpan(mark, len, len, Spanned.SPAN_MARK_MARK);
    }

    /**
     * 找到一个标记
     */
    private static <T> T findLastSpan(Spanned text, Class<T> kind) {
        // The last span in returned order is used, not necessarily the one opened by the matching
        // start tag. Apart from mention marks whose name was appended, marks left without a
        // config stay in the text and can be found again.
        T[] objs = text.getSpans(0, text.length(), kind);
        // Returns null when no mark of that kind is present.
        return objs.length == 0 ? null : objs[objs.length - 1];
    }

    /**
     * 标记转换成span
     */
    private static void replaceMarkWithSpans(Spannable text, Object mark,
                                             Object... spans) {
        // The mark is read and removed before the end is measured, so the new span covers
        // everything from the mark to the current end of the text.
        int where = text.getSpanStart(mark);
        text.removeSpan(mark);
        int len = text.length();
        // An empty range gets no span. For example, a mark at 3 in text of length 3 has no text
        // after it, so the mark is simply dropped.
        if (where != len) {
            Object[] spanArray = spans;
            int count = spans.length;

            for (int i = 0; i < count; ++i) {
                Object span = spanArray[i];
                // EXCLUSIVE_EXCLUSIVE keeps text added later at either edge from joining the span.
                text.setSpan(span, where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

    }

    /**
     * This handler needs no document-level callbacks, so these stay empty.
     */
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

    /**
     * The element name passed on is the local name without any prefix; qName is not used.
     */
    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        // 标签开始,通过标签类型处理元素
        handleStartTag(localName, attributes);
    }


    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        //标签结束,处理文本元素
        handleEndTag(localName);
    }


    /**
     * <code>节点之间的文本</code>
     */
    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // This copies the slice start..start+length. A run of text may arrive over several calls,
        // and each one is appended in order.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            char c = ch[i + start];
            sb.append(c);
        }
        this.output.append(sb);
    }

    /**
     * Whitespace the reader reports as ignorable is dropped, unlike text delivered to
     * characters().
     */
    @Override
    public void ignorableWhitespace(char[] ch, int start, int length)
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
     * 标签处理。
     */
    public interface TagHandler {
        /**
         * 当FromXml对象遇到的一个自定义标签时，FromXml执行此方法。
         * 以XHTML定义为例，如果你要处理一个
         * <code><strong></code>标签，需要<code>tag</code>参数的值为"strong" 和<code>opening</code>为true。当解析到这个标签的结束时，<code>opening</code>值应该为false.
         *
         * @param tag          要处理标签的名称。
         * @param output       给spannable输出的句柄，决定这个标签如何被处理视觉上的。例如，给span附加到所封闭的文本。
         * @param xmlReader    此xml读取器，主要做特殊处理例如附加自定义的handler给这个读取。
         * @param opening      true代表开始标签，false代表结束标签。
         */
        public void handleTag(boolean opening, String tag,
                              Editable output, XMLReader xmlReader);
    }

    /**
     * 提供@好友span
     */
    public static class AtSpan {
        /**
         * closeAnchor reads these fields directly: the name becomes the "@" text, and the id must
         * be non-null before anything is rendered.
         */
        String name;
        String id;

        public AtSpan(String name, String id) {
            this.name = name;
            this.id = id;
        }
    }

    /**
     * 提供话题标签span
     */
    public static class TopicSpan {
        /**
         * The link is what a click on the finished topic span opens; the id is stored but not read
         * in this class.
         */
        String link;
        String id;

        public TopicSpan(String link, String id) {
            this.link = link;
            this.id = id;
        }
    }

    /**
     * 提供普通链接span
     */
    public static class LinkSpan {
        /**
         * The href must be non-empty, or no icon or span is added for the link.
         */
        String href;

        public LinkSpan(String href) {
            this.href = href;
        }
    }

    /**
     * 提供hashtag span
     */
    public static class HashtagSpan {
        /**
         * closeHashtag appends the name and needs a non-null url; the getters expose both values
         * to other classes.
         */
        private String name;
        private String url;

        public HashtagSpan(String name, String url) {
            this.name = name;
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }

}
