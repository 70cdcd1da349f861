/*
 * Motion model that DualAxisScroller switches between for flings, spring-backs and timed scrolls.
 */
package unnamed;

public interface Curve {
	float velocityAt(float distance);
	float positionAt(float velocity);

	float interpolate(float distance, float t);
}
