/*
 * Custom view that draws a filled circle in the largest centred square and writes text centred on
 * it. Content, text color and text size can come from XML attributes, while background color and
 * typeface can be changed only through setters. Each setter stores the value, pushes it into the
 * matching Paint and invalidates the view. onDraw reads only those paints, the content and the
 * size computed in onMeasure.
 */
package com.lorrenia.quasato.connect.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;

public class TextAvatar extends View {

	private static int DEFAULT_TEXT_COLOR = 0xffffffff;
	/**
	 * Treated as pixels, because getDimension returns pixels and TextPaint.setTextSize takes them.
	 */
	private static float DEFAULT_TEXT_SIZE = 25;
	private static String DEFAULT_CONTENT = "";
	/**
	 * Not read from XML; only setBackgroundColor changes it.
	 */
	private int backgroundColor = ResourceUtils.getColor2(R.color.st_pink);
	private int textColor = DEFAULT_TEXT_COLOR;
	private String content = DEFAULT_CONTENT;
	private float textSize = DEFAULT_TEXT_SIZE;
	private Typeface typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
	private TextPaint textPaint;
	private Paint backgroundPaint;
	private RectF bounds;
	private int size;

	public TextAvatar(Context context) {
		this(context, null);
	}

	public TextAvatar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TextAvatar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		TypedArray attr = getContext()
				.obtainStyledAttributes(attrs, R.styleable.TextAvatar, defStyle, 0);
		// Indices into R.styleable.TextAvatar: content, text color, text size
		if (attr.hasValue(0)) {
			// When the attribute is absent, the empty default content is kept.
			content = attr.getString(0);
		}
		textColor = attr.getColor(1, DEFAULT_TEXT_COLOR);
		textSize = attr.getDimension(2, DEFAULT_TEXT_SIZE);
		attr.recycle();
		textPaint = new TextPaint();
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTypeface(typeface);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setLinearText(true);
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);
		backgroundPaint = new Paint();
		backgroundPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		backgroundPaint.setStyle(Paint.Style.FILL);
		backgroundPaint.setColor(backgroundColor);
		bounds = new RectF();
	}

	private void updateTextPaint() {
		textPaint.setTypeface(typeface);
		textPaint.setTextSize(textSize);
		textPaint.setColor(textColor);
		invalidate();
	}

	private void updateBackgroundPaint() {
		backgroundPaint.setColor(backgroundColor);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 100 is the fallback size: resolveSize returns it for an unspecified spec, caps it at the
		// limit for an at-most spec, and uses the spec size for an exact spec. For example, an
		// exact 200 by 100 spec measures 200 by 100, and size becomes 100.
		int width = resolveSize(100, widthMeasureSpec);
		int height = resolveSize(100, heightMeasureSpec);
		size = Math.min(width, height);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		bounds.set(0, 0, size, size);
		// Centres the square: for a 200 by 100 view with size 100 it shifts by (50, 0), so the
		// circle is centred at (100, 50).
		bounds.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
		float cx = bounds.centerX();
		float cy = bounds.centerY();
		int x = (int) cx;
		// ascent is negative, so this moves the baseline down by half the text height to centre
		// the text vertically. For example, ascent -20 and descent 5 put the baseline 7.5 below
		// cy.
		int y = (int) (cy - (textPaint.descent() + textPaint.ascent()) / 2);
		canvas.drawOval(bounds, backgroundPaint);
		canvas.drawText(content, x, y, textPaint);
	}

	public void setContent(String content) {
		this.content = content;
		invalidate();
	}

	@Override
	public void setBackgroundColor(int color) {
		this.backgroundColor = color;
		updateBackgroundPaint();
	}

	public void setTextSize(float size) {
		textSize = size;
		updateTextPaint();
	}

	public void setTextTypeface(Typeface typeface) {
		this.typeface = typeface;
		updateTextPaint();
	}

	public void setTextColor(int color) {
		textColor = color;
		updateTextPaint();
	}
}
