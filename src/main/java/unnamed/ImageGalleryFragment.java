/*
 * Shows a gallery article's images and videos as ViewPager pages, with a title and counter for the
 * current page, a back button and a next button that shares the page. The button is enabled only
 * while no share is running and the current page has finished loading; pages report that through
 * updateNavigation and onItemLoaded. Page changes, resume and pause tell the adapter which page is
 * deselected and selected.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Full-screen gallery for a FeedGalleryArticle. It acts as both the PageHost and the ControlsToggler for
 * every page.
 */
public final class ImageGalleryFragment extends BackHandlingFragment implements PageHost, ControlsToggler {
    TabPagerAdapter adapter;
    private View controlsView;
    private FeedGalleryArticle data;
    private View infoBar;
    private TextView titleText;
    private TextView counterText;
    private View nextButton;
    /**
     * Last selected page, kept so the next page change or onPause can deselect it.
     */
    int currentPosition;
    ViewPager pager;
    /**
     * Copied from the adapter in onCreateView; updatePageInfo and updateNextButton range-check
     * against it.
     */
    int pageCount;
    /**
     * Set when a share starts and cleared by onItemLoaded; while set, the next button stays
     * disabled.
     */
    boolean busy;
    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public final void onClick(View view) {
            switch (view.getId()) {
                case R.id.next:
                    ImageGalleryFragment imageGalleryFragment = ImageGalleryFragment.this;
                    int currentItem = imageGalleryFragment.pager.getCurrentItem();
                    // Out of range, including an empty gallery, the tap does nothing; share ends
                    // by calling onItemLoaded, which clears busy again.
                    if (currentItem >= 0 && currentItem < imageGalleryFragment.pageCount) {
                        imageGalleryFragment.busy = true;
                        imageGalleryFragment.updateNextButton();
                        if (imageGalleryFragment.adapter.pageViews.get(currentItem).completed) {
                            imageGalleryFragment.adapter.pageViews.get(currentItem).share(imageGalleryFragment.getActivity());
                        }
                        return;
                    }
                    return;
                case R.id.btn_back:
                    ImageGalleryFragment.this.dismissFragment();
                    return;
                default:
                    return;
            }
        }
    };

    public static ImageGalleryFragment newInstance(FeedGalleryArticle galleryCard) {
        ImageGalleryFragment imageGalleryFragment = new ImageGalleryFragment();
        imageGalleryFragment.data = galleryCard;
        return imageGalleryFragment;
    }

    @Override
    public final void onDestroyView() {
        if (this.pager != null) {
            // Replacing the adapter makes the pager destroy its pages, which resets each ItemView.
            this.pager.setAdapter(null);
        }
        super.onDestroyView();
    }

    @Override
    public final void updateNavigation() {
        updateNextButton();
    }

    @Override
    public final void onItemLoaded() {
        this.busy = false;
        if (getView() != null) {
            updateNextButton();
        }
    }

    @Override
    public final void toggleControls() {
        // The info bar follows the controls' visibility, so both flip together.
        boolean z = this.controlsView.getVisibility() == View.VISIBLE;
        this.infoBar.setVisibility(z ? View.GONE : View.VISIBLE);
        this.controlsView.setVisibility(z ? View.GONE : View.VISIBLE);
    }

    final void updateNextButton() {
        View view = this.nextButton;
        boolean z = true;
        if (this.busy) {
            z = false;
        } else {
            int currentItem = this.pager.getCurrentItem();
            // Example: busy false, item 2 of pageCount 5, page 2 completed, so the button is
            // enabled; a negative or too-large item disables it.
            if (currentItem < 0 || currentItem >= this.pageCount || !this.adapter.pageViews.get(currentItem).completed) {
                z = false;
            }
        }
        view.setEnabled(z);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_gallery, viewGroup, false);
        this.pager = (ViewPager) inflate.findViewById(R.id.image_pager);
        this.adapter = new TabPagerAdapter(this, this, layoutInflater, this.data.images);
        this.pager.setAdapter(this.adapter);
        this.controlsView = inflate.findViewById(R.id.controls);
        this.titleText = (TextView) this.controlsView.findViewById(R.id.title);
        this.infoBar = inflate.findViewById(R.id.info_bar);
        this.counterText = (TextView) this.infoBar.findViewById(R.id.item_counter);
        this.nextButton = this.infoBar.findViewById(R.id.next);
        this.nextButton.setOnClickListener(this.clickListener);
        this.infoBar.findViewById(R.id.btn_back).setOnClickListener(this.clickListener);
        // pageCount must be set before updatePageInfo and updateNextButton, which check against
        // it; with no pages both texts are cleared and the button is disabled.
        this.pageCount = this.adapter.getCount();
        updatePageInfo(this.pager.getCurrentItem());
        updateNextButton();
        this.currentPosition = this.pager.getCurrentItem();
        this.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public final void onPageSelected(int i) {
                // Order matters: the old page is deselected before currentPosition moves, then the
                // new page is selected.
                ImageGalleryFragment.this.adapter.onPageDeselected(ImageGalleryFragment.this.currentPosition);
                ImageGalleryFragment.this.currentPosition = i;
                ImageGalleryFragment.this.adapter.onPageSelected(i);
                ImageGalleryFragment.this.updatePageInfo(i);
                ImageGalleryFragment.this.updateNextButton();
            }
        });
        return inflate;
    }

    final void updatePageInfo(int i) {
        String counter = null;
        String title;
        if (i < 0 || i >= this.pageCount) {
            title = null;
        } else {
            title = this.adapter.pageViews.get(i).getTitle();
            // Shown as one-based: page 0 of 4 passes 1 and 4 to the format string.
            counter = getResources().getString(R.string.gallery_page_info, Integer.valueOf(i + 1), Integer.valueOf(this.pageCount));
        }
        this.titleText.setText(title);
        this.counterText.setText(counter);
        // Resets the controls' scroll position to the top for the new page.
        this.controlsView.scrollTo(0, 0);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resume selects the pager's current page; onPause deselects currentPosition, which the
        // page listener keeps equal to it.
        this.adapter.onPageSelected(this.pager.getCurrentItem());
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.adapter.onPageDeselected(this.currentPosition);
    }
}
