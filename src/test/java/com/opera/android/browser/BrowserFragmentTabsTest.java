package com.opera.android.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ConfirmPrompt;
import unnamed.DialogHost;
import unnamed.PrivacyMode;
import unnamed.Tab;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrowserFragmentTabsTest {
    private final List<String> calls = new ArrayList<>();
    private BrowserFragment tabs;

    /** A tab that records the calls the tab manager makes on it. */
    private Tab tab(final String name) {
        return (Tab) Proxy.newProxyInstance(Tab.class.getClassLoader(), new Class<?>[] {Tab.class},
            (proxy, method, args) -> {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    case "toString":
                        return name;
                    case "attachPullSpinner":
                    case "getState":
                        return null;
                    case "getPrivacyMode":
                        return name.startsWith("private") ? PrivacyMode.Private : PrivacyMode.Default;
                    default:
                        calls.add(name + "." + method.getName());
                        return null;
                }
            });
    }

    /** A page dialog that records when it is shown and cancelled. */
    private final class Prompt implements ConfirmPrompt {
        final String name;
        TestDialog dialog;

        Prompt(String name) {
            this.name = name;
        }

        @Override
        public DialogHost createDialog(Context context, Tab tab) {
            calls.add(this.name + ".shown");
            this.dialog = new TestDialog(context);
            return this.dialog;
        }

        @Override
        public void cancel() {
            calls.add(this.name + ".cancelled");
        }
    }

    static final class TestDialog extends Dialog implements DialogHost {
        private OnDismissListener dismissListener;
        private OnCancelListener cancelListener;

        TestDialog(Context context) {
            super(context);
        }

        @Override
        public OnDismissListener getOnDismissListener() {
            return this.dismissListener;
        }

        @Override
        public OnCancelListener getOnCancelListener() {
            return this.cancelListener;
        }

        @Override
        public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            super.setOnDismissListener(listener);
        }

        @Override
        public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            super.setOnCancelListener(listener);
        }
    }

    @Before
    public void setUp() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        this.tabs = new BrowserFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, this.tabs).commitNow();
    }

    @Test
    public void secondTabOpensSwitchesAndCloses() {
        Tab first = tab("first");
        Tab second = tab("second");
        this.tabs.openTab(null, first, true);
        this.tabs.openTab(first, second, true);

        assertEquals(Arrays.asList(first, second), this.tabs.getTabs());
        assertSame(second, this.tabs.getActiveTab());
        assertSame(second, this.tabs.current);

        this.tabs.selectTab(first, false);
        assertSame(first, this.tabs.getActiveTab());
        // A tab opened while the manager is resumed is resumed too.
        assertEquals(Arrays.asList("first.onResume", "first.onShown", "second.onResume", "first.onHidden",
            "second.onShown", "second.onHidden", "first.onShown"), this.calls);

        this.calls.clear();
        this.tabs.closeTab(first);
        assertSame(second, this.tabs.getActiveTab());
        assertEquals(Arrays.asList(second), this.tabs.getTabs());
        assertEquals(Arrays.asList("first.onHidden", "second.onShown", "first.onDestroyed"), this.calls);
    }

    @Test
    public void backgroundTabOpensAfterItsOpenerWithoutSwitching() {
        Tab first = tab("first");
        Tab last = tab("last");
        Tab child = tab("child");
        this.tabs.openTab(null, first, true);
        this.tabs.openTab(first, last, false);
        this.tabs.openTab(first, child, false);

        assertEquals(Arrays.asList(first, child, last), this.tabs.getTabs());
        assertSame(first, this.tabs.getActiveTab());

        this.tabs.closeTab(first);
        assertSame(child, this.tabs.getActiveTab());
        this.tabs.closeTab(child);
        this.tabs.closeTab(last);
        assertNull(this.tabs.getActiveTab());
        assertEquals(PrivacyMode.Default, this.tabs.getActivePrivacyMode());
    }

    @Test
    public void pageDialogWaitsForItsTabAndIsCancelledWithIt() {
        Tab shown = tab("shown");
        Tab hidden = tab("hidden");
        Tab closed = tab("closed");
        this.tabs.openTab(null, shown, true);
        this.tabs.openTab(shown, hidden, false);
        this.tabs.openTab(shown, closed, false);
        this.calls.clear();

        Prompt alert = new Prompt("alert");
        Prompt later = new Prompt("later");
        Prompt dropped = new Prompt("dropped");
        this.tabs.showDialog(hidden, later);
        this.tabs.showDialog(closed, dropped);
        this.tabs.showDialog(shown, alert);
        assertEquals(Arrays.asList("alert.shown"), this.calls);
        assertTrue(alert.dialog.isShowing());

        this.tabs.closeTab(closed);
        assertTrue(this.calls.contains("dropped.cancelled"));

        // The hidden tab's dialog shows once that tab is current and the first one is gone.
        this.tabs.selectTab(hidden, false);
        assertFalse(this.calls.contains("later.shown"));
        alert.dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(this.calls.contains("later.shown"));
        assertFalse(this.calls.contains("dropped.shown"));
    }
}
