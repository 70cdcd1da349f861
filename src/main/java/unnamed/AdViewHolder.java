/*
 * View holder for an AdMob native ad. Binding goes through a NativeAdViewBinder that wraps the
 * given binder. Attaching reloads the binder, and detaching clears the icon image.
 */
package unnamed;

import android.view.View;

import com.opera.android.custom_views.ExtraClickImageView;

final class AdViewHolder extends BaseAdViewHolder {

    private AdViewBinder binder;

    AdViewHolder(Advertisement ad, View itemView, AdStyle style, AdEventListener listener, AdViewBinder binder) {
        super(ad, itemView, new NativeAdViewBinder(itemView, binder), style, listener);
        this.binder = binder;
    }

    @Override
    final void onAttach() {
        binder.reload();
    }

    @Override
    final void onDetach() {
        ExtraClickImageView iconView;
        // Layouts without the icon view are skipped.
        if ((iconView = (ExtraClickImageView)view.findViewById(R.id.admob_ad_icon)) != null) {
            iconView.clearImage();
        }
    }
}
