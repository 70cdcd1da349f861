/*
 * Sends comment requests for the current account: latest, hot and reply loads, likes, deletions,
 * posts and message info. Each entry point hands a ResultListener to the dispatcher; its onStart
 * or onResult checks account, builds a CommentApi from endpointFactory, adds query parameters and
 * sends an AuthorizedRequest through the api's transport. account is set by onValue after the
 * constructor binds this manager to the SessionSource, and it is cleared by onReset. Like, delete
 * and post calls first run a Show task so the callback hears at once. Message info is cached in
 * info and pushed to weakly held CommentCountListeners.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.Iterator;

public final class CommentManager implements ValueListener {
	/**
	 * Five minutes, 300,000 ms.
	 */
	public static final long POLL_INTERVAL_MS = TimeUnit.MINUTES.toMillis(5);
	/**
	 * Thirty minutes, 1,800,000 ms, the interval handed to the ConnectionMonitor built in the
	 * constructor.
	 */
	private static final long TIMER_INTERVAL_MS = TimeUnit.MINUTES.toMillis(30);
	private final SessionSource accountManager;
	public final NewsFeedClient endpointFactory;
	public AccountEventSource dispatcher;
	/**
	 * Null until onValue delivers a value and again after onReset; every request path checks it
	 * and reports failure or not-logged-in while it is null.
	 */
	public HostConfig account;
	public final ConnectionMonitor refreshTimer;
	/**
	 * Last message info accepted by LoadMessageInfoTask; addListener replays it to new listeners
	 * and reset clears it.
	 */
	CommentInfo info;
	/**
	 * Backed by a WeakHashMap, so listeners are held weakly and vanish once nothing else
	 * references them; code that calls out to them iterates a copy.
	 */
	final Set<CommentCountListener> listeners = Collections.newSetFromMap(new WeakHashMap<CommentCountListener, Boolean>());
	/**
	 * Weak set filled and emptied by SubscriptionCallbacks on attach and detach; outside readers
	 * get a copy from getSubscribers.
	 */
	final Set<OperationObserver> subscribers = Collections.newSetFromMap(new WeakHashMap<OperationObserver, Boolean>());

	public CommentManager(AccountEventSource dispatcher, SessionSource accountManager, NewsFeedConfigLoader configLoader, NewsFeedClient endpointFactory) {
		this.dispatcher = dispatcher;
		this.accountManager = accountManager;
		this.endpointFactory = endpointFactory;
		// Passes this manager and the 30-minute interval to the monitor.
		this.refreshTimer = new ConnectionMonitor(this, configLoader, TIMER_INTERVAL_MS);
		// Registers this manager as the session source's listener; until onValue runs, account
		// stays null.
		this.registerAccountListener();
	}

	private void registerAccountListener() {
		this.accountManager.bind(this);
	}

	@Override
	public final void onReset() {
		this.account = null;
		this.registerAccountListener();
	}

	/**
	 * Asks for 15 latest comments with up to 3 replies each, starting at startId when it is
	 * non-empty. With comments disabled the callback gets onNotLoggedIn at once and the dispatcher
	 * is not asked.
	 */
	public final void loadLatestComments(final CommentCallback callback, final ArticleOperation operation, final String startId) {
		if (!AppUtils.areCommentsEnabled()) {
			callback.onNotLoggedIn();
		} else {
			this.dispatcher.request(new ResultListener() {
				@Override
				public final void onStart() {
					// onStart runs the same load as onResult, only with a null event.
					this.load(null);
				}

				@Override
				public final void onResult(AccountEvent event) {
					this.load(event);
				}

				private void load(AccountEvent event) {
					// account is read when the task runs, not when loadLatestComments was called.
					if (account == null) {
						callback.onNotLoggedIn();
					} else {
						CommentApi api = endpointFactory.createApi(account);

						Uri.Builder builder =
								api.newBuilder("v1/comment/latest", operation, event)
										.appendQueryParameter("num", String.valueOf(15))
										.appendQueryParameter("reply_num", String.valueOf(3));
						// A null or empty startId means no start_id parameter is sent.
						if (!TextUtils.isEmpty(startId)) {
							builder.appendQueryParameter("start_id", startId);
						}

						AuthorizedRequest request = new AuthorizedRequest(event, builder.build().toString());

						api.transport.send(request, new CommentRequestListener(api, callback));

					}
				}
			});
		}
	}

	/** Loads the hot comments (15, with a reply each); see LoadHotCommentsTask. */
	public final void loadHotComments(CommentCallback callback, ArticleOperation operation) {
		this.dispatcher.request(new LoadHotCommentsTask(this, callback, operation));
	}

	/** Loads the "hot" or "latest" replies to rootId from startId on; see LoadRepliesTask. */
	public final void loadReplies(CommentCallback callback, ArticleOperation operation, String sort, String rootId, String startId) {
		this.dispatcher.request(new LoadRepliesTask(this, callback, operation, sort, rootId, startId));
	}

	/** Shows the like at once, then likes (or takes back the like of) the comment; see LikeCommentTask. */
	public final void likeComment(LikeCallback callback, ArticleOperation operation, Article article, boolean like) {
		// run() is called on the calling thread, so onSuccess reaches the callback before the like
		// request is even handed to the dispatcher.
		new ShowLikeTask(this, callback, article).run();
		this.dispatcher.request(new LikeCommentTask(this, callback, operation, article, like));
	}

	/** Shows the deletion at once, then deletes the comment; see DeleteCommentTask. */
	public final void deleteComment(LikeCallback callback, ArticleOperation operation, Article article) {
		// As in likeComment, the callback hears onSuccess before the request is queued.
		new ShowDeletionTask(this, callback, article).run();
		this.dispatcher.request(new DeleteCommentTask(this, callback, operation, article));
	}

	/** Shows the pending comment at once, then posts it (content: the JSON body); see PostCommentTask. */
	public final void postComment(PostCallback callback, ArticleOperation operation, String content) {
		new ShowPendingCommentTask(this, callback, content).run();
		// The extra argument is null for posts started here.
		this.dispatcher.request(new PostCommentTask(this, callback, operation, content, null));
	}

	/** Shows the pending reply at once, then posts it; see PostReplyTask. */
	public final void postReply(PostCallback callback, ArticleOperation operation, String parentId, String rootId, String parentUserId, String content) {
		new ShowPendingReplyTask(this, callback, content).run();
		this.dispatcher.request(new PostReplyTask(this, callback, operation, parentId, rootId, parentUserId, content, null));
	}

	/** Asks for the signed-in user's comment message info; see LoadMessageInfoTask. */
	public final void requestUpdate() {
		this.dispatcher.request(new LoadMessageInfoTask(this));
	}

	/**
	 * Set.add returns false for a listener already present, so only a new listener gets the cached
	 * info replayed, and only when info is non-null.
	 */
	public final void addListener(CommentCountListener listener) {
		if (listeners.add(listener) && info != null) {
			listener.onStateUpdate(info);
		}
	}

	@Override
	public final void onValue(Object newValue) {
		// The value must be a HostConfig or null; any other type throws ClassCastException here.
		account = (HostConfig) newValue;
	}

	// Drops the cached info and resets every listener that still reports a non-zero state
	public final void reset() {
		this.info = null;

		// Iterates a copy so a listener may add or remove listeners from onStateChanged without
		// breaking the loop.
		for (CommentCountListener listener : new ArrayList<>(listeners)) {
			// state is cleared before the callback, so a second reset skips this listener.
			if (listener.state != 0) {
				listener.state = 0;
				listener.onStateChanged(false, 0);
			}
		}
	}

	public final List<OperationObserver> getSubscribers() {
		// Snapshot taken now; later adds or removes do not show up in the returned list, and
		// callers cannot change it.
		return Collections.unmodifiableList(new ArrayList<>(this.subscribers));
	}

	/**
	 * Sends a like or dislike for article.id. onStart and a null account both report
	 * onResult(false, article); otherwise the request goes with content type application/json and
	 * an empty body, and ArticleLikeListener handles the reply.
	 */
	public static final class LikeCommentTask implements ResultListener {
		final CommentManager manager;
		final LikeCallback callback;
		final ArticleOperation operation;
		final Article article;
		final boolean like;

		public LikeCommentTask(CommentManager manager, LikeCallback callback, ArticleOperation operation, Article article, boolean like) {
			this.manager = manager;
			this.callback = callback;
			this.operation = operation;
			this.article = article;
			this.like = like;
		}

		@Override
		public final void onStart() {
			callback.onResult(false, article);
		}

		@Override
		public final void onResult(AccountEvent event) {
			if (manager.account == null) {
				callback.onResult(false, article);
			} else {
				CommentApi api = manager.endpointFactory.createApi(manager.account);
				Uri.Builder builder = api.newBuilder("v1/comment/like", operation, event).
						appendQueryParameter("act", like ? "like" : "dislike").
						appendQueryParameter("cid", article.id);
				AuthorizedRequest request = new AuthorizedRequest(event, builder.build().toString(), "application/json", "");
				api.transport.send(request, new ArticleLikeListener(api, callback, article));
			}
		}
	}

	/**
	 * Runs synchronously from likeComment and only calls callback.onSuccess(article).
	 */
	public static final class ShowLikeTask implements Runnable {
		final CommentManager manager;
		final LikeCallback callback;
		final Article article;

		public ShowLikeTask(CommentManager manager, LikeCallback callback, Article article) {
			this.manager = manager;
			this.callback = callback;
			this.article = article;
		}

		@Override
		public final void run() {
			callback.onSuccess(article);
		}
	}

	/**
	 * Deletes the comment article.id through v1/comment/del, passing AuthToken.DELETE as the
	 * request's third argument. onStart and a null account report onResult(false, article);
	 * LikeRequestListener handles the reply.
	 */
	public static final class DeleteCommentTask implements ResultListener {
		final CommentManager manager;
		final LikeCallback callback;
		final ArticleOperation operation;
		final Article article;

		public DeleteCommentTask(CommentManager manager, LikeCallback callback, ArticleOperation operation, Article article) {
			this.manager = manager;
			this.callback = callback;
			this.operation = operation;
			this.article = article;
		}

		@Override
		public final void onStart() {
			callback.onResult(false, article);
		}

		@Override
		public final void onResult(AccountEvent event) {
			if (manager.account == null) {
				callback.onResult(false, article);
			} else {
				CommentApi api = manager.endpointFactory.createApi(manager.account);
				Uri.Builder builder = api.newBuilder("v1/comment/del", operation, event).
						appendQueryParameter("cid", article.id);
				AuthorizedRequest request = new AuthorizedRequest(event, builder.build().toString(), AuthToken.DELETE);
				api.transport.send(request, new LikeRequestListener(api, callback, article));
			}
		}
	}

	/**
	 * Runs synchronously from deleteComment and only calls callback.onSuccess(article).
	 */
	public static final class ShowDeletionTask implements Runnable {
		final CommentManager manager;
		final LikeCallback callback;
		final Article article;

		public ShowDeletionTask(CommentManager manager, LikeCallback callback, Article article) {
			this.manager = manager;
			this.callback = callback;
			this.article = article;
		}

		@Override
		public final void run() {
			callback.onSuccess(article);
		}
	}

	/**
	 * Unlike the other request tasks, onStart does not report failure: it sends the same request
	 * as onResult, with a null event.
	 */
	public static final class LoadHotCommentsTask implements ResultListener {
		final CommentManager manager;
		final CommentCallback callback;
		final ArticleOperation operation;
		final int num;
		final int replyNum;

		public LoadHotCommentsTask(CommentManager manager, CommentCallback callback, ArticleOperation operation) {
			this.manager = manager;
			this.callback = callback;
			this.operation = operation;
			// Fixed counts that become num=15 and reply_num=1 in the query.
			this.num = 15;
			this.replyNum = 1;
		}

		private void load(AccountEvent event) {
			if (manager.account == null) {
				callback.onNotLoggedIn();
			} else {
				CommentApi api = manager.endpointFactory.createApi(manager.account);
				Uri.Builder builder =
						api.newBuilder("v1/comment/hot", operation, event).
								appendQueryParameter("num", String.valueOf(num)).
								appendQueryParameter("reply_num", String.valueOf(replyNum));
				AuthorizedRequest request = new AuthorizedRequest(event, builder.build().toString());

				// The reply goes to CommentFetchListener, while latest and reply loads use
				// CommentRequestListener.
				api.transport.send(request, new CommentFetchListener(api, callback));
			}
		}

		@Override
		public final void onStart() {
			this.load(null);
		}

		@Override
		public final void onResult(AccountEvent event) {
			this.load(event);
		}
	}

	/**
	 * Loads 15 replies under rootId. sort "hot" picks v1/comment/hot_replies; any other value,
	 * null included, picks latest_replies, because "hot".equals(sort) is false for them.
	 */
	public static final class LoadRepliesTask implements ResultListener {
		final CommentManager manager;
		final CommentCallback callback;
		final ArticleOperation operation;
		final String sort;
		final String rootId;
		final int num;
		final String startId;

		public LoadRepliesTask(CommentManager manager, CommentCallback callback, ArticleOperation operation, String sort, String rootId, String startId) {
			this.manager = manager;
			this.callback = callback;
			this.operation = operation;
			this.sort = sort;
			this.rootId = rootId;
			this.startId = startId;
			this.num = 15;
		}

		@Override
		public final void onStart() {
			// onStart reports onNotLoggedIn instead of loading.
			callback.onNotLoggedIn();
		}

		@Override
		public final void onResult(AccountEvent event) {
			if (manager.account == null) {
				callback.onNotLoggedIn();
			} else {
				CommentApi api = manager.endpointFactory.createApi(manager.account);
				Uri.Builder builder =
						api.newBuilder("hot".equals(sort) ? "v1/comment/hot_replies" : "v1/comment/latest_replies", operation, event).
								appendQueryParameter("root_id", rootId).
								appendQueryParameter("num", String.valueOf(num));
				if (!TextUtils.isEmpty(startId)) {
					builder.appendQueryParameter("start_id", startId);
				}
				AuthorizedRequest request = new AuthorizedRequest(event, builder.build().toString());

				api.transport.send(request, new CommentRequestListener(api, callback));
			}
		}
	}

	/**
	 * Loads up to 50 message details for the account, from startId when non-empty; newBuilder gets
	 * null for the operation. onStart and a null account call onFailure; ReplyRequestListener
	 * handles the reply.
	 */
	public static final class LoadMessageDetailsTask implements ResultListener {
		final CommentManager manager;
		final ReplyCallback callback;
		final int num;
		final String startId;

		public LoadMessageDetailsTask(CommentManager manager, ReplyCallback callback, String startId) {
			this.manager = manager;
			this.callback = callback;
			this.startId = startId;
			this.num = 50;
		}

		@Override
		public final void onStart() {
			callback.onFailure();
		}

		@Override
		public final void onResult(AccountEvent event) {
			if (manager.account == null) {
				callback.onFailure();
			} else {
				CommentApi api = manager.endpointFactory.createApi(manager.account);
				Uri.Builder builder =
						api.newBuilder("v1/comment/msg_detail", null, event).
								appendQueryParameter("num", String.valueOf(num));

				if (!TextUtils.isEmpty(startId)) {
					builder.appendQueryParameter("start_id", startId);
				}
				AuthorizedRequest request = new AuthorizedRequest(event, builder.build().toString());

				api.transport.send(request, new ReplyRequestListener(api, callback));
			}
		}
	}

	/**
	 * onStart does nothing, and with a null account onResult sends nothing, so in those cases info
	 * and the listeners stay as they were.
	 */
	static final class LoadMessageInfoTask implements ResultListener {
		final CommentManager manager;

		LoadMessageInfoTask(CommentManager manager) {
			this.manager = manager;
		}

		@Override
		public final void onStart() {
		}

		// Fetches the comment message info and hands it to the registered listeners
		@Override
		public final void onResult(AccountEvent event) {
			if (manager.account != null) {
				CommentApi commentApi = manager.endpointFactory.createApi(manager.account);
				InfoListener o = new InfoListener() {

					@Override
					public final void onInfoChanged(CommentInfo newInfo) {
						// While comments are disabled a new info is dropped: it is neither cached
						// nor delivered.
						if (AppUtils.areCommentsEnabled()) {
							manager.info = newInfo;
							// Copy of the weak set, so a listener may add or remove listeners
							// during onStateUpdate.
							Iterator iterator = (new ArrayList(manager.listeners)).iterator();

							while (iterator.hasNext()) {
								CommentCountListener listener = (CommentCountListener) iterator.next();
								listener.onStateUpdate(newInfo);
							}

						}
					}
				};
				Uri.Builder builder = commentApi.newBuilder("v1/comment/message", null, event);
				AuthorizedRequest request = new AuthorizedRequest(event, builder.build().toString());
				commentApi.transport.send(request, new InfoRequestListener(commentApi, o));
			}

		}
	}

	/**
	 * Runs synchronously from postComment: the callback gets onPostCreated with the content as the
	 * id argument and the placeholder user from UserInfo.createFake.
	 */
	public static final class ShowPendingCommentTask implements Runnable {
		final CommentManager manager;
		final PostCallback callback;
		final String content;

		public ShowPendingCommentTask(CommentManager manager, PostCallback callback, String content) {
			this.manager = manager;
			this.callback = callback;
			this.content = content;
		}

		@Override
		public final void run() {
			callback.onPostCreated(content, UserInfo.createFake());
		}
	}

	/**
	 * Posts content as the application/json body to v1/comment/post, with parent_id, root_id and
	 * parent_user_id in the query. onStart and a null account call onFailure; PostListener, given
	 * the event, handles the reply.
	 */
	public static final class PostReplyTask implements ResultListener {
		final CommentManager manager;
		final PostCallback callback;
		final ArticleOperation operation;
		final String parentUserId;
		final String parentId;
		final String rootId;
		final String content;
		final String extra;

		public PostReplyTask(CommentManager manager, PostCallback callback, ArticleOperation operation, String parentId, String rootId, String parentUserId, String content, String extra) {
			this.manager = manager;
			this.callback = callback;
			this.operation = operation;
			this.parentId = parentId;
			this.rootId = rootId;
			this.parentUserId = parentUserId;
			this.content = content;
			this.extra = extra;
		}

		@Override
		public final void onStart() {
			callback.onFailure();
		}

		@Override
		public final void onResult(AccountEvent event) {
			if (manager.account == null) {
				callback.onFailure();
			} else {
				CommentApi api = manager.endpointFactory.createApi(manager.account);
				Uri.Builder builder =
						api.newBuilder("v1/comment/post", operation, event).
								appendQueryParameter("parent_id", parentId).
								appendQueryParameter("root_id", rootId).
								appendQueryParameter("parent_user_id", parentUserId);
				AuthorizedRequest request = new AuthorizedRequest(event, builder.build().toString(), "application/json", content);
				api.transport.send(request, new PostListener(api, callback, event));
			}
		}
	}

	public static final class ShowPendingReplyTask implements Runnable {
		final CommentManager manager;
		final PostCallback callback;
		final String content;

		public ShowPendingReplyTask(CommentManager manager, PostCallback callback, String content) {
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
}
