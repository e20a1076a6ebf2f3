/*
 * Draws a flat bar along the top edge whose length follows a progress value from 0 to 100.
 * setProgress stores the value and invalidates the view, so onDraw repaints at the new length.
 */
package com.dravevel.jingguan.web;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dravevel.jingguan.R;

public class WebViewProgressBar extends View {

    private Paint paint;
    /**
     * Starts at 1, so a bar drawn before any update is 1 percent of the width.
     */
    private int progress = 1;
    private static final int HEIGHT = 5;

    private static final int[] colors = { };

    public WebViewProgressBar(Context context) {
        super(context);

        paint =new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(HEIGHT);
        paint.setAntiAlias(true);
        paint.setColor(context.getResources().getColor(R.color.gray_line));

    }
    public WebViewProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint =new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(HEIGHT);
        paint.setAntiAlias(true);
        paint.setColor(context.getResources().getColor(R.color.gray_line));
    }



    public void setProgress(int progress){
        this.progress = progress;
        invalidate();
    }

    /**
     * Width is multiplied before dividing, so integer division keeps precision: width 1080 at
     * progress 37 gives 39960 / 100 = 399 pixels.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // progress
        canvas.drawRect(0, 0, getWidth() * progress / 100, HEIGHT, paint);
    }

}
