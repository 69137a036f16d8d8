/*
 * Text view whose text is painted with a horizontal two-color gradient spanning the view's width.
 * Colors come from the GradientColor styleable at construction, and onDraw rebuilds the gradient
 * and draws the text itself, centered by its measured bounds.
 */
package com.lanvelia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.lanvelia.R;

public class GradientColorTextView extends AppCompatTextView {

    public int startColor;
    public int endColor;

    public int viewWidth = 0;

    public Paint paint;
    public LinearGradient gradient;
    public Rect textBounds = new Rect();

    public GradientColorTextView(@NonNull Context context) {
        super(context);
        initColors(context, null);
    }

    public GradientColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColors(context, attrs);
    }

    public GradientColorTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initColors(context, attrs);
    }

    public final void initColors(Context context, AttributeSet attrs) {
        // Missing startColor or endColor attributes fall back to the defaults below; attrs may be
        // null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientColor);
        startColor = typedArray.getColor(R.styleable.GradientColor_startColor, Color.parseColor("#FFB846"));
        endColor = typedArray.getColor(R.styleable.GradientColor_endColor, Color.parseColor("#FCCD86"));
        typedArray.recycle();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        viewWidth = getMeasuredWidth();
        paint = getPaint();
        String paintMessage = getText().toString();

        paint.getTextBounds(paintMessage, 0, paintMessage.length(), textBounds);

        // Rebuilt on every draw so width changes are picked up; the shader stays set on the
        // TextView's own paint.
        gradient = new LinearGradient(0, 0, viewWidth, 0, new int[]{startColor, endColor}, null, Shader.TileMode.REPEAT);

        paint.setShader(gradient);

        // Integer math: width 200 and text width 81 give x = 100 - 40 - 3 = 57; y adds half the
        // text height to the center so the baseline sits below it.
        canvas.drawText(paintMessage, getMeasuredWidth() / 2 - textBounds.width() / 2 - 3,
                getMeasuredHeight() / 2 + textBounds.height() / 2, paint);

    }
}
