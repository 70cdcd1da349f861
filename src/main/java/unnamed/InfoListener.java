package unnamed;

/**
 * CommentManager.LoadMessageInfoTask caches the info it receives here and passes it to state listeners.
 */
public interface InfoListener {

	void onInfoChanged(CommentInfo info);

}
