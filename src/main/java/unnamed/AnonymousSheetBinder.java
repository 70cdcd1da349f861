/*
 * Wires a newly created download confirmation sheet to its controller, soft-input controller, tab
 * and download item, then builds its action tiles. onCreated first gives the sheet a
 * FolderResolver for the item, which also searches for a matching earlier download. Whether that
 * sibling exists decides which tiles and listeners are added. Tiles go into the sheet's tile group
 * in a fixed order, and some are placed in a hidden extra-options container inserted before the
 * last tile. The header is tinted from the item's category, and onDismissed posts a category event
 * for the same item.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.opera.android.downloads.DownloadConfirmationSheet;
import com.opera.android.downloads.DownloadConfirmationSheet$12;
import com.opera.android.downloads.DownloadConfirmationSheet$15;
import com.opera.android.downloads.DownloadConfirmationSheet$17;
import com.opera.android.downloads.DownloadConfirmationSheet$18;
import com.opera.android.downloads.DownloadConfirmationSheet$2;
import com.opera.android.downloads.DownloadConfirmationSheet$20;
import com.opera.android.downloads.DownloadConfirmationSheet$21;
import com.opera.android.downloads.DownloadConfirmationSheet$3;
import com.opera.android.downloads.DownloadConfirmationSheet$4;

/**
 * <p>
 * Sets up the download confirmation sheet once it is created.
 *
 */
public final class AnonymousSheetBinder implements SheetCallback {
	/**
	 * These four values are kept only to be handed to the sheet in onCreated; item is also read
	 * again in onDismissed.
	 */
	final SoftInputController softInput;
	final UiController service;
	final DownloadItem item;
	final Tab tab;

	public AnonymousSheetBinder(UiController controller, SoftInputController softInputController,
			DownloadItem dataFile, Tab tab) {
		this.service = controller;
		this.softInput = softInputController;
		this.item = dataFile;
		this.tab = tab;
	}

	@Override
	public final void onCreated(SheetView sheet) {
		DownloadConfirmationSheet confirmationSheet = (DownloadConfirmationSheet) sheet;
		UiController controller = service;
		SoftInputController softInputController = softInput;
		DownloadItem dataFile = item;
		Tab tab = this.tab;
		// The resolver has to exist before the tile logic below, because the category and every
		// hasFolder check are read through it.
		confirmationSheet.resolver = new FolderResolver(confirmationSheet.getContext(),
				dataFile);
		confirmationSheet.uiController = controller;
		confirmationSheet.tab = tab;
		confirmationSheet.softInput = softInputController;
		confirmationSheet.headerTitle = confirmationSheet.findViewById(R.id.list_header_title);
		confirmationSheet.headerBar = confirmationSheet.findViewById(R.id.download_header_bar);
		confirmationSheet.tilesGroup = (LinearLayout) confirmationSheet.findViewById(
				R.id.downloads_tiles_group);
		FileCategory dc = confirmationSheet.resolver.item.getCategory();
		LayoutInflater from = LayoutInflater.from(confirmationSheet.getContext());
		HostFilterManager.ensureLoaded();
		// The first tile has two cases. A blocked category gets one tile whose third id is
		// non-zero only when a sibling download exists. Otherwise a tile is added only when a
		// sibling exists. An unblocked category with no sibling gets no first tile.
		if(HostFilterManager.isBlocked(dc)){
			confirmationSheet.addTile(from, confirmationSheet.tilesGroup, 2131362944,
					2131362398, (confirmationSheet.resolver.hasFolder()) ? 2131362069 : 0).
					setOnClickListener(new DownloadConfirmationSheet$21(confirmationSheet)
			);
		}else if (confirmationSheet.resolver.hasFolder()) {
			confirmationSheet.addTile(from, confirmationSheet.tilesGroup, 2131362943,
					2131362152,
					2131362069)
					.setOnClickListener(new DownloadConfirmationSheet$12(confirmationSheet)
			);
		}
		// With a sibling, two option tiles with listeners are stored in renameTile and folderTile.
		// Without one, folderTile still gets a tile but with a null listener, and renameTile is
		// not set here.
		if (confirmationSheet.resolver.hasFolder()) {
			confirmationSheet.renameTile = confirmationSheet.addOptionTile(from, confirmationSheet.tilesGroup,
					2131362086, 2131362947, true,
					new DownloadConfirmationSheet$17(confirmationSheet)
			);
			confirmationSheet.folderTile = confirmationSheet.addOptionTile(from, confirmationSheet.tilesGroup, 2131362091,
					2131362941, false, new DownloadConfirmationSheet$18(confirmationSheet)
			);
		} else {
			confirmationSheet.folderTile = confirmationSheet.addOptionTile(from, confirmationSheet.tilesGroup,
					2131362073,
					2131362941, false, null
			);
		}
		LinearLayout tiles = confirmationSheet.tilesGroup;
		// The background tile needs both an item at or above the FolderResolver.isLarge size
		// threshold and current preferences that are not limited.
		if (FolderResolver.isLarge(confirmationSheet.resolver.item) && !AppServices.getPreferencesStore().getCurrent().isLimited()) {
			confirmationSheet.backgroundTile = confirmationSheet.addTile(from, tiles, 2131362942, 2131362122, 2131362123);
			confirmationSheet.backgroundTile.setOnClickListener(new DownloadConfirmationSheet$20(confirmationSheet)
			);
		}

		// extraTiles is a vertical LinearLayout (orientation 1) that is never attached directly;
		// it is wrapped in the extraOptions frame below.
		ViewGroup root = confirmationSheet.tilesGroup;
		LinearLayout extraTiles = new LinearLayout(confirmationSheet.getContext());
		extraTiles.setOrientation(1);
		confirmationSheet.addTile(from, (ViewGroup) extraTiles, 2131362940, 2131361916,
				0).setOnClickListener(new DownloadConfirmationSheet$3(confirmationSheet)
		);
		// The open tile appears only when an open intent exists, and hasOpenIntent records that
		// for the sheet.
		Intent intent = FileUtils.getOpenIntent();
		if (intent != null) {
			confirmationSheet.hasOpenIntent = true;
			confirmationSheet.addTile(from, (ViewGroup) extraTiles, 2131362945, 2131362570,
					0).setOnClickListener(new DownloadConfirmationSheet$4(confirmationSheet, intent)
			);
		}
		// Collapsed container holding the extra tiles.
		confirmationSheet.extraOptions = new FrameLayout(confirmationSheet.getContext());
		// 8 is View.GONE, so the extra options start hidden. The frame joins the tile group at
		// full width and zero height, and the inner tiles sit at the top (gravity 48) with
		// wrap-content height.
		confirmationSheet.extraOptions.setVisibility(8);
		confirmationSheet.extraOptions.addView(extraTiles, new FrameLayout.LayoutParams(-1, -2, 48));
		root.addView(confirmationSheet.extraOptions, new ViewGroup.LayoutParams(-1, 0));
		// Because this tile is added after extraOptions, it sits below the collapsed container in
		// the tile group.
		confirmationSheet.addTile(from, confirmationSheet.tilesGroup, 2131362939, 2131361793,
				0).setOnClickListener(new DownloadConfirmationSheet$2(confirmationSheet)
		);
		View backView = confirmationSheet.findViewById(R.id.download_header_back);
		backView.setOnClickListener(new DownloadConfirmationSheet$15(confirmationSheet, backView));
		View titleBlock = confirmationSheet.findViewById(R.id.downloads_title_block);
		ImageView imageView = (ImageView) confirmationSheet.findViewById(R.id.downloads_title_icon);
		// The category color is blended with black at alpha 77 of 255, and that darker color fills
		// both the title block and the header bar.
		int color = IoUtils.blendColors(FileUtils.getCategoryColor(confirmationSheet.getContext(),
				dc), Color.argb(77, 0, 0, 0));
		titleBlock.setBackgroundColor(color);
		confirmationSheet.headerBar.setBackgroundColor(color);
		FileUtils.setCategoryIcon(imageView, dc);
		// updateState runs last, after every tile and field above has been set.
		confirmationSheet.updateState();
	}

	@Override
	public final void onDismissed() {
		// The event is posted on every dismissal, whether or not the download was confirmed.
		EventBus.post(CategoryEvent.create(this.item.getCategory()));
	}
}
