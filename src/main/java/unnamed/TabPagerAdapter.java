/*
 * Builds one ItemView per gallery entry, a video page when a video url exists, else an image page,
 * and skips entries with neither; pager positions index this list. Pager views are created on
 * demand and reset when destroyed.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

final class TabPagerAdapter extends PagerAdapter {
    final List<ItemView> pageViews = new ArrayList<>();
    private final LayoutInflater inflater;

    TabPagerAdapter(PageHost pageHost, ControlsToggler controlsToggler, LayoutInflater layoutInflater, List<GalleryImage> list) {
        ItemView galleryImage;
        this.inflater = layoutInflater;
        for (int i = 0; i < list.size(); i++) {
            GalleryImage galleryImage2 = list.get(i);
            if (galleryImage2.videoUrl != null) {
                // Autoplay is tied to source index 0: if the first entry is skipped, no page
                // autoplays, and only a video first entry can.
                galleryImage = new VideoItem(pageHost, controlsToggler, galleryImage2, i == 0 && AppEnvironment.getSettingsManager().isAutoplayEnabled());
            } else if (galleryImage2.imageUrl != null) {
                galleryImage = new ImageItem(pageHost, controlsToggler, galleryImage2);
            } else {
                continue;
            }
            this.pageViews.add(galleryImage);
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        View createView = this.pageViews.get(i).createView(this.inflater, viewGroup);
        viewGroup.addView(createView);
        // The view itself is the page key, which isViewFromObject compares by identity.
        return createView;
    }

    public final void onPageSelected(int i) {
        this.pageViews.get(i).onSelected();
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // reset drops the page's view references and completed flag before the view leaves the
        // pager.
        this.pageViews.get(i).reset();
        viewGroup.removeView((View) obj);
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public final int getCount() {
        return this.pageViews.size();
    }

    public final void onPageDeselected(int i) {
        this.pageViews.get(i).onDeselected();
    }
}
