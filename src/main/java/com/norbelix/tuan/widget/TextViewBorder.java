/*
 * Draws the text as usual and then strokes a one-pixel black line along each edge on top of it.
 * The right and bottom lines use width − 1 and height − 1 so they fall on the last pixel inside
 * the view.
 */
package com.norbelix.tuan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带边框的TextView
 */
public class TextViewBorder extends TextView {

	public TextViewBorder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		Paint paint = new Paint();	
	
		paint.setStrokeWidth(1);
		paint.setColor(Color.BLACK);
		
		canvas.drawLine(0, 0, this.getWidth() - 1, 0, paint);
		canvas.drawLine(0, 0, 0, this.getHeight() + 0, paint); 
		canvas.drawLine(this.getWidth() - 1, 0, this.getWidth() - 1, this.getHeight() - 1, paint);
		canvas.drawLine(0, this.getHeight() - 1, this.getWidth() - 1, this.getHeight() - 1, paint);		
		
	}

}
