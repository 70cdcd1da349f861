/*
 * Creates the view holder for each card type in a feed by inflating that type's layout into the
 * parent without attaching it. Click handling is set up through a ViewBindListener that reads this
 * adapter's itemListener and cardListener fields. Subclasses supply the AdapterContext, which is
 * handed to most of the holders. A view type that matches no branch yields null, so the caller
 * must be prepared for it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseCardAdapter implements ViewHolderFactory2
{
	/**
	 * Bound to this adapter so that item clicks can reach itemListener and cardListener through
	 * ViewBindListener.onItemClick.
	 */
	private final ViewBindListener viewTouchListener = new ViewBindListener(this, (byte) 0);
	protected final ItemEventTracker cardListener = null;
	/**
	 * Context passed to the DoubleImage, VideoSlide, Subscribe and Title holders, and consulted by
	 * ViewBindListener when a card is clicked.
	 */
	protected final AdapterContext itemListener;

	public BaseCardAdapter(final AdapterContext itemListener)
	{
		super();
		this.itemListener = itemListener;
	}

	/**
	 * The view type is compared against each known constant in turn, and the first match decides
	 * the layout and holder class, so the order of branches matters if two constants are ever
	 * equal.
	 */
	@Override
	public BaseViewHolder createViewHolder(final ViewGroup group, final int viewType)
	{
		BaseViewHolder viewHolder = null;
		// These four item types share layout 2130968837 and a NewsFeedCarouselViewHolder, which
		// also receives the parent group.
		if ((viewType == TrendingNewsStartPageItem.typeId) || (viewType == ContentItem.TYPE) || (viewType == HotTopicStartPageItem.viewType) || (viewType == ShelfFeedCard.viewType))
		{
			final View view = LayoutInflater.from(group.getContext()).inflate(2130968837, group, false);
			viewHolder  = new NewsFeedCarouselViewHolder(view,   group);
		} else
		{
			// This uses the same layout as the carousel branch above but binds it with a
			// PlainViewHolder instead.
			if (viewType == LabelledContentItem.SUBTYPE)
			{
				final View view1 = LayoutInflater.from(group.getContext()).inflate(2130968837, group, false);
				final PlainViewHolder  plainviewholder = new PlainViewHolder(view1, group);
				viewHolder = plainviewholder;
			} else
			{
				if (viewType == DoubleImageItem.viewType)
				{
					final View view2 = LayoutInflater.from(group.getContext()).inflate(2130968851, group, false);
					final DoubleImageViewHolder doubleimageviewholder = new DoubleImageViewHolder(view2, cardListener, itemListener);
					viewHolder = doubleimageviewholder;
				} else
				{
					if (viewType == VideoSlideItem.viewType)
					{
						final View view3 = LayoutInflater.from(group.getContext()).inflate(2130968842, group, false);
						final VideoSlideViewHolder videoslideviewholder = new VideoSlideViewHolder(view3, cardListener, itemListener);
						viewHolder = videoslideviewholder;
					} else
					{
						// The three NewsVideoItem shapes and the multi-image row all use
						// SubscribeViewHolder; only the layout and the five boolean flags differ
						// between them, so compare the flag lists when changing one shape.
						if (viewType == NewsVideoItem.TYPE_LANDSCAPE)
						{
							final View view4 = LayoutInflater.from(group.getContext()).inflate(2130968858, group, false);
							// Landscape uses layout 2130968858 with flags (false, false, true,
							// true, false).
							final SubscribeViewHolder  subscribeviewholder = new SubscribeViewHolder(view4, null, null, cardListener, itemListener, false, false, true, true, false);
							viewHolder = subscribeviewholder;
						} else
						{
							if (viewType == NewsVideoItem.TYPE_PORTRAIT)
							{
								final View view5 = LayoutInflater.from(group.getContext()).inflate(2130968857, group, false);
								// Portrait is the only shape with its own layout (2130968857); its
								// flags are (true, false, false, true, true).
								final SubscribeViewHolder subscribeviewholder1 = new SubscribeViewHolder(view5, null, null, cardListener, itemListener, true, false, false, true, true);
								viewHolder = subscribeviewholder1;
							} else
							{
								if (viewType == NewsVideoItem.TYPE_SQUARE)
								{
									final View view6 = LayoutInflater.from(group.getContext()).inflate(2130968858, group, false);
									// Square shares the landscape layout but passes false as the
									// third flag.
									final SubscribeViewHolder subscribeviewholder2 = new SubscribeViewHolder(view6, null, null, cardListener, itemListener, false, false, false, true, false);
									viewHolder = subscribeviewholder2;
								} else
								{
									if (viewType == RelatedNewsItem.viewType)
									{
										final View view7 = LayoutInflater.from(group.getContext()).inflate(2130968832, group, false);
										final RelatedNewsViewHolder relatednewsviewholder = new RelatedNewsViewHolder(view7);
										viewHolder = relatednewsviewholder;
									} else
									{
										if (viewType == NoLoadItem.TYPE_ID)
										{
											final View view8 = LayoutInflater.from(group.getContext()).inflate(2130968853, group, false);
											final TitleViewHolder titleviewholder = new TitleViewHolder(view8, cardListener, itemListener);
											viewHolder = titleviewholder;
										} else
										{
											if (viewType == CarouselItemData.viewType)
											{
												final View view9 = LayoutInflater.from(group.getContext()).inflate(2130968839, group, false);
												final ArticleNewsViewHolder articlenewsviewholder = new ArticleNewsViewHolder(view9);
												viewHolder = articlenewsviewholder;
											} else
											{
												if (viewType == LocalNewsStartPageItem.viewType)
												{
													final View view10 = LayoutInflater.from(group.getContext()).inflate(2130968837, group, false);
													final LocalNewsStartPageViewHolder localnewsstartpageviewholder = new LocalNewsStartPageViewHolder(view10, group);
													viewHolder = localnewsstartpageviewholder;
												} else
												{
													if (viewType == LabeledItem.typeId)
													{
														final View view11 = LayoutInflater.from(group.getContext()).inflate(2130968852, group, false);
														final ExpandableViewHolder expandableviewholder = new ExpandableViewHolder(view11, group);
														viewHolder = expandableviewholder;
													} else
													{
														if (viewType == LoadingItem.viewType)
														{
															final View view12 = LayoutInflater.from(group.getContext()).inflate(2130968862, group, false);
															final LoadingViewHolder  loadingViewHolder = new LoadingViewHolder(view12);
															viewHolder = loadingViewHolder;
														} else
														{
															// A single-image row gets an ImageRowViewHolder,
															// while the multi-image row in the next branch
															// reuses the SubscribeViewHolder layout with flags
															// (false, false, false, true, true).
															if (viewType == ImageRowAdapterData.viewTypeSingle)
															{
																final View view13 = LayoutInflater.from(group.getContext()).inflate(2130968841, group, false);
																final ImageRowViewHolder imagerowviewholder = new ImageRowViewHolder(view13);
																viewHolder = imagerowviewholder;
															} else
															{
																if (viewType == ImageRowAdapterData.viewTypeMulti)
																{
																	final View view14 = LayoutInflater.from(group.getContext()).inflate(2130968858, group, false);
																	final SubscribeViewHolder subscribeviewholder3 = new SubscribeViewHolder(view14, null, null, cardListener, itemListener, false, false, false, true, true);
																	viewHolder = subscribeviewholder3;
																}

															}

														}

													}

												}

											}

										}

									}

								}

							}

						}

					}
				}
			}
		}
		// This is still null when no branch matched.
		return viewHolder;
	}
}
