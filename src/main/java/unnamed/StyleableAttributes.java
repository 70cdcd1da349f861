/*
 * Holds, for each custom view, layout-params set or theme, an int array of attribute resource ids
 * and a group of int index constants. Each constant is named after its array plus an attribute
 * name, and its value is that attribute's position inside the array of that name. An array of this
 * kind is what Android's obtainStyledAttributes takes, and the TypedArray it returns is read by
 * position in the same order, so a caller pairs one array with only its own index constants.
 * Several arrays hold the same id at different positions, so an index is valid only with the array
 * whose name it carries.
 */
package unnamed;

/**
 * Utility class for automatically generated constants (styleable attributes)
 */
public final class StyleableAttributes {
    /**
     * Indexes into the two-entry AdblockButton array: show_icon at 0 reads 0x7f010007 and
     * description_text_appearance at 1 reads 0x7f010008. Positions follow the array's order, not
     * the alphabetical order of the names, and this holds for every group below.
     */
    public static final int AdblockButton_description_text_appearance = 1;
    public static final int AdblockButton_show_icon = 0;
    /**
     * The array prefix is the longest leading part of the name that matches an array, because
     * array names can themselves contain underscores. AppBarLayoutStates, AppBarLayout_Layout and
     * AppBarLayout are three separate arrays, and each has its own indexes 0 and 1.
     */
    public static final int AppBarLayoutStates_state_collapsed = 0;
    public static final int AppBarLayoutStates_state_collapsible = 1;
    public static final int AppBarLayout_Layout_layout_scrollFlags = 0;
    public static final int AppBarLayout_Layout_layout_scrollInterpolator = 1;
    /**
     * Reads 0x10100d4, the same id that the View array holds at index 12 under
     * View_android_background. One attribute therefore has a different index in each array that
     * lists it.
     */
    public static final int AppBarLayout_android_background = 0;
    public static final int AppBarLayout_expanded = 1;
    /**
     * The four ArrowView indexes 0..3 cover the four ids of its array one to one. A new attribute
     * needs both a new id and an index equal to that id's position.
     */
    public static final int ArrowView_fillColor = 0;
    public static final int ArrowView_strokeColor = 1;
    public static final int ArrowView_strokeWidth = 2;
    public static final int ArrowView_up = 3;
    /**
     * AspectRatioFrameLayout_resize_mode at 0 reads 0x7f010004. SimpleExoPlayerView holds that id
     * at index 1 under its own resize_mode, so the two constants are not interchangeable.
     */
    public static final int AspectRatioFrameLayout_aspectRatio = 1;
    public static final int AspectRatioFrameLayout_resize_mode = 0;
    public static final int AsyncImageView_placeholderDrawable = 0;
    /**
     * Index 0 of a one-entry array, 0x101011f. DropDownMenu and SnackbarLayout hold the same id at
     * index 0 under the same attribute name.
     */
    public static final int BottomSheet_android_maxWidth = 0;
    public static final int Captioned_caption = 0;
    /**
     * CardView indexes run 0..8 over its nine ids. contentPaddingTop at 4 and contentPaddingBottom
     * at 6 read 0x7f010019 and 0x7f01001b, which DropDownMenu holds at 1 and 2.
     */
    public static final int CardView_cardBackgroundColor = 0;
    public static final int CardView_cardOverlay = 1;
    public static final int CardView_contentPadding = 2;
    public static final int CardView_contentPaddingBottom = 6;
    public static final int CardView_contentPaddingLeft = 3;
    public static final int CardView_contentPaddingRight = 5;
    public static final int CardView_contentPaddingTop = 4;
    /**
     * At 8, headerColor is the last position of the nine-entry CardView array. A tenth attribute
     * would take index 9 only after a ninth-position id is appended.
     */
    public static final int CardView_headerColor = 8;
    public static final int CardView_headerViewId = 7;
    /**
     * checked at 1 reads 0x7f01001f. RadioButton holds that id at index 0, so RadioButton_checked
     * and Checkbox_checked differ in value but name the same id.
     */
    public static final int Checkbox_boxPosition = 0;
    public static final int Checkbox_checked = 1;
    /**
     * bar_thickness at 0 reads 0x7f010020, which ProgressCircle also holds at 0. text_color at 3
     * reads 0x7f010057, the id that GlyphTextOverlayButton holds at 1 and ProgressCircle at 2.
     */
    public static final int CircularSeekBar_bar_thickness = 0;
    public static final int CircularSeekBar_text_color = 3;
    public static final int CircularSeekBar_track_color = 1;
    public static final int CircularSeekBar_value_font_size = 2;
    public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 0;
    public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 1;
    /**
     * The four CommentStyle names happen to sort alphabetically in the same order as their ids, so
     * here the index and alphabetical order agree.
     */
    public static final int CommentStyle_commentBackground = 0;
    public static final int CommentStyle_contentStyle = 1;
    public static final int CommentStyle_nameStyle = 2;
    public static final int CommentStyle_timestampStyle = 3;
    /**
     * In CoordinatorLayout_Layout, the android_ entry holds index 0. After it, behavior (1),
     * anchor (2), keyline (3) and anchorGravity (4) follow the array rather than the alphabet. The
     * plain CoordinatorLayout array is a separate two-entry list.
     */
    public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
    public static final int CoordinatorLayout_Layout_layout_anchor = 2;
    public static final int CoordinatorLayout_Layout_layout_anchorGravity = 4;
    public static final int CoordinatorLayout_Layout_layout_behavior = 1;
    public static final int CoordinatorLayout_Layout_layout_keyline = 3;
    public static final int CoordinatorLayout_keylines = 0;
    public static final int CoordinatorLayout_statusBarBackground = 1;
    /**
     * Across the arrays, entries named android_ come first, ahead of the 0x7f ids.
     * DialogContainer_android_gravity at 0 reads 0x10100af, and the five own ids follow at 1..5,
     * with Portrait at 4 ahead of Landscape at 5.
     */
    public static final int DialogContainer_android_gravity = 0;
    public static final int DialogContainer_maxWidthPercentLandscape = 5;
    public static final int DialogContainer_maxWidthPercentPortrait = 4;
    public static final int DialogContainer_minHorizPad = 1;
    public static final int DialogContainer_minVertPadLandscape = 3;
    public static final int DialogContainer_minVertPadPortrait = 2;
    public static final int DirectionalText_textAlignment = 0;
    /**
     * memoryIcon at 0 reads 0x7f010035 and maximumWidth at 1 reads 0x7f010036.
     */
    public static final int DownloadMemoryInfoBar_maximumWidth = 1;
    public static final int DownloadMemoryInfoBar_memoryIcon = 0;
    /**
     * Only maxChildWidthDiff at 3, which reads 0x7f010037, is an id found in no other array. The
     * other three DropDownMenu entries repeat ids from BottomSheet (index 0) and CardView (indexes
     * 4 and 6).
     */
    public static final int DropDownMenu_android_maxWidth = 0;
    public static final int DropDownMenu_contentPaddingBottom = 2;
    public static final int DropDownMenu_contentPaddingTop = 1;
    public static final int DropDownMenu_maxChildWidthDiff = 3;
    /**
     * maxWidth at 0 reads 0x7f010038, which SpacingPagerTabStrip holds at 0. maxHeight at 1 reads
     * 0x7f010039, which MaxHeightScrollView holds at 0.
     */
    public static final int DynamicSpaceView_maxHeight = 1;
    public static final int DynamicSpaceView_maxWidth = 0;
    /**
     * ExpandableTextView indexes run 0..11 over twelve ids. etvInitState at 11 reads the last one,
     * 0x7f010045, and the two hint colors at 9 and 10 read 0x7f010043 and 0x7f010044.
     */
    public static final int ExpandableTextView_etvEllipsisHint = 1;
    public static final int ExpandableTextView_etvEnableToggle = 6;
    public static final int ExpandableTextView_etvGapToExpandHint = 4;
    public static final int ExpandableTextView_etvGapToShrinkHint = 5;
    public static final int ExpandableTextView_etvInitState = 11;
    public static final int ExpandableTextView_etvMaxLinesOnShrink = 0;
    public static final int ExpandableTextView_etvToExpandHint = 2;
    public static final int ExpandableTextView_etvToExpandHintColor = 9;
    public static final int ExpandableTextView_etvToExpandHintShow = 7;
    public static final int ExpandableTextView_etvToShrinkHint = 3;
    public static final int ExpandableTextView_etvToShrinkHintColor = 10;
    public static final int ExpandableTextView_etvToShrinkHintShow = 8;
    public static final int FastScrollButton_state_direction_up = 0;
    /**
     * The FavoriteGridView array lists R.attr references rather than literals. verticalSpacing at
     * 0 reads R.attr.favoriteGridItemPadding, and itemTitleTextAppearance at 1 reads
     * R.attr.favoriteGridTileStyle.
     */
    public static final int FavoriteGridView_itemTitleTextAppearance = 1;
    public static final int FavoriteGridView_verticalSpacing = 0;
    /**
     * drawable at 0 reads 0x7f0100b5, the same id that Spinner_drawable selects at index 0.
     */
    public static final int FloatingActionButton_drawable = 0;
    /**
     * GaugeView indexes run 0..12 over thirteen ids. progress at 8 reads 0x7f010051, which
     * ProgressCircle holds at index 1.
     */
    public static final int GaugeView_meterColor = 0;
    public static final int GaugeView_meterColorEnd = 1;
    public static final int GaugeView_meterColorSecondary = 2;
    public static final int GaugeView_meterStyle = 3;
    public static final int GaugeView_needleBaseColor = 6;
    public static final int GaugeView_needleBaseRadius = 5;
    public static final int GaugeView_needleColor = 4;
    public static final int GaugeView_needleStyle = 7;
    public static final int GaugeView_primaryDividerSize = 9;
    public static final int GaugeView_primaryDividerWidth = 11;
    public static final int GaugeView_progress = 8;
    public static final int GaugeView_secondaryDividerSize = 10;
    public static final int GaugeView_secondaryDividerWidth = 12;
    /**
     * text_size at 0 reads 0x7f010056 and text_color at 1 reads 0x7f010057, the id that
     * CircularSeekBar uses for its text_color at 3.
     */
    public static final int GlyphTextOverlayButton_text_color = 1;
    public static final int GlyphTextOverlayButton_text_size = 0;
    public static final int ImageButton_state_rtl = 0;
    /**
     * These six indexes follow the array: alignStart 0, alignEnd 1, alignParentStart 2,
     * alignParentEnd 3, toStartOf 4, toEndOf 5.
     */
    public static final int LayoutDirectionRelativeLayout_LayoutParams_layout_alignEnd = 1;
    public static final int LayoutDirectionRelativeLayout_LayoutParams_layout_alignParentEnd = 3;
    public static final int LayoutDirectionRelativeLayout_LayoutParams_layout_alignParentStart = 2;
    public static final int LayoutDirectionRelativeLayout_LayoutParams_layout_alignStart = 0;
    public static final int LayoutDirectionRelativeLayout_LayoutParams_layout_toEndOf = 5;
    public static final int LayoutDirectionRelativeLayout_LayoutParams_layout_toStartOf = 4;
    /**
     * LayoutDirection indexes run 0..10 over eleven ids. layout_direction is at 0, the gravity,
     * margin and padding pairs fill 1..6, and the four drawable slots take 7..10.
     */
    public static final int LayoutDirection_drawableBottom = 10;
    public static final int LayoutDirection_drawableEnd = 8;
    public static final int LayoutDirection_drawableStart = 7;
    public static final int LayoutDirection_drawableTop = 9;
    public static final int LayoutDirection_layout_direction = 0;
    public static final int LayoutDirection_layout_gravityEnd = 2;
    public static final int LayoutDirection_layout_gravityStart = 1;
    public static final int LayoutDirection_layout_marginEnd = 4;
    public static final int LayoutDirection_layout_marginStart = 3;
    public static final int LayoutDirection_paddingEnd = 6;
    public static final int LayoutDirection_paddingStart = 5;
    /**
     * All 22 LoadableView entries are R.attr references. The eleven *Id attributes take 0..10, and
     * each matching *Layout attribute sits exactly 11 later; for example, state_emptyId 3 pairs
     * with state_emptyLayout 14 = 3 + 11.
     */
    public static final int LoadableView_state_emptyBrokenId = 5;
    public static final int LoadableView_state_emptyBrokenLayout = 16;
    public static final int LoadableView_state_emptyBrokenLoadingId = 6;
    public static final int LoadableView_state_emptyBrokenLoadingLayout = 17;
    public static final int LoadableView_state_emptyId = 3;
    public static final int LoadableView_state_emptyLayout = 14;
    public static final int LoadableView_state_emptyLoadingId = 4;
    public static final int LoadableView_state_emptyLoadingLayout = 15;
    public static final int LoadableView_state_initiallyBrokenId = 1;
    public static final int LoadableView_state_initiallyBrokenLayout = 12;
    public static final int LoadableView_state_initiallyBrokenLoadingId = 2;
    public static final int LoadableView_state_initiallyBrokenLoadingLayout = 13;
    public static final int LoadableView_state_initiallyLoadingId = 0;
    public static final int LoadableView_state_initiallyLoadingLayout = 11;
    public static final int LoadableView_state_nonEmptyBrokenId = 9;
    public static final int LoadableView_state_nonEmptyBrokenLayout = 20;
    public static final int LoadableView_state_nonEmptyBrokenLoadingId = 10;
    public static final int LoadableView_state_nonEmptyBrokenLoadingLayout = 21;
    public static final int LoadableView_state_nonEmptyId = 7;
    public static final int LoadableView_state_nonEmptyLayout = 18;
    public static final int LoadableView_state_nonEmptyLoadingId = 8;
    public static final int LoadableView_state_nonEmptyLoadingLayout = 19;
    /**
     * maxHeight at 0 reads 0x7f010039, which DynamicSpaceView holds at 1.
     */
    public static final int MaxHeightScrollView_maxHeight = 0;
    /**
     * adCardPadding 0, adSourceTextAppearance 1 and adTitleStyle 2 read the three ids in array
     * order.
     */
    public static final int NewsFeedAdStyle_adCardPadding = 0;
    public static final int NewsFeedAdStyle_adSourceTextAppearance = 1;
    public static final int NewsFeedAdStyle_adTitleStyle = 2;
    /**
     * background_color at 3 reads 0x7f010096. ProgressBar holds that id at 2 and StylingImageView
     * at 0, each under the name background_color.
     */
    public static final int OperaTheme_autoTheme = 0;
    public static final int OperaTheme_background_color = 3;
    public static final int OperaTheme_dark_theme = 2;
    public static final int OperaTheme_material_theme = 1;
    public static final int OrientationableView_landscape_mode = 0;
    public static final int PageIndicator_page_drawable = 0;
    public static final int PageIndicator_spacing = 1;
    public static final int PercentWidthContainer_percentWidthLandscape = 1;
    public static final int PercentWidthContainer_percentWidthPortrait = 0;
    /**
     * PlaybackControlView's three ids are also held by SimpleExoPlayerView, at 0, 2 and 3. That
     * array's extra resize_mode at 1 shifts rewind_increment from 1 to 2 and show_timeout from 2
     * to 3.
     */
    public static final int PlaybackControlView_fastforward_increment = 0;
    public static final int PlaybackControlView_rewind_increment = 1;
    public static final int PlaybackControlView_show_timeout = 2;
    /**
     * Popup_LayoutParams indexes run 0..7 over eight ids: horizontal_margin at 0, the two
     * decorations at 1 and 2, then the insets and inset_by_padding.
     */
    public static final int Popup_LayoutParams_decoration_bottom = 2;
    public static final int Popup_LayoutParams_decoration_inset_bottom = 6;
    public static final int Popup_LayoutParams_decoration_inset_by_padding = 7;
    public static final int Popup_LayoutParams_decoration_inset_left = 3;
    public static final int Popup_LayoutParams_decoration_inset_right = 5;
    public static final int Popup_LayoutParams_decoration_inset_top = 4;
    public static final int Popup_LayoutParams_decoration_top = 1;
    public static final int Popup_LayoutParams_horizontal_margin = 0;
    public static final int Private_private_mode = 0;
    /**
     * The ProgressBar array mixes literals with R.attr.state_alternate_theme at position 1.
     * progress_drawable_height at 1 reads that reference, and background_color at 2 reads
     * 0x7f010096.
     */
    public static final int ProgressBar_background_color = 2;
    public static final int ProgressBar_foreground_color = 3;
    public static final int ProgressBar_progress_drawable_height = 1;
    public static final int ProgressBar_progress_tip_ninepatch = 0;
    /**
     * ProgressCircle indexes run 0..10 over eleven ids. The first three repeat other arrays' ids:
     * 0x7f010020 (CircularSeekBar 0), 0x7f010051 (GaugeView 8) and 0x7f010057 (CircularSeekBar 3).
     */
    public static final int ProgressCircle_bar_color = 6;
    public static final int ProgressCircle_bar_thickness = 0;
    public static final int ProgressCircle_default_diameter = 3;
    public static final int ProgressCircle_font_size = 9;
    public static final int ProgressCircle_inner_track_color = 7;
    public static final int ProgressCircle_inner_track_thickness = 4;
    public static final int ProgressCircle_outer_track_color = 8;
    public static final int ProgressCircle_outer_track_thickness = 5;
    public static final int ProgressCircle_progress = 1;
    public static final int ProgressCircle_shadow = 10;
    public static final int ProgressCircle_text_color = 2;
    /**
     * PullSpinner indexes run 0..9. barColor at 0 reads 0x7f010000, and the rest read
     * 0x7f0100a0..0x7f0100a8 in order.
     */
    public static final int PullSpinner_angle = 5;
    public static final int PullSpinner_barColor = 0;
    public static final int PullSpinner_barSizeRatio = 9;
    public static final int PullSpinner_barThicknessRatio = 8;
    public static final int PullSpinner_circleColor = 2;
    public static final int PullSpinner_diameter = 4;
    public static final int PullSpinner_fill = 7;
    public static final int PullSpinner_sweepProgress = 6;
    public static final int PullSpinner_trackColor = 1;
    public static final int PullSpinner_withArrow = 3;
    public static final int RadioButton_checked = 0;
    /**
     * The two android_ entries take 0 (orientation) and 1 (descendantFocusability). layoutManager,
     * spanCount, reverseLayout and stackFromEnd follow at 2..5.
     */
    public static final int RecyclerView_android_descendantFocusability = 1;
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 2;
    public static final int RecyclerView_reverseLayout = 4;
    public static final int RecyclerView_spanCount = 3;
    public static final int RecyclerView_stackFromEnd = 5;
    public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 0;
    public static final int SeekBar_thumb = 0;
    /**
     * caption at 0 reads 0x7f010014, as Captioned_caption does. style is at 1, and status at 2
     * reads 0x7f0100b6, the id that Status_status selects at 0.
     */
    public static final int SettingsStatusButton_caption = 0;
    public static final int SettingsStatusButton_status = 2;
    public static final int SettingsStatusButton_style = 1;
    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;
    /**
     * SimpleExoPlayerView indexes run 0..5 over six ids, with use_controller and use_texture_view
     * at 4 and 5 as its only ids not found elsewhere.
     */
    public static final int SimpleExoPlayerView_fastforward_increment = 0;
    public static final int SimpleExoPlayerView_resize_mode = 1;
    public static final int SimpleExoPlayerView_rewind_increment = 2;
    public static final int SimpleExoPlayerView_show_timeout = 3;
    public static final int SimpleExoPlayerView_use_controller = 4;
    public static final int SimpleExoPlayerView_use_texture_view = 5;
    public static final int SnackbarLayout_android_maxWidth = 0;
    public static final int SpacingPagerTabStrip_maxWidth = 0;
    public static final int Spinner_drawable = 0;
    public static final int Status_status = 0;
    /**
     * StylingEditText, StylingImage and StylingTextView are one-entry arrays holding 0x7f0100b7 at
     * index 0. StylingImageView holds the same id at 1.
     */
    public static final int StylingEditText_image_color = 0;
    /**
     * StylingImageView puts background_color at 0 and image_color at 1, then delayed_src 2, src 3,
     * airy 4 and enabled 5.
     */
    public static final int StylingImageView_airy = 4;
    public static final int StylingImageView_background_color = 0;
    public static final int StylingImageView_delayed_src = 2;
    public static final int StylingImageView_enabled = 5;
    public static final int StylingImageView_image_color = 1;
    public static final int StylingImageView_src = 3;
    public static final int StylingImage_image_color = 0;
    public static final int StylingTextView_image_color = 0;
    /**
     * SwitchCompat's three android_ entries fill 0..2 and literals fill 3..6. switchPadding 7,
     * splitTrack 8 and showText 9 read R.attr.outerRingWidth, R.attr.progress and R.attr.textTint.
     */
    public static final int SwitchCompat_android_textOff = 1;
    public static final int SwitchCompat_android_textOn = 0;
    public static final int SwitchCompat_android_thumb = 2;
    public static final int SwitchCompat_showText = 9;
    public static final int SwitchCompat_splitTrack = 8;
    public static final int SwitchCompat_switchMinWidth = 6;
    public static final int SwitchCompat_switchPadding = 7;
    public static final int SwitchCompat_switchTextAppearance = 5;
    public static final int SwitchCompat_thumbTextPadding = 4;
    public static final int SwitchCompat_track = 3;
    /**
     * TextAppearance indexes run 0..7 over eight ids: textSize 0, typeface 1, textStyle 2,
     * textColor 3, then the four shadow values at 4..7.
     */
    public static final int TextAppearance_android_shadowColor = 4;
    public static final int TextAppearance_android_shadowDx = 5;
    public static final int TextAppearance_android_shadowDy = 6;
    public static final int TextAppearance_android_shadowRadius = 7;
    public static final int TextAppearance_android_textColor = 3;
    public static final int TextAppearance_android_textSize = 0;
    public static final int TextAppearance_android_textStyle = 2;
    public static final int TextAppearance_android_typeface = 1;
    /**
     * line_color at 0 reads the lone entry, R.attr.scaleRingWidth.
     */
    public static final int TextDirectionEditText_line_color = 0;
    /**
     * Theme indexes run 0..14. Positions 0..6 are R.attr references (switchStyle 0 reads
     * R.attr.innerRingWidth, colorButtonNormal 6 reads R.attr.progressShowText), and 7..14 read
     * the literals 0x7f0100cb..0x7f0100d2.
     */
    public static final int Theme_colorAccent = 1;
    public static final int Theme_colorButtonNormal = 6;
    public static final int Theme_colorButtonOnDark = 11;
    public static final int Theme_colorControlActivated = 3;
    public static final int Theme_colorControlHighlight = 4;
    public static final int Theme_colorControlNormal = 2;
    public static final int Theme_colorFlatButton = 10;
    public static final int Theme_colorHintPopup = 9;
    public static final int Theme_colorNewsFeedToolBarHighlight = 12;
    public static final int Theme_colorPrimary = 7;
    public static final int Theme_colorPrimaryDark = 8;
    public static final int Theme_colorSwitchThumbNormal = 5;
    public static final int Theme_dialogTitleStyle = 14;
    public static final int Theme_materialItemPadding = 13;
    public static final int Theme_switchStyle = 0;
    /**
     * fadeEdgeColors at 0 comes ahead of the per-edge colors: left 1, top 2, right 3, bottom 4.
     * The two line colors follow at 5 (top) and 6 (bottom).
     */
    public static final int ViewEdgeFader_fadeEdgeColorBottom = 4;
    public static final int ViewEdgeFader_fadeEdgeColorLeft = 1;
    public static final int ViewEdgeFader_fadeEdgeColorRight = 3;
    public static final int ViewEdgeFader_fadeEdgeColorTop = 2;
    public static final int ViewEdgeFader_fadeEdgeColors = 0;
    public static final int ViewEdgeFader_fadeEdgeLineColorBottom = 6;
    public static final int ViewEdgeFader_fadeEdgeLineColorTop = 5;
    /**
     * dividerColor 0 and dividerHeight 1 read 0x7f0100da and 0x7f0100db.
     */
    public static final int ViewGroupDividers_dividerColor = 0;
    public static final int ViewGroupDividers_dividerHeight = 1;
    /**
     * View indexes run 0..44 over forty-five ids. scrollbarSize at 0 reads the first, and
     * fadeScrollbars at 44 reads the last, 0x10102aa.
     */
    public static final int View_android_background = 12;
    public static final int View_android_clickable = 29;
    public static final int View_android_contentDescription = 41;
    public static final int View_android_drawingCacheQuality = 32;
    public static final int View_android_duplicateParentState = 33;
    public static final int View_android_fadeScrollbars = 44;
    public static final int View_android_fadingEdge = 23;
    public static final int View_android_fadingEdgeLength = 24;
    public static final int View_android_fitsSystemWindows = 21;
    public static final int View_android_focusable = 18;
    public static final int View_android_focusableInTouchMode = 19;
    public static final int View_android_hapticFeedbackEnabled = 39;
    public static final int View_android_id = 8;
    public static final int View_android_isScrollContainer = 38;
    public static final int View_android_keepScreenOn = 37;
    public static final int View_android_longClickable = 30;
    public static final int View_android_minHeight = 35;
    public static final int View_android_minWidth = 34;
    public static final int View_android_nextFocusDown = 28;
    public static final int View_android_nextFocusLeft = 25;
    public static final int View_android_nextFocusRight = 26;
    public static final int View_android_nextFocusUp = 27;
    public static final int View_android_onClick = 40;
    public static final int View_android_padding = 13;
    public static final int View_android_paddingBottom = 17;
    public static final int View_android_paddingLeft = 14;
    public static final int View_android_paddingRight = 16;
    public static final int View_android_paddingTop = 15;
    public static final int View_android_saveEnabled = 31;
    public static final int View_android_scrollX = 10;
    public static final int View_android_scrollY = 11;
    public static final int View_android_scrollbarAlwaysDrawHorizontalTrack = 5;
    public static final int View_android_scrollbarAlwaysDrawVerticalTrack = 6;
    public static final int View_android_scrollbarDefaultDelayBeforeFade = 43;
    public static final int View_android_scrollbarFadeDuration = 42;
    public static final int View_android_scrollbarSize = 0;
    public static final int View_android_scrollbarStyle = 7;
    public static final int View_android_scrollbarThumbHorizontal = 1;
    public static final int View_android_scrollbarThumbVertical = 2;
    public static final int View_android_scrollbarTrackHorizontal = 3;
    public static final int View_android_scrollbarTrackVertical = 4;
    public static final int View_android_scrollbars = 22;
    public static final int View_android_soundEffectsEnabled = 36;
    public static final int View_android_tag = 9;
    public static final int View_android_visibility = 20;
    /**
     * WaveView's four indexes run 0..3: maxPercentWidth, maxPercentHeight, decorationSmall,
     * decorationLarge.
     */
    public static final int WaveView_decorationLarge = 3;
    public static final int WaveView_decorationSmall = 2;
    public static final int WaveView_maxPercentHeight = 1;
    public static final int WaveView_maxPercentWidth = 0;

    /**
     * The element order of each array defines the index constants above. Inserting, removing or
     * reordering an id shifts every later index with the same prefix; for example, a new first
     * entry here would make show_icon at 0 read that new id.
     */
    public static final int[] AdblockButton = new int[]{
        0x7f010007, 0x7f010008
    };
    public static final int[] AppBarLayout = new int[]{
        0x10100d4, 0x7f010009
    };
    public static final int[] AppBarLayoutStates = new int[]{
        0x7f01000a, 0x7f01000b
    };
    public static final int[] AppBarLayout_Layout = new int[]{
        0x7f01000c, 0x7f01000d
    };
    public static final int[] ArrowView = new int[]{
        0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011
    };
    public static final int[] AspectRatioFrameLayout = new int[]{
        0x7f010004, 0x7f010012
    };
    public static final int[] AsyncImageView = new int[]{
        0x7f010013
    };
    public static final int[] BottomSheet = new int[]{
        0x101011f
    };
    public static final int[] Captioned = new int[]{
        0x7f010014
    };
    /**
     * The nine CardView ids wrap over two lines, and the ninth, 0x7f01001d, is what headerColor at
     * 8 reads.
     */
    public static final int[] CardView = new int[]{
        0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c,
        0x7f01001d
    };
    public static final int[] Checkbox = new int[]{
        0x7f01001e, 0x7f01001f
    };
    public static final int[] CircularSeekBar = new int[]{
        0x7f010020, 0x7f010021, 0x7f010022, 0x7f010057
    };
    public static final int[] CollapsingToolbarLayout_Layout = new int[]{
        0x7f010023, 0x7f010024
    };
    public static final int[] CommentStyle = new int[]{
        0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028
    };
    public static final int[] CoordinatorLayout = new int[]{
        0x7f010029, 0x7f01002a
    };
    public static final int[] CoordinatorLayout_Layout = new int[]{
        0x10100b3, 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e
    };
    public static final int[] DialogContainer = new int[]{
        0x10100af, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033
    };
    public static final int[] DirectionalText = new int[]{
        0x7f010034
    };
    public static final int[] DownloadMemoryInfoBar = new int[]{
        0x7f010035, 0x7f010036
    };
    /**
     * Only the last entry, 0x7f010037, belongs to no other array. The first three repeat ids from
     * BottomSheet and CardView.
     */
    public static final int[] DropDownMenu = new int[]{
        0x101011f, 0x7f010019, 0x7f01001b, 0x7f010037
    };
    public static final int[] DynamicSpaceView = new int[]{
        0x7f010038, 0x7f010039
    };
    public static final int[] ExpandableTextView = new int[]{
        0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041,
        0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045
    };
    public static final int[] FastScrollButton = new int[]{
        0x7f010046
    };
    /**
     * These entries are R.attr fields rather than literals, so their values come from R and not
     * from this class.
     */
    public static final int[] FavoriteGridView = new int[]{
        R.attr.favoriteGridItemPadding, R.attr.favoriteGridTileStyle
    };
    public static final int[] FloatingActionButton = new int[]{
        0x7f0100b5
    };
    public static final int[] GaugeView = new int[]{
        0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050,
        0x7f010051, 0x7f010052, 0x7f010053, 0x7f010054, 0x7f010055
    };
    public static final int[] GlyphTextOverlayButton = new int[]{
        0x7f010056, 0x7f010057
    };
    public static final int[] ImageButton = new int[]{
        0x7f010058
    };
    public static final int[] LayoutDirection = new int[]{
        0x7f010059, 0x7f01005a, 0x7f01005b, 0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f01005f, 0x7f010060,
        0x7f010061, 0x7f010062, 0x7f010063
    };
    public static final int[] LayoutDirectionRelativeLayout_LayoutParams = new int[]{
        0x7f010064, 0x7f010065, 0x7f010066, 0x7f010067, 0x7f010068, 0x7f010069
    };
    /**
     * The list gives all eleven *Id references first and then the eleven *Layout references in the
     * same state order, which produces the +11 pairing of the index constants.
     */
    public static final int[] LoadableView = new int[]{
        R.attr.state_initiallyLoadingId, R.attr.state_initiallyBrokenId, R.attr.state_initiallyBrokenLoadingId, R.attr.state_emptyId, R.attr.state_emptyLoadingId, R.attr.state_emptyBrokenId, R.attr.state_emptyBrokenLoadingId, R.attr.state_nonEmptyId,
        R.attr.state_nonEmptyLoadingId, R.attr.state_nonEmptyBrokenId, R.attr.state_nonEmptyBrokenLoadingId, R.attr.state_initiallyLoadingLayout, R.attr.state_initiallyBrokenLayout, R.attr.state_initiallyBrokenLoadingLayout, R.attr.state_emptyLayout, R.attr.state_emptyLoadingLayout,
        R.attr.state_emptyBrokenLayout, R.attr.state_emptyBrokenLoadingLayout, R.attr.state_nonEmptyLayout, R.attr.state_nonEmptyLoadingLayout, R.attr.state_nonEmptyBrokenLayout, R.attr.state_nonEmptyBrokenLoadingLayout
    };
    public static final int[] MaxHeightScrollView = new int[]{
        0x7f010039
    };
    public static final int[] NewsFeedAdStyle = new int[]{
        0x7f010080, 0x7f010081, 0x7f010082
    };
    public static final int[] OperaTheme = new int[]{
        0x7f010083, 0x7f010084, 0x7f010085, 0x7f010096
    };
    public static final int[] OrientationableView = new int[]{
        0x7f010086
    };
    public static final int[] PageIndicator = new int[]{
        0x7f010087, 0x7f010088
    };
    public static final int[] PercentWidthContainer = new int[]{
        0x7f010089, 0x7f01008a
    };
    public static final int[] PlaybackControlView = new int[]{
        0x7f010002, 0x7f010005, 0x7f010006
    };
    public static final int[] Popup_LayoutParams = new int[]{
        0x7f01008b, 0x7f01008c, 0x7f01008d, 0x7f01008e, 0x7f01008f, 0x7f010090, 0x7f010091, 0x7f010092
    };
    public static final int[] Private = new int[]{
        0x7f010093
    };
    /**
     * Position 1 is an R.attr reference between literals. Moving it would change what
     * progress_drawable_height reads.
     */
    public static final int[] ProgressBar = new int[]{
        0x7f010094, R.attr.state_alternate_theme, 0x7f010096, 0x7f010097
    };
    /**
     * The eleven ids start with three shared ones, 0x7f010020, 0x7f010051 and 0x7f010057, which
     * the first three ProgressCircle indexes read.
     */
    public static final int[] ProgressCircle = new int[]{
        0x7f010020, 0x7f010051, 0x7f010057, 0x7f010098, 0x7f010099, 0x7f01009a, 0x7f01009b, 0x7f01009c,
        0x7f01009d, 0x7f01009e, 0x7f01009f
    };
    public static final int[] PullSpinner = new int[]{
        0x7f010000, 0x7f0100a0, 0x7f0100a1, 0x7f0100a2, 0x7f0100a3, 0x7f0100a4, 0x7f0100a5, 0x7f0100a6,
        0x7f0100a7, 0x7f0100a8
    };
    public static final int[] RadioButton = new int[]{
        0x7f01001f
    };
    public static final int[] RecyclerView = new int[]{
        0x10100c4, 0x10100f1, 0x7f0100a9, 0x7f0100aa, 0x7f0100ab, 0x7f0100ac
    };
    public static final int[] ScrollingViewBehavior_Layout = new int[]{
        0x7f0100ad
    };
    public static final int[] SeekBar = new int[]{
        0x7f0100ae
    };
    public static final int[] SettingsStatusButton = new int[]{
        0x7f010014, 0x7f0100af, 0x7f0100b6
    };
    public static final int[] SignInButton = new int[]{
        0x7f0100b0, 0x7f0100b1, 0x7f0100b2
    };
    public static final int[] SimpleExoPlayerView = new int[]{
        0x7f010002, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f0100b3, 0x7f0100b4
    };
    public static final int[] SnackbarLayout = new int[]{
        0x101011f
    };
    public static final int[] SpacingPagerTabStrip = new int[]{
        0x7f010038
    };
    public static final int[] Spinner = new int[]{
        0x7f0100b5
    };
    public static final int[] Status = new int[]{
        0x7f0100b6
    };
    public static final int[] StylingEditText = new int[]{
        0x7f0100b7
    };
    public static final int[] StylingImage = new int[]{
        0x7f0100b7
    };
    public static final int[] StylingImageView = new int[]{
        0x7f010096, 0x7f0100b7, 0x7f0100b8, 0x7f0100b9, 0x7f0100ba, 0x7f0100bb
    };
    public static final int[] StylingTextView = new int[]{
        0x7f0100b7
    };
    /**
     * Ten entries: three android_ ids, four literals, then three R.attr references at the end,
     * read by indexes 7, 8 and 9.
     */
    public static final int[] SwitchCompat = new int[]{
        0x1010124, 0x1010125, 0x1010142, 0x7f0100bc, 0x7f0100bd, 0x7f0100be, 0x7f0100bf, R.attr.outerRingWidth,
        R.attr.progress, R.attr.textTint
    };
    public static final int[] TextAppearance = new int[]{
        0x1010095, 0x1010096, 0x1010097, 0x1010098, 0x1010161, 0x1010162, 0x1010163, 0x1010164
    };
    public static final int[] TextDirectionEditText = new int[]{
        R.attr.scaleRingWidth
    };
    /**
     * Fifteen entries: seven R.attr references first, then the eight literals
     * 0x7f0100cb..0x7f0100d2 at positions 7..14.
     */
    public static final int[] Theme = new int[]{
        R.attr.innerRingWidth, R.attr.secondRingWidth, R.attr.primaryTint, R.attr.secondaryTint, R.attr.indicatorTint, R.attr.progressTextSize, R.attr.progressShowText, 0x7f0100cb,
        0x7f0100cc, 0x7f0100cd, 0x7f0100ce, 0x7f0100cf, 0x7f0100d0, 0x7f0100d1, 0x7f0100d2
    };
    /**
     * Forty-five entries, laid out nine per line over five lines. The scrollbar ids take the
     * front, and 0x10100d4 sits at index 12.
     */
    public static final int[] View = new int[]{
        0x1010063, 0x1010064, 0x1010065, 0x1010066, 0x1010067, 0x1010068, 0x1010069, 0x101007f, 0x10100d0,
        0x10100d1, 0x10100d2, 0x10100d3, 0x10100d4, 0x10100d5, 0x10100d6, 0x10100d7, 0x10100d8, 0x10100d9,
        0x10100da, 0x10100db, 0x10100dc, 0x10100dd, 0x10100de, 0x10100df, 0x10100e0, 0x10100e1, 0x10100e2,
        0x10100e3, 0x10100e4, 0x10100e5, 0x10100e6, 0x10100e7, 0x10100e8, 0x10100e9, 0x101013f, 0x1010140,
        0x1010215, 0x1010216, 0x101024e, 0x101025e, 0x101026f, 0x1010273, 0x10102a8, 0x10102a9, 0x10102aa
    };
    public static final int[] ViewEdgeFader = new int[]{
        0x7f0100d3, 0x7f0100d4, 0x7f0100d5, 0x7f0100d6, 0x7f0100d7, 0x7f0100d8, 0x7f0100d9
    };
    public static final int[] ViewGroupDividers = new int[]{
        0x7f0100da, 0x7f0100db
    };
    /**
     * The last array, four ids read by WaveView indexes 0..3.
     */
    public static final int[] WaveView = new int[]{
        0x7f0100dc, 0x7f0100dd, 0x7f0100de, 0x7f0100df
    };
}
