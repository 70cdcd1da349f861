package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class FacebookCookieStorage extends BaseDiskCache {
    final FacebookPushManager cookieHost;

    FacebookCookieStorage(FacebookPushManager owner) {
        super(FacebookPushManager.cookieSource, CacheCategory.GENERAL, "facebookCookies", 0);
        this.cookieHost = owner;
    }

    @SuppressLint("JavaNetURIParseConstructor")
    private CookieSnapshot readCookies(InputStream input) throws IOException {
        // The store belongs to the push manager's CookieManager, so every change below is made to
        // that shared store.
        CookieStore cookieStore = this.cookieHost.cookieManager.getCookieStore();
        try {
            URI facebookUri = new URI("https://www.facebook.com/");
            // Copied before removeAll so the Facebook cookies held before loading survive in this
            // list. removeAll then empties the store for every URI, not only Facebook.
            ArrayList<HttpCookie> existingCookies = new ArrayList<>(cookieStore.get(facebookUri));
            cookieStore.removeAll();
            // A count of zero gives an empty entries list and leaves every earlier Facebook cookie
            // in existingCookies.
            int count = AppUtils.readInt(input);
            ArrayList<String> entries = new ArrayList<>(count);
            // Each cookie is a length-prefixed record: name, value, path, expiry in seconds, secure flag.
            for (int i = 0; i < count; i++) {
                String cookieData;
                // Reads the record length and then exactly that many bytes. The fields are parsed
                // from this separate stream, so they cannot run into the next record.
                ByteArrayInputStream record = new ByteArrayInputStream(AppUtils.readBytes(input, AppUtils.readInt(input)));
                String name = AppUtils.readString(record);
                String value = AppUtils.readString(record);
                String path = AppUtils.readString(record);
                // The mask keeps only the low 32 bits, so the value is never negative and 0 still
                // means no expiry.
                long expiresAt = AppUtils.readLong(record) & 0xffffffffL;
                boolean secure = AppUtils.readBoolean(record);
                HttpCookie cookie = new HttpCookie(name, value);
                if (!TextUtils.isEmpty(path)) {
                    cookie.setPath(path);
                }
                cookie.setDomain(facebookUri.getHost());
                if (expiresAt > 0) {
                    // Turns the absolute expiry in seconds into a remaining lifetime with a floor
                    // of 1. An expiry 1000 s after now gives 1000; an expiry already past gives 1.
                    cookie.setMaxAge(Math.max(1, expiresAt - (System.currentTimeMillis() / 1000)));
                } else {
                    // A max-age of -1 makes it a session cookie with no persistent expiry.
                    cookie.setMaxAge(-1);
                }
                cookie.setSecure(secure);
                cookie.setVersion(0);
                cookieStore.add(facebookUri, cookie);
                // Drops any earlier cookie with the same name and path, so existingCookies ends up
                // holding only the old cookies that the stream did not replace.
                Iterator<HttpCookie> it = existingCookies.iterator();
                while (it.hasNext()) {
                    HttpCookie existing = it.next();
                    if (existing.getName().equals(cookie.getName()) && existing.getPath().equals(cookie.getPath())) {
                        it.remove();
                    }
                }
                // The string form gets the raw expiry from the record, not the computed max-age.
                cookieData = FacebookPushManager.buildCookieString(cookie, expiresAt);
                entries.add(cookieData);
            }
            CookieSnapshot cookieSnapshot = new CookieSnapshot((byte) 0);
            cookieSnapshot.cookies = existingCookies;
            cookieSnapshot.entries = entries;
            return cookieSnapshot;
        } catch (URISyntaxException e) {
            // Wrapped so callers deal with a single IOException type; the URI is a constant
            // string.
            throw new IOException(e);
        }
    }

    @Override
    @SuppressLint("JavaNetURIParseConstructor")
    protected final Object readFromStream(InputStream input, int length, int version) throws IOException {
        // The length and version arguments do not change how the stream is parsed.
        return readCookies(input);
    }

    @Override
    protected final Object readFromBytes(byte[] data) throws IOException {
        return readCookies(new ByteArrayInputStream(data));
    }

    @Override
    protected final void notifyChanged(Object data) {
        CookieSnapshot cookieSnapshot = (CookieSnapshot) data;
        MainThreadScheduler.setFlags(1048576);
        // Applies the loaded cookies, then marks the storage ready, starts the manager once the
        // token and initialization are there too, and refreshes the OBML session. onUpdate skips
        // the two middle steps.
        FacebookPushManager.applyCookies(this.cookieHost, cookieSnapshot.entries, cookieSnapshot.cookies);
        this.cookieHost.pushTask = this;
        FacebookPushManager.startIfReady(this.cookieHost);
        FacebookPushManager.refreshObmlSession(this.cookieHost);
    }

    @Override
    protected final Object createEmpty() {
        CookieSnapshot cookieSnapshot = new CookieSnapshot((byte) 0);
        // With empty lists, applyCookies has nothing to add and no old cookies to keep.
        cookieSnapshot.cookies = Collections.emptyList();
        cookieSnapshot.entries = Collections.emptyList();
        return cookieSnapshot;
    }

    @Override
    protected final void onUpdate(Object data) {
        CookieSnapshot cookieSnapshot = (CookieSnapshot) data;
        // The base class update runs before the cookies are applied.
        super.onUpdate(cookieSnapshot);
        FacebookPushManager.applyCookies(this.cookieHost, cookieSnapshot.entries, cookieSnapshot.cookies);
        FacebookPushManager.refreshObmlSession(this.cookieHost);
    }
}
