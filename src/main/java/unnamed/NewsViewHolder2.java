/*
 * Binds a news item into a feed row that shows a headline, source, avatar, icon and styled title
 * and subtitle. Kind 0 with an author gets a single-author title with a time; kind 1 with authors
 * gets a post-count title and a subtitle naming one, two or more authors. Names are wrapped in
 * tags, which StringUtils.applySpans turns into headline-styled spans. Tapping the headline builds
 * an article address from the saved news hosts and posts an open task on the main thread.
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

final class NewsViewHolder2 extends ItemViewHolder {
	private final CircleImageView avatar;
	private final StylingImageView icon;
	private final TextView titleView;
	private final TextView subtitleView;
	private final TextView sourceView;
	private final TextView headlineView;

	NewsViewHolder2(View view) {
		super(view);
		this.avatar = (CircleImageView) view.findViewById(R.id.avatar);
		this.icon = (StylingImageView) view.findViewById(R.id.icon);
		this.titleView = (TextView) view.findViewById(R.id.title);
		this.subtitleView = (TextView) view.findViewById(R.id.subtitle);
		this.sourceView = (TextView) view.findViewById(R.id.source);
		this.headlineView = (TextView) view.findViewById(R.id.headline);
	}

	@Override
	public final void bindItem(final NewsItem item) {
		super.bindItem(item);
		this.headlineView.setText(item.headline);
		this.sourceView.setText(item.source);
		// Tints the icon with the current accent colour now, and registers a theme-change action
		// that tints it again with the new colour.
		tintIcon(this.icon);
		ThemeUtils.changed(this.icon, new WeakViewAction(this.icon) {
			@Override
			public final void apply(View view) {
				NewsViewHolder2.tintIcon((StylingImageView) view);
			}
		});
		// Every view is reset before the kind-specific branches, so a reused holder never keeps an
		// earlier item's content. An item that matches neither branch shows the default avatar,
		// empty title and subtitle, and no icon.
		this.avatar.setImageResource(R.drawable.avatar);
		this.titleView.setText("");
		this.subtitleView.setText("");
		this.icon.setImageDrawable(null);
		String string;
		if (item.kind == 0 && item.author != null) {
			String str = item.author.name;
			CharSequence string2 = this.itemView.getContext().getString(R.string.instants_feed_title, new Object[]{wrapName(str)});
			StringBuilder append = new StringBuilder().append(string2);
			// The title keeps its <name> tags until applySpans runs, e.g. "<title with
			// <name>Ann</name>> · <formatted date>".
			string = String.valueOf(append.append(" \u00b7 ").append(formatTime(item.timestamp)).toString());
			TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(this.itemView.getContext(), R.style.ArticleHeadline);
			TaggedSpan[] taggedSpanArr = new TaggedSpan[1];
			taggedSpanArr[0] = new TaggedSpan("<name>", "</name>", textAppearanceSpan);
			CharSequence applySpans = StringUtils.applySpans(string, taggedSpanArr);
			this.titleView.setText(applySpans);
			this.subtitleView.setText(item.subtitle);
			// The avatar is loaded at the size given by the author-avatar width and height
			// dimensions.
			StringUtils.loadImage(this.avatar, item.author.avatarUrl, getDimensionPixel(R.dimen.top_news_author_avatar_width), getDimensionPixel(R.dimen.top_news_author_avatar_height), 512);
			this.icon.setImageDrawable(ResourceUtils.getDrawable(this.itemView.getContext(), R.drawable.ic_instant));
		} else if (item.kind == 1 && !item.authors.isEmpty()) {
			SpannableString applySpans2;
			// item.count selects the plural form and is also the formatted number.
			CharSequence quantityString = this.itemView.getContext().getResources().getQuantityString(R.plurals.top_news_posts_title, item.count, new Object[]{Integer.valueOf(item.count)});
			this.titleView.setText(quantityString + " \u00b7 " + formatTime(item.timestamp));
			TextView textView = this.subtitleView;
			Context context = this.itemView.getContext();
			List authors = item.authors;
			int count = item.count;
			// The switch uses how many authors are listed, not item.count. The empty list was
			// excluded above, so default covers three or more authors: the first two names share
			// one tagged span and count - 2 is the remainder. For example, count 5 with authors A,
			// B, C gives "A, B" and 3.
			switch (authors.size()) {
				case 1:
					applySpans2 = StringUtils.applySpans(this.itemView.getContext().getString(R.string.top_news_posts_1_user, new Object[]{wrapName(((NewsPerson) authors.get(0)).name)}), new TaggedSpan[]{new TaggedSpan("<name>", "</name>", new TextAppearanceSpan(context, R.style.ArticleHeadline))});
					break;
				case 2:
					// The second name gets its own <name2> tag pair and its own span object,
					// separate from the first name's <name> pair.
					applySpans2 = StringUtils.applySpans(this.itemView.getContext().getString(R.string.top_news_posts_2_users, new Object[]{wrapName(((NewsPerson) authors.get(0)).name), "<name2>" + ((NewsPerson) authors.get(1)).name + "</name2>"}), new TaggedSpan[]{new TaggedSpan("<name>", "</name>", new TextAppearanceSpan(context, R.style.ArticleHeadline)), new TaggedSpan("<name2>", "</name2>", new TextAppearanceSpan(context, R.style.ArticleHeadline))});
					break;
				default:
					applySpans2 = StringUtils.applySpans(this.itemView.getContext().getResources().getQuantityString(R.plurals.top_news_posts_3_users, count - 2, new Object[]{Integer.valueOf(count - 2), wrapName(((NewsPerson) authors.get(0)).name + ", " + ((NewsPerson) authors.get(1)).name)}), new TaggedSpan[]{new TaggedSpan("<name>", "</name>", new TextAppearanceSpan(context, R.style.ArticleHeadline))});
					break;
			}
			// 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE. The size span covers the whole subtitle,
			// from 0 to its length.
			applySpans2.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.top_news_links_text_size)), 0, applySpans2.length(), 17);
			textView.setText(applySpans2);
			// The first listed author's avatar stands for the group.
			StringUtils.loadImage(this.avatar, ((NewsPerson) item.authors.get(0)).avatarUrl, getDimensionPixel(R.dimen.top_news_author_avatar_width), getDimensionPixel(R.dimen.top_news_author_avatar_height), 512);
			this.icon.setImageDrawable(ResourceUtils.getDrawable(this.itemView.getContext(), R.drawable.ic_shares));
		}
		this.headlineView.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				// A tap does nothing when the item has no url or no hosts have been saved.
				if (!TextUtils.isEmpty(item.url)) {
					NewsHosts loadHosts = new NewsFeedPrefs(NewsViewHolder2.this.itemView.getContext()).loadHosts();
					if (loadHosts != null) {
						int categoriesFeatures = NewsFeedPrefs.getCategoriesFeatures();
						// The article id is built from the item id, the article host and the
						// category feature flags, and then gets its parameters appended.
						String articleUrl = NewsIdFactory.appendParams(NewsIdFactory.createId(item.id, loadHosts.articleHost, categoriesFeatures), 0, null, null).toString();
						// A ScreenEvent is posted before the share task is built and sent to the
						// main thread.
						EventBus.post(new ScreenEvent());
						ShareTaskBuilder builder = ShareManager.createArticle(item.title, item.id, item.url, articleUrl, null, ArticleOpenType.TRANSCODED);
						builder.source = NavigationSource.External;
						EventBus.postToMainThread(builder.withFeatures(AppSettingsHolder.getFeatureManager().getFeatures(), "topnews").withOption(true).build());
					}
				}
			}
		});
	}

	static void tintIcon(StylingImageView stylingImageView) {
		stylingImageView.setTint(ColorStateList.valueOf(ThemeUtils.accentColor()));
	}

	private static String formatTime(long j) {
		// The timestamp is in seconds; for example, 90 becomes a Date at 90000 ms.
		return StringUtils.formatDate(new Date(TimeUnit.SECONDS.toMillis(j)));
	}

	private int getDimensionPixel(int i) {
		return this.itemView.getResources().getDimensionPixelSize(i);
	}

	private static String wrapName(String name) {
		// For example, "Ann" becomes "<name>Ann</name>", which the <name> TaggedSpan then styles.
		return "<name>" + name + "</name>";
	}
}
