/*
 * Host callbacks that let a hub content fragment drive its page tab and the shared action bar.
 * Each setter stores its value on the tab and applies it to the action bar only while the tab is
 * attached, and HubPageTab.onAttach reapplies the stored tint, insets and alpha later. getViewById
 * swaps a custom view into the action bar, and onHide may show a promo popup.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import com.opera.android.bar.ActionBar;
import com.opera.android.contenthub_adapter.HubPromoPopup;

final class HubPageListener implements ContentHost {
    final HubPageTab tab;

    HubPageListener(HubPageTab hubPageTab) {
        this.tab = hubPageTab;
    }

    @Override
    public final void onShow() {
        if (this.tab.attached) {
            EventBus.post(new ActiveTabEvent(this.tab.owner.controller.getActiveTab()));
        }
    }

    @Override
    public final View getViewById(int i) {
        ActionBar actionBar = this.tab.owner.actionBar;
        // Any previous custom view is dropped first, so at most one inflated view occupies the
        // container.
        actionBar.customViewContainer.removeAllViews();
        View view;
        // An id of 0 requests no custom view, and the method returns null in that case.
        if (i == 0) {
            actionBar.customViewContainer.setVisibility(8);
            view = null;
        } else {
            actionBar.customViewContainer.setVisibility(0);
            // Inflated without attaching, then added explicitly, so the container holds it exactly
            // once.
            view = LayoutInflater.from(actionBar.getContext()).inflate(i, actionBar.customViewContainer, false);
            actionBar.customViewContainer.addView(view);
        }
        return view;
    }

    @Override
    public final void setTitle(String str) {
        // A null title is ignored and the previous one stays.
        if (str != null) {
            this.tab.title = str;
            this.tab.updateTitle();
        }
    }

    @Override
    public final void setAlpha(float f) {
        this.tab.alpha = Float.valueOf(f);
        if (this.tab.attached) {
            this.tab.owner.actionBar.setBarAlpha(f, true);
        }
    }

    @Override
    public final void setBounds(int i, int i2, int i3, int i4) {
        // The first argument becomes the tint and the other three become the insets, all kept for
        // reattachment.
        this.tab.tint = Integer.valueOf(i);
        this.tab.insetLeft = i2;
        this.tab.insetTop = i3;
        this.tab.insetRight = i4;
        if (this.tab.attached) {
            StatusBarColors.setColor(Integer.valueOf(i));
            this.tab.owner.actionBar.setBarColors(i, i2, i3, i4);
        }
    }

    @Override
    public final void onHide() {
        HubPageTab hubPageTab = this.tab;
        // Every condition must hold: attached, a url that is promo-eligible, promo not yet shown,
        // and canShowPromo for the owner's context.
        if (hubPageTab.attached && hubPageTab.url != null && StringUtils.isPromoEligible(hubPageTab.url) && !HubPromoPopup.wasPromoShown() && IoUtils.canShowPromo(hubPageTab.owner.context)) {
            Tab activeTab = hubPageTab.owner.controller.getActiveTab();
            // The popup appears only when the active tab reports a security warning.
            if (activeTab != null && activeTab.isSecurityWarning()) {
                activeTab.getController().getPopupManager().show(HubPromoPopup.createForUri(hubPageTab.url));
            }
        }
    }
}
