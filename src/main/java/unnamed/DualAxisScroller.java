/*
 * Animates a scroll on two axes with one of two curves: flings and spring-backs use the fling
 * curve at different frictions, and timed scrolls use the scroll curve. Every start method feeds
 * beginScroll, which may let a PointAdjuster move the end point and then starts both ScrollAxis
 * objects. update() advances the axes, and the getters read the result under the same lock.
 */
package unnamed;

import android.graphics.Point;
import android.view.animation.Interpolator;

public final class DualAxisScroller {
	private final PointAdjuster listener;

	private float currX, currY;
	private int startX, startY;
	private int finalX, finalY;

	private final SplineCurve  flingCurve  = new SplineCurve();
	private final ScrollCurve scrollCurve = new ScrollCurve();
	private Curve            activeCurve  = flingCurve;

	private final ScrollAxis xAxis = new ScrollAxis();
	private final ScrollAxis yAxis = new ScrollAxis();

	private final Point tmpPoint = new Point();

	public DualAxisScroller(PointAdjuster adjuster) {
		this.listener = adjuster;
	}

	public synchronized boolean isFinished() {
		return xAxis.isFinished() && yAxis.isFinished();
	}

	public synchronized void springBack(int startX, int endX) {
		// check if we are already moving towards the requested destination
		if (!isFinished() && (this.activeCurve == this.flingCurve)) {
			final int originX = this.xAxis.isFinished() ? this.finalX : getCurrX();
			final int originY = this.yAxis.isFinished() ? this.finalY : getCurrY();

			// Skips restarting when the running fling already ends at endX with Y at 0, the only Y
			// target this method uses.
			if ((originX == endX) && (originY == 0))
				return;
		}

		this.flingCurve.friction = 50.0f;
		this.activeCurve = this.flingCurve;
		final float distX = endX - startX;
		final float distY = 0;
		// positionAt turns each distance into the curve's start value; Y always gets a distance of
		// 0 here.
		beginScroll(startX, this.flingCurve.positionAt(distX), this.flingCurve.positionAt(distY));
	}

	public synchronized void startScroll(int startX, int endX, Interpolator i) {
		// check if we are already moving towards the requested destination
		if (!isFinished() && (this.activeCurve == this.scrollCurve)) {
			final int originX = this.xAxis.isFinished() ? this.finalX : getCurrX();
			final int originY = this.yAxis.isFinished() ? this.finalY : getCurrY();

			if ((originX == endX) && (originY == 0))
				return;
		}

		ScrollCurve scroller = this.scrollCurve;
		scroller.interpolator = i;
		scroller.duration = 350.0f;

		this.activeCurve = this.scrollCurve;
		final float distX = endX - startX;
		final float distY = 0;
		beginScroll(startX, this.scrollCurve.positionAt(distX), this.scrollCurve.positionAt(distY));
	}

	/**
	 * Only stops the axes; finalX and finalY keep the values from the last update().
	 */
	public synchronized void forceFinished() {
		this.xAxis.running = false;
		this.yAxis.running = false;
	}

	public synchronized void fling(int startX, int velX, int velY) {
		this.flingCurve.friction = 80.0f;
		this.activeCurve = this.flingCurve;
		// Velocities are divided by 1000 before use, so a velX of 2500 enters beginScroll as 2.5.
		beginScroll(startX, (float) velX / 1000, (float)velY / 1000);
	}

	public synchronized void update() {
		this.xAxis.updateCurve();
		this.yAxis.updateCurve();

		// The end offset comes from the curve at the axis distance, then the start is added;
		// getCurrX uses the axis velocity instead.
		this.finalX = interpolateRounded(this.currX, this.xAxis.getDistance());
		this.finalY = interpolateRounded(this.currY, this.yAxis.getDistance());
		this.finalX += this.startX;
		this.finalY += this.startY;
	}

	public synchronized int getFinalX() { return this.finalX; }
	public synchronized int getCurrX() { return this.startX + interpolateRounded(this.currX, this.xAxis.vel); }
	public synchronized int getCurrY() { return this.startY + interpolateRounded(this.currY, this.yAxis.vel); }

	/**
	 * Private and called only from synchronized methods, so it runs under the scroller's lock.
	 */
	private void beginScroll(int startX, float distX, float distY) {
		if (this.listener != null) {
			// Projects where the motion would end: with startX 100 and a projected offset of 40,
			// the adjuster receives (140, p1).
			final int p0 = interpolateRounded(distX, this.activeCurve.velocityAt(distX));
			final int p1 = interpolateRounded(distY, this.activeCurve.velocityAt(distY));
			this.tmpPoint.set(p0 + startX, p1);
			this.listener.adjust(this.tmpPoint);

			distX = this.tmpPoint.x - startX;
			distY = this.tmpPoint.y;

			// Converts the adjusted offsets back into curve start values with the same positionAt
			// that the start methods use.
			distX = this.activeCurve.positionAt(distX);
			distY = this.activeCurve.positionAt(distY);
		}

		this.startX = startX;
		// Y always starts at 0; only X takes an origin given by the caller.
		this.startY = 0;
		this.currX = distX;
		this.currY = distY;

		this.xAxis.vel = this.activeCurve.velocityAt(distX);
		this.yAxis.vel = this.activeCurve.velocityAt(distY);

		this.xAxis.start();
		this.yAxis.start();
	}

	/**
	 * Rounds the active curve's value to an int; the end-point projection, update() and the
	 * getters all go through it.
	 */
	private int interpolateRounded(float startPos, float startVel) {
		final float pos = this.activeCurve.interpolate(startPos, startVel);
		return Math.round(pos);
	}
}
