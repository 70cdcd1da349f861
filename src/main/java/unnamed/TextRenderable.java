/*
 * Text metrics that can also report a width and draw at an offset with a state-dependent colour.
 */
package unnamed;

import android.graphics.Canvas;

interface TextRenderable
extends TextMetrics
{
	void draw(int offsetX, int offsetY, Canvas canvas, int[] state);

	int getWidth();
}
