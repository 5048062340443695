/*
 * Draws a page of text that has already been cut into lines: each piece between newlines is drawn
 * at the left padding, one line height below the one before. No wrapping is done here, so
 * lineWidth and linesPerPage give the room that the cutting must respect.
 */
package com.normero.yuanqu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text area of a reader page. PageUtils cuts a chapter into lines that fit its width and pages of as
 * many lines as its height holds; it draws a page's lines one a row at its line height, as they were cut,
 * so no line is wrapped again and none falls off the bottom.
 */
public class ReadView extends TextView {

    public ReadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Width one line may take. */
    public int lineWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /** Lines one page holds at the current text size (at least one). */
    public int linesPerPage() {
        // Integer division drops a partial last row: 1000 px of room at a 48 px line height gives
        // 20 lines, not 21.
        return Math.max(1, (getHeight() - getPaddingTop() - getPaddingBottom()) / getLineHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        // The ascent is negative, so subtracting it puts the first row's top at the top padding.
        float y = getPaddingTop() - paint.getFontMetrics().ascent;
        for (String line : getText().toString().split("\n")) {
            canvas.drawText(line, getPaddingLeft(), y, paint);
            y += getLineHeight();
        }
    }
}
