// Stands in for AndEngine: a segment from (x1, y1) to (x2, y2) that can test crossing another.
package org.andengine.entity.primitive;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Line extends Entity {
	private volatile float mX2, mY2;

	public Line(final float pX1, final float pY1, final float pX2, final float pY2,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX1, pY1, pX2, pY2, 1, pVertexBufferObjectManager);
	}

	/** The width only shows when drawn, and nothing is drawn. */
	public Line(final float pX1, final float pY1, final float pX2, final float pY2, final float pLineWidth,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX1, pY1);
		mX2 = pX2;
		mY2 = pY2;
	}

	public float getX1() {
		return mX;
	}

	public float getY1() {
		return mY;
	}

	public float getX2() {
		return mX2;
	}

	public float getY2() {
		return mY2;
	}

	public void setPosition(final float pX1, final float pY1, final float pX2, final float pY2) {
		mX = pX1;
		mY = pY1;
		mX2 = pX2;
		mY2 = pY2;
	}

	/** Whether the two segments share a point (touching ends and overlapping collinear parts count). */
	public boolean collidesWith(final Line pOther) {
		final float ax = mX, ay = mY, bx = mX2, by = mY2;
		final float cx = pOther.getX1(), cy = pOther.getY1(), dx = pOther.getX2(), dy = pOther.getY2();
		final int o1 = orientation(ax, ay, bx, by, cx, cy), o2 = orientation(ax, ay, bx, by, dx, dy);
		final int o3 = orientation(cx, cy, dx, dy, ax, ay), o4 = orientation(cx, cy, dx, dy, bx, by);
		if (o1 != o2 && o3 != o4) {
			return true;
		}
		return o1 == 0 && onSegment(ax, ay, bx, by, cx, cy) || o2 == 0 && onSegment(ax, ay, bx, by, dx, dy)
				|| o3 == 0 && onSegment(cx, cy, dx, dy, ax, ay) || o4 == 0 && onSegment(cx, cy, dx, dy, bx, by);
	}

	private static int orientation(final float px, final float py, final float qx, final float qy, final float rx, final float ry) {
		return (int) Math.signum((double) (qx - px) * (ry - py) - (double) (qy - py) * (rx - px));
	}

	// r lies on the line through p and q; is it within their box?
	private static boolean onSegment(final float px, final float py, final float qx, final float qy, final float rx, final float ry) {
		return rx >= Math.min(px, qx) && rx <= Math.max(px, qx) && ry >= Math.min(py, qy) && ry <= Math.max(py, qy);
	}
}
