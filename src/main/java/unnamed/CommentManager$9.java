package unnamed;

public final class CommentManager$9 implements Runnable {
	final CommentManager manager;
	final PostCallback callback;
	final String content;

	public CommentManager$9(CommentManager manager, PostCallback callback, String content) {
		this.manager = manager;
		this.callback = callback;
		this.content = content;
	}

	@Override
	public final void run() {
		// Same as CommentManager.ShowPendingCommentTask: content goes as the id argument, with the placeholder user.
		callback.onPostCreated(content, UserInfo.createFake());
	}
}
