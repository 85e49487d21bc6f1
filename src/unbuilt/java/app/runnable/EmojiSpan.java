/*
 * Draws one emoji as a replacement span. getSize sizes it by scaling the emoji's stored width to
 * the current font height. draw fills an optional background and then paints the emoji's two chars
 * in the metadata's typeface. draw takes its background width from the width field that the last
 * getSize call stored.
 */
package app.runnable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ReplacementSpan;

import app.checks.Checks;
import app.ui.MetadataEntry;

import java.nio.ByteBuffer;

public final class EmojiSpan extends ReplacementSpan {
    public final EmojiMetadata metadata;
    /**
     * Created on first need and reused, so draw does not allocate a paint each time styled text is
     * drawn.
     */
    public TextPaint paint;
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    /**
     * Starts at -1 and holds the width from the last getSize call.
     */
    public short width = -1;
    public float scale = 1.0f;

    public EmojiSpan(EmojiMetadata emojiMetadata) {
        Checks.checkNotNull(emojiMetadata, "rasterizer cannot be null");
        this.metadata = emojiMetadata;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        TextPaint textPaint = null;
        if (charSequence instanceof Spanned) {
            CharacterStyle[] spans = ((Spanned) charSequence).getSpans(start, end, CharacterStyle.class);
            // Other character styles cover this range, so the given paint is copied into the
            // cached TextPaint and each style updates it. This lets colors and background from the
            // surrounding spans apply to the emoji.
            if (spans.length != 0 && (spans.length != 1 || spans[0] != this)) {
                textPaint = this.paint;
                if (textPaint == null) {
                    textPaint = new TextPaint();
                    this.paint = textPaint;
                }
                textPaint.set(paint);
                for (CharacterStyle characterStyle : spans) {
                    characterStyle.updateDrawState(textPaint);
                }
            } else if (paint instanceof TextPaint) {
                textPaint = (TextPaint) paint;
            }
        } else if (paint instanceof TextPaint) {
            textPaint = (TextPaint) paint;
        }
        Paint drawPaint = textPaint;
        // A bgColor of 0 means no background. Otherwise a rectangle of the span's width is filled,
        // and the paint's color and style are restored afterwards so the text draw below is
        // unaffected.
        if (drawPaint != null && textPaint.bgColor != 0) {
            float right = this.width + x;
            int color = drawPaint.getColor();
            Paint.Style style = drawPaint.getStyle();
            drawPaint.setColor(textPaint.bgColor);
            drawPaint.setStyle(Paint.Style.FILL);
            float rectTop = top;
            float rectBottom = bottom;
            canvas.drawRect(x, rectTop, right, rectBottom, drawPaint);
            drawPaint.setStyle(style);
            drawPaint.setColor(color);
        }
        EmojiManager.getInstance();
        float baseline = y;
        if (drawPaint == null) {
            // No TextPaint was found, so the caller's plain paint is used as is.
            drawPaint = paint;
        }
        EmojiMetadata emojiMetadata = this.metadata;
        androidx.work.impl.model.i repository = emojiMetadata.metadata;
        Typeface typeface = (Typeface) repository.d;
        Typeface previousTypeface = drawPaint.getTypeface();
        drawPaint.setTypeface(typeface);
        // Each emoji takes two chars in the shared char array, so index 5 draws chars 10 and 11;
        // the previous typeface is put back right after.
        canvas.drawText((char[]) repository.b, emojiMetadata.index * 2, 2, x, baseline, drawPaint);
        drawPaint.setTypeface(previousTypeface);
    }

    // Scales the glyph width to the height of the current font.
    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Paint.FontMetricsInt metrics = this.fontMetrics;
        paint.getFontMetricsInt(metrics);
        // For example, ascent -30 and descent 10 give 40. A field 14 value of 20 then makes scale
        // 2.0, and a field 12 value of 21 yields a width of 42.
        int fontHeight = Math.abs(metrics.descent - metrics.ascent);
        EmojiMetadata emojiMetadata = this.metadata;
        MetadataEntry table = emojiMetadata.getTable();
        int heightOffset = table.fieldOffset(14);
        this.scale = (fontHeight * 1.0f) / (heightOffset != 0 ? ((ByteBuffer) table.buffer).getShort(heightOffset + table.position) : (short) 0);
        MetadataEntry table2 = emojiMetadata.getTable();
        int heightOffset2 = table2.fieldOffset(14);
        if (heightOffset2 != 0) {
            ((ByteBuffer) table2.buffer).getShort(heightOffset2 + table2.position);
        }
        MetadataEntry table3 = emojiMetadata.getTable();
        int widthOffset = table3.fieldOffset(12);
        short glyphWidth = widthOffset != 0 ? ((ByteBuffer) table3.buffer).getShort(table3.position + widthOffset) : (short) 0;
        // The cast drops any fraction, e.g. 1.5 × 21 = 31.5 becomes 31.
        short scaledWidth = (short) (int) (this.scale * glyphWidth);
        this.width = scaledWidth;
        if (fontMetricsInt != null) {
            // The caller gets the font's own metrics, so the emoji does not change the line's
            // height.
            Paint.FontMetricsInt source = this.fontMetrics;
            fontMetricsInt.ascent = source.ascent;
            fontMetricsInt.descent = source.descent;
            fontMetricsInt.top = source.top;
            fontMetricsInt.bottom = source.bottom;
        }
        return scaledWidth;
    }
}
