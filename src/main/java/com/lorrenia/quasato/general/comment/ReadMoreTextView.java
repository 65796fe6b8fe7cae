/*
 * Shows text cut to a set number of lines, with a bold, optionally clickable suffix that switches
 * between collapsed and expanded forms. setText keeps the full text and calls refreshText, which
 * asks getTrimmedText to lay the text out with a DynamicLayout at the current width. When the text
 * runs past trimLines, calculateTrimIndex and getDesireLength cut the collapsed form so that " .."
 * plus the suffix fits on the last shown line without splitting an emoji. Width changes from
 * measuring or resizing rebuild the text, and a click on the suffix span toggles expanded and
 * rebuilds it as well.
 */
package com.lorrenia.quasato.general.comment;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.lorrenia.framework.utils.ScreenUtils;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.view.hashtag.HashTagView;
import com.lorrenia.quasato.general.view.hashtag.TagMovementMethod;
import com.lorrenia.quasato.general.view.hashtag.TagSpan;

public class ReadMoreTextView extends HashTagView {
  private ClickableTrimSpan clickSpan;
  private BeforeReadMoreClickListener beforeClickListener;
  private AfterReadMoreClickListener afterClickListener;

  /**
   * Holds -1 until a width is known, and setText falls back to the screen width. updateWidth
   * rebuilds the text only when the width actually changes.
   */
  private int lastWidth = -1;
  private boolean expanded = false;

  /**
   * The full text as last passed to setText; every rebuild starts from it, never from the trimmed
   * text currently shown.
   */
  private CharSequence originalText;
  private CharSequence trimCollapsedText;
  private CharSequence trimExpandedText;
  private TextView.BufferType bufferType;
  private int trimLines;
  private int colorClickableText;
  private boolean showTrimExpandedText;
  private boolean isTrimExpandedClick;

  /**
   * Char index where the collapsed text is cut, or -1 to keep the whole text.
   */
  private int trimEndIndex;

  private int lineCount;
  private int layoutWidth;
  private TextPaint textPaint;
  /**
   * Layout of originalText built in getTrimmedText. getValidLayout prefers it over the view's own
   * layout, so the cut is computed on the same layout that counted the lines.
   */
  private Layout dynamicLayout;

  public ReadMoreTextView(Context context) {
    this(context, null);
  }

  public ReadMoreTextView(Context context, AttributeSet attrs) {
    super(context, attrs);

    TypedArray a =
        context.obtainStyledAttributes(attrs, R.styleable.ReadMoreTextView);

    // When the attributes are absent, the suffixes default to the expand and shrink string
    // resources and trimLines defaults to 3.
    int trimCollapsedTextId =
        a.getResourceId(R.styleable.ReadMoreTextView_trimCollapsedText,
            R.string.expand);
    int trimExpandedTextId =
        a.getResourceId(R.styleable.ReadMoreTextView_trimExpandedText,
            R.string.shrink);

    trimCollapsedText = getResources().getString(trimCollapsedTextId);
    trimExpandedText = getResources().getString(trimExpandedTextId);

    trimLines = a.getInt(R.styleable.ReadMoreTextView_trimLines, 3);
    //默认颜色获取
    colorClickableText =
        a.getColor(R.styleable.ReadMoreTextView_colorClickableText, ContextCompat.getColor(context, R.color.comment_more));
    showTrimExpandedText = a.getBoolean(R.styleable.ReadMoreTextView_showTrimExpandedText, true);
    isTrimExpandedClick = a.getBoolean(R.styleable.ReadMoreTextView_isTrimExpandedClick, true);

    a.recycle();

    clickSpan = new ClickableTrimSpan();
    setMovementMethod(TagMovementMethod.getInstance());
    setFocusable(false);
    setClickable(false);
    setLongClickable(false);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    updateWidth(getMeasuredWidth());
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    updateWidth(w);
  }

  private void updateWidth(int targetWidth) {
    if (lastWidth != targetWidth) {
      lastWidth = targetWidth;
      refreshText();
    }
  }

  @Override
  public void setText(CharSequence text, TextView.BufferType type) {
    originalText = text;
    bufferType = type;
    // Before the first measure there is no width yet, so the screen width is used, and
    // getTrimmedText later subtracts the padding from it.
    if (lastWidth <= 0) lastWidth = ScreenUtils.getScreenWidth();
    refreshText();
  }

  private void refreshText() {
    // This calls the superclass setText directly; going through this class's setText would
    // overwrite originalText with the trimmed text.
    super.setText(getTrimmedText(), bufferType);
  }

  private CharSequence getTrimmedText() {
    if (TextUtils.isEmpty(originalText)) return originalText;
    Layout validLayout = getLayout();
    // The width is taken in this order: the current layout's width, else the measured width minus
    // horizontal padding, else lastWidth minus padding. With no width at all, the text is shown
    // untrimmed.
    if (validLayout != null && validLayout.getWidth() > 0) {
      layoutWidth = validLayout.getWidth();
    } else {
      if (getMeasuredWidth() == 0) {
        if (lastWidth == 0) return originalText;
        layoutWidth = lastWidth - getPaddingLeft() - getPaddingRight();
      } else {
        layoutWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
      }
    }
    //从文本宽度、画笔宽度、最大行数等获得缩略文本.
    textPaint = getPaint();
    lineCount = -1;

    if (expanded) {
      // Expanded text gets the shrink suffix only when it needs more than trimLines lines, so
      // short text never shows a toggle.
      if (!showTrimExpandedText) return originalText;

      dynamicLayout =
          new DynamicLayout(originalText, textPaint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
      lineCount = dynamicLayout.getLineCount();
      if (lineCount <= trimLines) {
        return originalText;
      } else {
        return buildExpandedText();
      }
    } else {
      dynamicLayout =
          new DynamicLayout(originalText, textPaint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
      lineCount = dynamicLayout.getLineCount();
      if (lineCount <= trimLines) {
        return originalText;
      } else {
        // The order matters here: calculateTrimIndex reads dynamicLayout and sets trimEndIndex,
        // which buildCollapsedText then uses.
        calculateTrimIndex();
        return buildCollapsedText();
      }
    }
  }

  private CharSequence buildCollapsedText() {
    int cutEndIndex = trimEndIndex;
    if (cutEndIndex < 0) cutEndIndex = originalText.length();

    // Keeps the spans of originalText up to the cut, then appends " .." and the suffix. For
    // example, a cut at 46 keeps chars 0 to 45.
    SpannableStringBuilder s = new SpannableStringBuilder(originalText, 0, cutEndIndex);
    s.append(" ..").append(trimCollapsedText);

    return applyTrimSpan(s, trimCollapsedText);
  }

  private CharSequence buildExpandedText() {
    if (showTrimExpandedText) {
      SpannableStringBuilder s = new SpannableStringBuilder(originalText, 0, originalText.length());

      // Unlike the collapsed form, the expanded suffix has no separator put before it.
      s.append(trimExpandedText);

      return applyTrimSpan(s, trimExpandedText);
    }
    return originalText;
  }

  /**
   * The spans cover exactly the last trimText.length() chars, so the suffix must be the final text
   * appended. The clickable span is added only when isTrimExpandedClick is set, while the bold
   * style is always added.
   */
  private CharSequence applyTrimSpan(SpannableStringBuilder s, CharSequence trimText) {
    if (isTrimExpandedClick) {
      s.setSpan(clickSpan, s.length() - trimText.length(), s.length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), s.length() - trimText.length(),
        s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    return s;
  }

  /**
   * These setters only store the value; it shows at the next rebuild, such as a new setText, a
   * width change or a click on the suffix.
   */
  public void setColorClickableText(int colorClickableText) {
    this.colorClickableText = colorClickableText;
  }

  public void setTrimCollapsedText(CharSequence trimCollapsedText) {
    this.trimCollapsedText = trimCollapsedText;
  }

  public void setTrimExpandedText(CharSequence trimExpandedText) {
    this.trimExpandedText = trimExpandedText;
  }

  public void setTrimLines(int trimLines) {
    this.trimLines = trimLines;
  }

  public void setIsExpanded(boolean isExpanded) {
    // Does not rebuild the text, so call it before setText for the state to take effect.
    expanded = isExpanded;
  }

  public boolean getIsExpanded() {
    return expanded;
  }

  public void setBeforeReadMoreClickListener(BeforeReadMoreClickListener readMoreClickListener) {
    beforeClickListener = readMoreClickListener;
  }

  public void setAfterReadMoreClickListener(AfterReadMoreClickListener readMoreClickListener) {
    afterClickListener = readMoreClickListener;
  }

  private void calculateTrimIndex() {
    Layout validLayout = getValidLayout();

    if (validLayout != null) {
      // With trimLines 0, the text is cut at the end of the first line and no room is made for the
      // suffix. With trimLines 3 and more lines than that, the cut is the end of line index 2
      // minus the chars the suffix needs.
      if (trimLines == 0) {
        trimEndIndex = validLayout.getLineEnd(0);
      } else if (trimLines > 0 && validLayout.getLineCount() > trimLines) {
        trimEndIndex = validLayout.getLineEnd(trimLines - 1);
        trimEndIndex -= getDesireLength();
      } else {
        // A value of -1 keeps the whole text, since buildCollapsedText turns it into
        // originalText.length().
        trimEndIndex = -1;
      }
    }
  }

  private int getDesireLength() {
    TextPaint paint = getPaint();
    float width = 0;
    int pos = 0;
    // This is the width that the appended " .." plus suffix needs. Chars are dropped from the end
    // of the last kept line until their measured width reaches it.
    float padding = paint.measureText(" .." + trimCollapsedText);
    Layout validLayout = getValidLayout();
    int startIndex = validLayout.getLineStart(trimLines - 1);

    // 查找表情区间
    SparseIntArray ranges = EmojiRanges.findEmojiRanges(originalText, startIndex, trimEndIndex - startIndex);

    // Step back from the line end until the suffix fits; an emoji is removed as a whole
    while (width < padding && pos < trimEndIndex - startIndex) {
      // Each step measures the text between start and end. For example, with a suffix width of 40
      // px and 12 px chars, the widths 12, 24, 36 and 48 stop the loop after four steps, so pos is
      // 4 and the cut moves from 50 to 46. The loop never passes startIndex, so the cut stays on
      // the last kept line.
      int end = trimEndIndex - pos;
      int start = trimEndIndex - pos - 1;
      // When end is inside or just after an emoji, start jumps to the emoji's first index, so the
      // whole emoji is measured and dropped in one step. For example, a two-char emoji at 48 with
      // end 50 gives start 48, and pos grows by 2.
      if (ranges.get(end, -1) != -1) {
        start = ranges.get(end, 0);
        if (start >= end) {
          pos++;
          continue;
        }
      }
      pos += end - start;
      width += paint.measureText(originalText.subSequence(start, end).toString());
    }

    // The result is a count of chars to remove, not pixels.
    return pos;
  }


  /**
   * onAfterClick is called with the new state after it flips, and before the text is rebuilt.
   */
  public interface AfterReadMoreClickListener {
    void onAfterClick(boolean isExpanded);
  }

  /**
   * Returning true from onBeforeClick stops the toggle: neither the state nor the text changes,
   * and onAfterClick is not called.
   */
  public interface BeforeReadMoreClickListener {
    boolean onBeforeClick(boolean isExpanded);
  }

  public class ClickableTrimSpan extends TagSpan {
    @Override
    public void onClick(View widget) {
      if (beforeClickListener == null || !beforeClickListener.onBeforeClick(expanded)) {
        expanded = !expanded;
        if (afterClickListener != null) afterClickListener.onAfterClick(expanded);
        refreshText();
      }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
      // Only the color is set on the paint; the bold comes from the separate StyleSpan.
      ds.setColor(colorClickableText);
    }
  }

  private Layout getValidLayout() {
    // Falls back to the view's own layout while no DynamicLayout has been built.
    return dynamicLayout != null ? dynamicLayout : getLayout();
  }
}
