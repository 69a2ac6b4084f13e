package com.valmenia.mobile.bookmate.easyreading.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * The rolling blind of the automatic page turn: the next page comes down over the current one
 * from the top, like a blind, a few pixels at a time, so that its first lines can be read while
 * the rest of the current page still shows below the blind's edge.
 */
public class BlindPage extends Drawable {

	private static final int EDGE_COLOUR = 0xFF808080;

	private final Paint edgePaint = new Paint();

	private Bitmap currentPage;

	private Bitmap nextPage;

	/** How far down the next page shows. */
	private int edge;

	public BlindPage() {
		edgePaint.setColor(EDGE_COLOUR);
		edgePaint.setStrokeWidth(2);
	}

	public void setCurrentPage(Bitmap currentPage) {
		this.currentPage = currentPage;
	}

	public void setNextPage(Bitmap nextPage) {
		this.nextPage = nextPage;
	}

	/**
	 * Rolls the blind down by the pixels given; false once the next page shows whole.
	 */
	public boolean roll(int pixels) {
		edge = Math.min(nextPage.getHeight(), edge + pixels);
		invalidateSelf();
		return edge < nextPage.getHeight();
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawBitmap(currentPage, 0, 0, null);
		canvas.save();
		canvas.clipRect(0, 0, nextPage.getWidth(), edge);
		canvas.drawBitmap(nextPage, 0, 0, null);
		canvas.restore();
		canvas.drawLine(0, edge, nextPage.getWidth(), edge, edgePaint);
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
	}

	@Override
	public int getOpacity() {
		return PixelFormat.OPAQUE;
	}
}
