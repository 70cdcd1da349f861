/*
 * Starts the menu's show animation and makes it visible once its layout is ready, if it is still
 * invisible.
 */
package com.opera.android;

import android.view.View;

import unnamed.LayoutCallback;
import unnamed.MenuAnimations;

public final class MenuLayoutCallback implements LayoutCallback {
    final OperaMenu menu;

    public MenuLayoutCallback(OperaMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onLayoutReady() {
        // Posted so the check runs after the current layout work finishes.
        menu.post(new Runnable() {
            public final void run() {
                if (menu.getVisibility() == View.INVISIBLE) {
                    MenuAnimations.createShowAnimator(menu, menu.getMenuBackground()).start();
                    menu.setVisibility(View.VISIBLE);
                }

            }
        });
    }
}
