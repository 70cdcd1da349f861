/*
 * Client for the comment endpoints of the news feed host. Each method starts from the base URI
 * with the common query parameters, appends its own path and arguments, and sends the request
 * through the shared queue. Results arrive asynchronously through the callback passed in.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentApi extends BaseApiClient {
	
	private static final String TAG = CommentApi.class.getSimpleName();
	public final NewsRequestQueue transport;
	
	
	CommentApi(NewsRequestQueue transport, HostConfig config) {
		super(config);
		this.transport = transport;
	}

	/**
	 * The article adds eid from its url and nid from its article id; the account adds user_id.
	 * Each is skipped when its argument is null.
	 */
	public final Uri.Builder newBuilder(String path, ArticleOperation articleOrNull, AccountEvent logicOrNull) {
		Uri.Builder builder = buildBaseUri();
		builder.appendEncodedPath(path);
		if (articleOrNull != null) {
			builder.appendQueryParameter("eid", articleOrNull.url)
			.appendQueryParameter("nid", articleOrNull.articleId);
		}
		if (logicOrNull != null) {
			builder.appendQueryParameter("user_id", logicOrNull.info.userId);
		}
		return builder;
	}
	
	public final void fetchCommentCount(final ResultCallback<Integer> callback, ArticleOperation article) {
		Uri.Builder builder = buildBaseUri();
		builder.appendEncodedPath("v1/comment/num");
		// Article id and url travel in the JSON body here, not in the query string as in
		// newBuilder.
		CountRequestBody body = new CountRequestBody(article.articleId, article.url);
		try {
			NewsBackendRequest request = new NewsBackendRequest(builder.build().toString(),
					"application/json", body.toJson());
			transport.send(request, new RequestListener() {
				@Override
				public final void onHttpSuccess(HttpHeaders headers, String response) {
					try {
						JSONObject responseJson = new JSONObject(response);
						// optInt yields 0 when num is absent, but a missing data object throws and
						// is caught below.
						callback.onResult(responseJson.getJSONObject("data").optInt("num"));
					} catch (JSONException e) {
						e.getMessage();
					}
				}

				@Override
				public final void onHttpFailed(boolean ifModified, String data) {}
			});
		} catch (JSONException e) {
		}
	}
	
	public final void reportComment(final ReportCallback callback, String nid, String eid,
			String cid, String commentUserId, String report_type, String extra) {
		Uri.Builder builder = buildBaseUri();
		builder.appendEncodedPath("v1/comment/report");
		// The report target is identified in the query string, while extra is sent unchanged as
		// the JSON body.
		builder.appendQueryParameter("nid", nid)
		.appendQueryParameter("eid", eid)
		.appendQueryParameter("cid", cid)
		.appendQueryParameter("comment_user_id", commentUserId)
		.appendQueryParameter("type", report_type);
		NewsBackendRequest request = new NewsBackendRequest(builder.build().toString(),
				"application/json", extra);
		transport.send(request, new RequestListener() {
			@Override
			public final void onHttpSuccess(HttpHeaders headers, String data) {
				callback.onReportResult(ReportResult.SUCCESS);
			}

			@Override
			public final void onHttpFailed(boolean ifModified, String data) {
				callback.onReportResult(ReportResult.FAILED);
			}
			
			// Maps 403 to ERROR_UNAUTHORIZED and 409 to ERROR_ALREADY_REPORTED and returns true;
			// any other status returns false without calling the callback here.
			@Override
			public final boolean onHttpError(HttpHeaders error) throws IOException {
				int status = error.statusCode();
				if (status == 403) {
					callback.onReportResult(ReportResult.ERROR_UNAUTHORIZED);
					return true;
				} else if (status == 409) {
					callback.onReportResult(ReportResult.ERROR_ALREADY_REPORTED);
					return true;
				}
				return false;
			}
		});
	}
	
}
