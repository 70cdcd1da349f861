/*
 * Loads a serialized cookie list through ContentLoader and replays each cookie into the manager's
 * cookie store for one fixed site URI. The manager receives both the serialized cookie strings and
 * those earlier store cookies that were not overwritten. On the first load it also marks cookies
 * ready and tries to start the manager; later changes only reapply cookies and refresh the
 * session. Stream and byte input both go through readCookies.
 */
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

public final class CookieSyncTask extends ContentLoader {
  final PushNotificationManager host;

  @SuppressLint("JavaNetURIParseConstructor")
  @Override
  protected final Object decodeStream(InputStream input,
      int fileLength, int buffSize) throws IOException {
    return readCookies(input);
  }

  @Override
  protected final Object decodeBytes(byte[] data) throws IOException {
    return readCookies(new ByteArrayInputStream(data));
  }

  /**
   * The snapshot is applied before cookiesReady is set, so startIfReady already finds the cookies
   * in place.
   */
  @Override
  protected final void onLoaded(Object value) {
    super.onLoaded(value);
    CookieSnapshot obj = (CookieSnapshot) value;

    MainThreadScheduler.setFlags(1048576);
    host.applyWebViewCookies(obj.entries,
        obj.cookies);
    host.cookiesReady = true;
    host.startIfReady();
    host.refreshObmlSession(true);
  }

  /**
   * Empty lists let onLoaded and onChanged run without null checks when nothing is stored.
   */
  @Override
  protected final Object createEmpty() {
    CookieSnapshot cookieSnapshot = new CookieSnapshot((byte) 0);
    cookieSnapshot.cookies = Collections.emptyList();
    cookieSnapshot.entries = Collections.emptyList();
    return cookieSnapshot;
  }

  @Override
  protected final void onChanged(Object value) {
    CookieSnapshot cookieSnapshot =
        (CookieSnapshot) value;
    super.onChanged(cookieSnapshot);
    // Unlike onLoaded, a change does not mark the cookies ready or start the manager.
    host.applyWebViewCookies(cookieSnapshot.entries,
        cookieSnapshot.cookies);
    host.refreshObmlSession(true);
  }

  CookieSyncTask(PushNotificationManager manager) {
    super(PushNotificationManager.DEFAULT_COOKIE_TYPE, StorageType.GENERAL,
        "facebookCookies", 0);
    host = manager;
  }

  /**
   * Record format is a count, then for each cookie a length-prefixed block holding name, value,
   * path, expiry seconds and a secure flag. The store is emptied before the replay, so afterwards
   * it holds only the decoded cookies.
   */
  @SuppressLint("JavaNetURIParseConstructor")
  private CookieSnapshot readCookies(InputStream input) throws IOException {
    CookieStore cookieStore = host.cookieManager.getCookieStore();
    URI facebookUri;
    try {
      facebookUri = new URI("https://www.facebook.com/");
    } catch (URISyntaxException e) {
      throw new IOException(e);
    }

    CookieSnapshot cookieSnapshot = new CookieSnapshot((byte) 0);
    cookieSnapshot.cookies = new ArrayList<>(cookieStore.get(facebookUri));
    // removeAll clears every URI, not just this one, which is why the copy on the line above is
    // taken first.
    cookieStore.removeAll();

    // A count of zero leaves the store empty and adds nothing to entries.
    int numCookies = IoUtils.readInt(input);
    cookieSnapshot.entries = new ArrayList<>(numCookies);

    for (int i = 0; i < numCookies; ++i) {
      int bytesLength = IoUtils.readInt(input);
      ByteArrayInputStream bytesIn =
          new ByteArrayInputStream(IoUtils.readBytes(input, bytesLength));

      String name = IoUtils.readString(bytesIn);
      String value = IoUtils.readString(bytesIn);
      String path = IoUtils.readString(bytesIn);
      // The mask reads the 32-bit value as unsigned, so a stored -1 becomes 4294967295.
      long expiresDateInSeconds = IoUtils.readInt(bytesIn) & 4294967295L;
      boolean isSecure = IoUtils.readBoolean(bytesIn);

      HttpCookie cookie = new HttpCookie(name, value);
      if (!TextUtils.isEmpty(path)) {
        cookie.setPath(path);
      }
      cookie.setDomain(facebookUri.getHost());

      // Max age is the remaining lifetime, but at least one second. An expiry of now+3600 gives
      // 3600 and a past expiry gives 1. An expiry of 0 makes a session cookie (-1).
      if (expiresDateInSeconds > 0) {
        cookie.setMaxAge(Math.max(1L,
            expiresDateInSeconds - System.currentTimeMillis() / 1000));
      } else {
        cookie.setMaxAge(-1L);
      }
      cookie.setSecure(isSecure);
      cookie.setVersion(0);

      cookieStore.add(facebookUri, cookie);

      // Removes earlier cookies with the same name and path, so snapshot.cookies ends up holding
      // only the previous cookies that the stored list did not replace.
      Iterator<HttpCookie> cookieIt = cookieSnapshot.cookies.iterator();
      while (cookieIt.hasNext()) {
        HttpCookie existingCookie = cookieIt.next();
        if (existingCookie.getName().equals(cookie.getName())
            && existingCookie.getPath().equals(cookie.getPath())) {
          cookieIt.remove();
        }
      }
      cookieSnapshot.entries.add(PushNotificationManager.buildCookieString(
          cookie, expiresDateInSeconds));
    }
    return cookieSnapshot;
  }

}
