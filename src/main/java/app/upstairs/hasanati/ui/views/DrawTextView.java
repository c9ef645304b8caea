/*
 * Draws outlined text by running the TextView's own onDraw twice. The first pass uses a stroke
 * paint with round joins in the outline color, and the second is the normal fill. The outline
 * settings come from the StrokedTextAttrs styleable, and the setters invalidate to redraw.
 * Swapping colors inside onDraw would itself ask for a new draw, so a flag blocks that while the
 * outline pass runs.
 */
package app.upstairs.hasanati.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.upstairs.hasanati.R;

/**
 * TextView drawn twice: first the outline (stroke color and width in pixels), then the normal fill
 * on top. The hint gets its own stroke when the text is empty.
 */
public class DrawTextView extends AppCompatTextView {
    /**
     * Defaults of transparent and zero width mean no outline pass runs unless a width above 0 is
     * set.
     */
    private int strokeColor = Color.TRANSPARENT;
    private int strokeWidth = 0;
    private int hintStrokeColor = Color.TRANSPARENT;
    private int hintStrokeWidth = 0;
    /** Set while the outline pass swaps the text colors, so that swap does not redraw again. */
    private boolean drawingStroke = false;

    public DrawTextView(Context context) {
        super(context);
    }

    public DrawTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes that are absent keep the field defaults, which are passed as the fallbacks.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokedTextAttrs);
        strokeColor = a.getColor(R.styleable.StrokedTextAttrs_textStrokeColor, strokeColor);
        strokeWidth = a.getDimensionPixelSize(R.styleable.StrokedTextAttrs_textStrokeWidth, strokeWidth);
        hintStrokeColor = a.getColor(R.styleable.StrokedTextAttrs_textHintStrokeColor, hintStrokeColor);
        hintStrokeWidth = a.getDimensionPixelSize(R.styleable.StrokedTextAttrs_textHintStrokeWidth, hintStrokeWidth);
        // The TypedArray must be recycled after the reads; none of the values are read from it
        // later.
        a.recycle();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
        invalidate();
    }

    @Override
    public void invalidate() {
        // setTextColor and setHintTextColor call invalidate. Requests made between the two flag
        // writes in onDraw are dropped, and all others pass through.
        if (!drawingStroke) {
            super.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // TextView draws the hint only when the text is empty, so the hint's own stroke settings
        // apply then; for example, empty text with a hint and a hintStrokeWidth of 0 draws no
        // outline.
        boolean hint = getText().length() == 0 && getHint() != null;
        int width = hint ? hintStrokeWidth : strokeWidth;
        if (width > 0) {
            // The current color list is saved so it can be put back after the outline pass.
            ColorStateList colors = hint ? getHintTextColors() : getTextColors();
            TextPaint paint = getPaint();
            drawingStroke = true;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(width);
            // Only the color list in use is swapped, so the outline pass draws the same glyphs in
            // the outline color.
            if (hint) setHintTextColor(hintStrokeColor); else setTextColor(strokeColor);
            super.onDraw(canvas);
            // The paint goes back to FILL before the colors are restored, so the last pass draws
            // solid text over the outline.
            paint.setStyle(Paint.Style.FILL);
            if (hint) setHintTextColor(colors); else setTextColor(colors);
            drawingStroke = false;
        }
        // Runs on every draw: on its own when there is no outline, otherwise on top of the outline
        // pass.
        super.onDraw(canvas);
    }
}
