/*
 * Remembers one measurement keyed by width and height measure specs; matches succeeds only after
 * store with equal specs while valid is still true.
 */
package unnamed;

public final class MeasureCache {
	private int keyWidthSpec  = Integer.MIN_VALUE;
	private int keyHeightSpec = Integer.MIN_VALUE;

	/**
	 * Public so a caller can set it false to make the next matches call fail.
	 */
	public  boolean valid;
	public  int     measuredWidth;
	public  int     measuredHeight;

	public boolean matches(int widthSpec, int heightSpec) {
		return valid && widthSpec == keyWidthSpec && heightSpec == keyHeightSpec;
	}

	public void store(int widthSpec, int heightSpec, int measuredWidth, int measuredHeight) {
		keyWidthSpec = widthSpec;
		keyHeightSpec = heightSpec;
		valid = true;

		this.measuredWidth = measuredWidth;
		this.measuredHeight = measuredHeight;
	}
}
