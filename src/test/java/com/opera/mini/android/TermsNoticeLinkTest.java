package com.opera.mini.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.opera.android.startup.view.TermsAndConditionsView;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import unnamed.EulaFragment;
import unnamed.LinkStyle;
import unnamed.ProcessStartRunner;

/**
 * First-run setup up to the terms screen: its notice names the screen's button, and the terms link
 * in it opens the EULA page over it.
 */
@RunWith(ProcessStartRunner.class)
public class TermsNoticeLinkTest {
    private HttpServer pushServer;

    @After
    public void stopPushServer() {
        pushServer.stop(0);
        System.clearProperty("push.content.url");
    }

    @Test
    public void termsLinkOpensTheEula() throws Exception {
        pushServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pushServer.createContext("/content", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        pushServer.start();
        System.setProperty("push.content.url",
                "http://push.service.example:" + pushServer.getAddress().getPort() + "/content");

        Browser launcher = Robolectric.buildActivity(Browser.class).setup().get();
        View notice = null;
        for (int step = 1; step <= 40 && notice == null && !launcher.isFinishing(); step++) {
            View found = launcher.findViewById(R.id.view8);
            if (found instanceof TermsAndConditionsView && found.isShown()) {
                notice = found;
            } else {
                View choice = StartTest.findChoice(launcher.getWindow().getDecorView());
                if (choice != null) {
                    choice.performClick();
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            }
        }
        assertNotNull("no terms notice", notice);
        // The notice names the button that the screen shows.
        String button = ((TextView) launcher.findViewById(R.id.accept_terms_button)).getText().toString();
        assertTrue(((TextView) notice).getText().toString().startsWith("By choosing " + button + " "));

        Spanned text = (Spanned) ((TermsAndConditionsView) notice).getText();
        for (LinkStyle link : text.getSpans(0, text.length(), LinkStyle.class)) {
            if ("terms of use".equals(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString())) {
                link.onClick(notice);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        boolean eulaShown = false;
        for (Fragment fragment : launcher.getSupportFragmentManager().getFragments()) {
            eulaShown |= fragment instanceof EulaFragment && fragment.isVisible();
        }
        assertTrue("the EULA did not open", eulaShown);
    }
}
