package unnamed;

/** Interface for an object hosting a scrollbar. */
public interface ScrollbarHost {

	/**
	 * Range and position share one unit; ScrollbarController maps them onto its track.
	 */
	int getScrollRange();
	void updateBounds(int left, int top, int right, int bottom);
	void scrollTo(int scroll);
	int getScrollPosition();
	void onDragStart();
	void onDragEnd();
    void onPressed();

}
