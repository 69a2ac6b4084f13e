package com.valmenia.mobile.bookmate.easyreading.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A page turned by curling it, frame by frame: the lower right corner of the page is pulled over
 * to the left, the part lifted shows its back folded over the page and the page beneath shows
 * where it was. Turning back runs the same curl the other way, the previous page falling back
 * flat over the current one.
 */
public class CurlPage extends Drawable {

	private static final int FRAMES = 10;

	/** The back of the page: paper with the print showing through. */
	private static final int BACK_COLOUR = 0xD0E8E4D8;

	private static final int FOLD_COLOUR = 0xFF707070;

	private final Bitmap curled;

	private final Bitmap beneath;

	private final boolean forward;

	private final Paint back = new Paint();

	private final Paint fold = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int frame;

	/**
	 * The turn from the current page to the next one, forward or back.
	 */
	public CurlPage(Bitmap currentPage, Bitmap nextPage, boolean forward) {
		this.curled = forward ? currentPage : nextPage;
		this.beneath = forward ? nextPage : currentPage;
		this.forward = forward;
		back.setColor(BACK_COLOUR);
		fold.setColor(FOLD_COLOUR);
		fold.setStyle(Paint.Style.STROKE);
		fold.setStrokeWidth(2);
	}

	/**
	 * Goes one frame on; false once the page is turned.
	 */
	public boolean nextFrame() {
		frame = Math.min(FRAMES, frame + 1);
		invalidateSelf();
		return frame < FRAMES;
	}

	@Override
	public void draw(Canvas canvas) {
		float turned = forward ? frame / (float) FRAMES : 1 - frame / (float) FRAMES;
		canvas.drawBitmap(beneath, 0, 0, null);
		if (turned >= 1) {
			return;
		}
		float width = curled.getWidth();
		float height = curled.getHeight();
		// the corner (width, height) is pulled to (x, y); the fold halves the way between them
		float x = width - 2 * width * turned;
		float y = height - height / 4 * (float) Math.sin(Math.PI * turned);
		float middleX = (width + x) / 2;
		float middleY = (height + y) / 2;
		float length = (float) Math.hypot(width - x, height - y);
		float normalX = length == 0 ? 1 : (width - x) / length;
		float normalY = length == 0 ? 0 : (height - y) / length;

		canvas.save();
		canvas.clipPath(side(width, height, middleX, middleY, -normalX, -normalY));
		canvas.drawBitmap(curled, 0, 0, null);
		canvas.restore();

		// the lifted part, mirrored at the fold
		float distance = 2 * (middleX * normalX + middleY * normalY);
		Matrix mirror = new Matrix();
		mirror.setValues(new float[] { 1 - 2 * normalX * normalX, -2 * normalX * normalY, distance * normalX,
				-2 * normalX * normalY, 1 - 2 * normalY * normalY, distance * normalY, 0, 0, 1 });
		Path lifted = side(width, height, middleX, middleY, normalX, normalY);
		canvas.save();
		canvas.concat(mirror);
		canvas.clipPath(lifted);
		canvas.drawBitmap(curled, 0, 0, null);
		canvas.drawPath(lifted, back);
		canvas.drawPath(lifted, fold);
		canvas.restore();
	}

	/**
	 * The part of the page on the side of the line through (x, y) that the normal points to.
	 */
	private static Path side(float width, float height, float x, float y, float normalX, float normalY) {
		float[] corners = { 0, 0, width, 0, width, height, 0, height };
		Path path = new Path();
		int points = 0;
		for (int i = 0; i < 8; i += 2) {
			float ax = corners[i];
			float ay = corners[i + 1];
			float bx = corners[(i + 2) % 8];
			float by = corners[(i + 3) % 8];
			float a = (ax - x) * normalX + (ay - y) * normalY;
			float b = (bx - x) * normalX + (by - y) * normalY;
			if (a >= 0) {
				add(path, points++, ax, ay);
			}
			if (a >= 0 != b >= 0) {
				float t = a / (a - b);
				add(path, points++, ax + t * (bx - ax), ay + t * (by - ay));
			}
		}
		path.close();
		return path;
	}

	private static void add(Path path, int point, float x, float y) {
		if (point == 0) {
			path.moveTo(x, y);
		} else {
			path.lineTo(x, y);
		}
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
