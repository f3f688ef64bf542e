/*
 * Turns one- and two-finger touches on an ImageView into a transform matrix: one finger drags, and
 * two fingers scale about their midpoint and rotate by the change in the angle between them. Each
 * gesture starts from savedMatrix, copied when a finger lands, and every move rebuilds matrix from
 * it, so changes are measured from the gesture start and do not pile up per event.
 */
package com.calsavia.butterflyphotoframes;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class Rotation_Draging_Zooming extends Activity implements View.OnTouchListener {

	public Matrix matrix = new Matrix();

	public Matrix savedMatrix = new Matrix();

	private static final int NONE = 0;

	private static final int DRAG = 1;

	private static final int ZOOM = 2;

	public int mode = NONE;

	public PointF startPoint = new PointF();

	public PointF midPoint = new PointF();

	public float oldDistance = 1f;

	public float startRotation = 0f;
	public float rotation = 0f;

	public float[] touchCoords = null;

	@Override
	public boolean onTouch(View view, MotionEvent event) {

		ImageView imageView = (ImageView) view;

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:// when the first point touches the screen
			savedMatrix.set(matrix);
			startPoint.set(event.getX(), event.getY());
			mode = DRAG;
			touchCoords = null;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:// when the second point touches
												// the screen
			oldDistance = distanceBetween(event);
			// Fingers 10 px apart or less leave the mode as DRAG, which keeps a near-zero
			// oldDistance out of the scale division later.
			if (oldDistance > 10f) {
				savedMatrix.set(matrix);
				midPoint.set((event.getX(0) + event.getX(1)) / 2, (event
						.getY(0) + event.getY(1)) / 2);
				mode = ZOOM;
			}
			// touchCoords only marks that a second finger is down; ACTION_DOWN and any lifted
			// finger reset it to null.
			touchCoords = new float[4];
			touchCoords[0] = event.getX(0);
			touchCoords[1] = event.getX(1);
			touchCoords[2] = event.getY(0);
			touchCoords[3] = event.getY(1);
			startRotation = angleBetween(event);
			break;
		case MotionEvent.ACTION_UP:// when the last point leaves the screen
		// Lifting either finger ends the gesture, so the finger still down does nothing until a
		// new ACTION_DOWN.
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;

			touchCoords = null;

			break;
		case MotionEvent.ACTION_MOVE:

			if (mode == DRAG) {

				matrix.set(savedMatrix);

				float dx = event.getX() - startPoint.x;
				float dy = event.getY() - startPoint.y;

				matrix.postTranslate(dx, dy);
			} else if (mode == ZOOM) {

				float newDistance = distanceBetween(event);

				matrix.set(savedMatrix);
				if (newDistance > 10f) {
					// Fingers that start 100 px apart and are now 150 px apart give a scale of 1.5
					// about the starting midpoint.
					float scale = newDistance / oldDistance;

					matrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
				if (touchCoords != null && event.getPointerCount() == 2) {

					rotation = angleBetween(event);

					float deltaRotation = rotation - startRotation;

					float[] values = new float[9];
					matrix.getValues(values);
					float x = values[2];
					float y = values[5];
					int sw = view.getWidth();
					int sh = view.getHeight();
					float scale = values[0];
					// Integer division halves the view size before scaling: a 401x600 view with a
					// scale value of 2 and translation (10, 20) gives the pivot (410, 620).
					float px = (sw / 2) * scale;
					float py = (sh / 2) * scale;

					matrix.postRotate(deltaRotation, x + px, y + py);

				}

			}
			break;

		}

		imageView.setImageMatrix(matrix);

		return true;

	}

	public final float angleBetween(MotionEvent event) {
		double x = event.getX(0) - event.getX(1);
		double y = event.getY(0) - event.getY(1);
		// Angle of the finger-0-minus-finger-1 vector; finger 0 at (100, 100) and finger 1 at (0,
		// 0) give 45 degrees, and swapping them gives -135.
		double angle = Math.atan2(y, x);
		return (float) Math.toDegrees(angle);
	}

	public final float distanceBetween(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

}
