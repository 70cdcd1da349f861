/*
 * Binds one news message to a list row. The title and summary are always set. By message type it
 * then fills a header with a name and time, a body, an avatar and an icon. Type 0 with a user
 * shows that user's message, and type 1 with liked users shows a like summary naming up to two
 * likers. A title click opens the article's detail page through the event bus, but only when the
 * original URL is set and a host config is stored.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.CircleImageView;
import com.opera.android.custom_views.StylingImageView;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

final class NewsItemViewHolder extends NewsMessageViewHolder {
	private final CircleImageView avatarView;
	private final TextView headerView;
	private final TextView bodyView;
	private final TextView titleView;
	private final TextView summaryView;
	private final StylingImageView iconView;

	NewsItemViewHolder(View itemView) {
		super(itemView);
		this.avatarView = (CircleImageView)itemView.findViewById(2131755668);
		this.iconView = (StylingImageView)itemView.findViewById(2131755669);
		this.headerView = (TextView)itemView.findViewById(2131755670);
		this.bodyView = (TextView)itemView.findViewById(2131755671);
		this.summaryView = (TextView)itemView.findViewById(2131755534);
		this.titleView = (TextView)itemView.findViewById(2131755672);
	}

	/**
	 * Takes the timestamp as seconds since the epoch and converts it to milliseconds for Date, so
	 * 1 becomes 1000 ms.
	 */
	private static String formatTime(long time) {
		return AppUtils.formatDate(new Date(TimeUnit.SECONDS.toMillis(time)));
	}

	/**
	 * Wraps a name in the tag pair that the TagSpan entries below match, so the name can be styled
	 * apart from the surrounding text.
	 */
	private static String wrapName(String name) {
		return "<name>" + name + "</name>";
	}

	/**
	 * Reads a dimension resource in pixels from the row view's resources.
	 */
	private int dimen(int res) {
		return this.itemView.getResources().getDimensionPixelSize(res);
	}

	/**
	 * Tints the icon with the accent color ViewStyler returns at the moment of the call.
	 */
	private static void applyTint(StylingImageView view) {
		view.setTint(ColorStateList.valueOf(ViewStyler.getAccentColor()));
	}

	@Override
	public final void bind(final NewsMessage item) {
		super.bind(item);
		this.titleView.setText(item.articleTitle);
		this.summaryView.setText(item.commentContent);
		applyTint(this.iconView);
		// Registers a styler for the icon whose apply runs the tint again, so the icon can be
		// re-tinted later with the accent color current at that time.
		ViewStyler.addListener(this.iconView, new ViewStyler(this.iconView) {
			@Override
			public final void apply(View view) {
				applyTint((StylingImageView)view);
			}
		});
		// The avatar, header, body and icon are reset first because a recycled holder may still
		// show the previous item's content. Items matching neither branch keep these defaults.
		this.avatarView.setImageResource(2131297239);
		this.headerView.setText(null);
		this.bodyView.setText(null);
		this.iconView.setImageDrawable(null);
		if(item.type == 0 && item.user != null) {
			String userName = item.user.userName;
			// The header is the formatted string holding the tagged user name, then a middle dot,
			// then the formatted time; the name tag pair gets a text appearance span.
			SpannableString summary = AppUtils.applyTagSpans(this.itemView.getContext().getString(2131296401, wrapName(userName)) + " \u00b7 " + formatTime(item.timestamp), new TagSpan[]{new TagSpan("<name>", "</name>", new TextAppearanceSpan(this.itemView.getContext(), 2131624096))});
			this.headerView.setText(summary);
			this.bodyView.setText(item.content);
			// Loads the author's portrait into the avatar, sized by the two dimension resources.
			AppUtils.loadImage(this.avatarView, item.user.portrait, this.dimen(2131493160), this.dimen(2131493159), 512);
			this.iconView.setImageDrawable(ResourceUtils.getDrawable(this.itemView.getContext(), 2131297234));
		} else if(item.type == 1 && !item.likedUsers.isEmpty()) {
			// The quantity string is chosen by likedUserCount, not by the size of the likedUsers
			// list, and is followed by the time.
			this.headerView.setText(this.itemView.getContext().getResources().getQuantityString(2131427329, item.likedUserCount, Integer.valueOf(item.likedUserCount)) + " \u00b7 " + formatTime(item.timestamp));
			TextView body = this.bodyView;
			Context context = this.itemView.getContext();
			List likers = item.likedUsers;
			int likeCount = item.likedUserCount;
			SpannableString style;
			// The body is chosen by how many likers the list holds: one or two are named one by
			// one, and the second name gets its own tag pair and span.
			switch(likers.size()) {
			case 1:
				style = AppUtils.applyTagSpans(this.itemView.getContext().getString(2131296386, wrapName(((UserInfo)likers.get(0)).userName)), new TagSpan[]{new TagSpan("<name>", "</name>", new TextAppearanceSpan(context, 2131624096))});
				break;
			case 2:
				style = AppUtils.applyTagSpans(this.itemView.getContext().getString(2131296403, wrapName(((UserInfo)likers.get(0)).userName), "<name2>" + ((UserInfo)likers.get(1)).userName + "</name2>"), new TagSpan[]{new TagSpan("<name>", "</name>", new TextAppearanceSpan(context, 2131624096)), new TagSpan("<name2>", "</name2>", new TextAppearanceSpan(context, 2131624096))});
				break;
			default:
				// With three or more listed likers, the first two names are joined with a comma
				// inside one tag pair, and the rest are counted as likedUserCount minus 2; for
				// example, 5 likes gives a count of 3.
				style = AppUtils.applyTagSpans(this.itemView.getContext().getResources().getQuantityString(2131427333, likeCount - 2, Integer.valueOf(likeCount - 2), wrapName(((UserInfo)likers.get(0)).userName + ", " + ((UserInfo)likers.get(1)).userName)), new TagSpan[]{new TagSpan("<name>", "</name>", new TextAppearanceSpan(context, 2131624096))});
			}

			// Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE; the size span covers the whole body
			// text.
			style.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(2131493161)), 0, style.length(), 17);
			body.setText(style);
			// The avatar shows the first liker's portrait.
			AppUtils.loadImage(this.avatarView, item.likedUsers.get(0).portrait, this.dimen(2131493160), this.dimen(2131493159), 512);
			this.iconView.setImageDrawable(ResourceUtils.getDrawable(this.itemView.getContext(), 2131297233));
		}

		// Set again on every bind, replacing the previous item's listener, so a click always uses
		// the item captured here.
		this.titleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				if(!TextUtils.isEmpty(item.articleOriginalUrl)) {
					HostConfigResult result = new NewsFeedPrefs(NewsItemViewHolder.this.itemView.getContext()).getPage();
					if(result != null) {
						int deviceType = NewsFeedPrefs.getCategoriesFeatures();
						// Builds the detail URI from the news id, the stored article detail host
						// and the feature value, then adds the like parameters.
						String search = FeedCardFactory.addLikeParams(FeedCardFactory.buildNewsDetailUri(item.newsId, result.articleDetailHost, deviceType), 0, (String)null, null).toString();
						// A RunnableHolder event is posted first, then a foreground navigation
						// request for the transcoded article with an External source.
						EventBus.post(new RunnableHolder());
						NavigationRequestBuilder builder = NavigationRequest.forNewsArticle(item.entryId, item.newsId, item.articleOriginalUrl, search, ArticleOpenType.TRANSCODED);
						builder.source = NavigationSource.External;
						EventBus.post(builder.addPage(AppEnvironment.getFeatureManager().getSource(), "topnews").setForeground(true).build());
					}

				}
			}
		});
	}
}
