/*
 * Draws a percentage label centred on a progress bar, with the part of the label over the filled
 * section recoloured white. setProgress(float) stores the fractional progress and builds the
 * label. onDraw turns that progress into a pixel width and passes it, with the text position and
 * an offscreen bitmap, to drawText, which composites the two-colour text.
 */
package com.module.homelibrary.exchangeprogressbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TextProgressBar extends ProgressBar {
    public Rect textBounds;
    public Paint paint;
    public PorterDuffXfermode xfermode;
    /**
     * Only setProgress(float) updates text and progress; calling the inherited setProgress(int)
     * leaves both unchanged.
     */
    public String text = "0%";
    public String textColor = "#FF333333";
    public float progress;
    public float progressWidth;

    public TextProgressBar(Context context) {
        super(context);
        init();
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        textBounds = new Rect();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        paint.setColor(Color.parseColor(textColor));
        paint.setTextSize(24f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setXfermode(null);
        paint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Progress is a percentage: a 200 px wide bar at 45.5 gives a filled width of 91 px.
        progressWidth = getWidth() * this.progress / 100;
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // Text bounds are measured from the baseline origin, so subtracting their centre centres
        // the glyphs themselves. centerY is negative for text above the baseline, so y falls below
        // the middle of the view.
        int x = getWidth() / 2 - textBounds.centerX();
        int y = getHeight() / 2 - textBounds.centerY();
        // A new full-size bitmap is allocated on every draw and recycled at the end of drawText.
        Bitmap textBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas textCanvas = new Canvas(textBitmap);
        drawText(canvas, x, y, text, textBitmap, textCanvas);
    }

    public final void drawText(Canvas canvas, int x, int y, String text, Bitmap textBitmap, Canvas textCanvas) {
        paint.setColor(Color.parseColor(textColor));
        canvas.drawText(text, x, y, paint);
        textCanvas.drawText(text, x, y, paint);
        // SRC_IN keeps the source only where the destination already has alpha, so the white
        // rectangle paints just the text pixels to the left of progressWidth in the offscreen
        // copy.
        paint.setXfermode(xfermode);
        paint.setColor(Color.WHITE);
        textCanvas.drawRect(new RectF(0, 0, progressWidth, getHeight()), paint);
        // The bitmap is drawn over the plain text above, so the filled part shows white text and
        // the rest keeps the text colour.
        canvas.drawBitmap(textBitmap, 0, 0, null);
        // The paint is shared between draws, so without this reset the next canvas.drawText would
        // also use SRC_IN.
        paint.setXfermode(null);
        paint.setColor(Color.parseColor(textColor));
        textBitmap.recycle();
    }

    public synchronized void setProgress(float progress) {
        this.progress = progress;
        // The cast truncates toward zero: 45.9 shows "45%", and the bar receives 45.
        int intprogress = (int) progress;
        text = intprogress + "%";
        super.setProgress(intprogress);
    }
}
