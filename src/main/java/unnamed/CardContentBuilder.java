/*
 * Owns one CardContentLayout created at construction and returns it from build. setTextProvider
 * installs a badge image that loads through the provider on that same layout. build throws once
 * layout is null.
 */
package unnamed;

import android.content.Context;

public final class CardContentBuilder
{
	public final boolean compactMode;
	public final Context context;
	public CardContentLayout layout;

	CardContentBuilder(Context context, boolean compactMode)
	{
		layout = new CardContentLayout(context);
		this.context = context;
		this.compactMode = compactMode;
	}

	public final CardContentBuilder setTextProvider(TextProvider textProvider)
	{
		// Goes through build, so it gets the same reuse check as build.
		CardContentLayout cardContentLayout = build();
		// The badge uses the layout's context, which is the builder's context.
		cardContentLayout.badgeElement = new FadeImageElement(cardContentLayout.context, textProvider);
		return this;
	}

	public final CardContentLayout build()
	{
		if (layout == null) {
			throw new IllegalStateException("Builder can't be reused");
		}
		return layout;
	}
}
