package unnamed;

public final class CommentManager$7 implements Runnable {
	final CommentManager manager;
	final PostCallback callback;
	final String content;

	public CommentManager$7(CommentManager manager, PostCallback callback, String content) {
		this.manager = manager;
		this.callback = callback;
		this.content = content;
	}

	@Override
	public final void run() {
		// Passes content as onPostCreated's id argument, with the placeholder local user.
		callback.onPostCreated(content, UserInfo.createFake());
	}
}
