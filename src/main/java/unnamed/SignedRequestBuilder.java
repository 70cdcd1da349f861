/*
 * Builds site-service request URLs and signs each one with an HMAC-SHA1 over its path, query and
 * body. The constructor picks host and path from the request type. Callers such as SiteApi then
 * append parameters to uri or set body, and call build last. build signs whatever uri and body
 * hold at that moment and appends the result as the s1 parameter.
 */
package unnamed;

import android.net.Uri;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignedRequestBuilder {
    private static final String TAG = SignedRequestBuilder.class.getSimpleName();
    String body;
    final int type;
    Uri uri;

    public SignedRequestBuilder(int type) {
        this.type = type;
        // Only FEEDBACK uses the feedback host; an unmatched type gets the sites host with no
        // path.
        this.uri = type == SiteRequestType.FEEDBACK ? Uri.parse("https://feedback.example") : Uri.parse("https://sites.example");
        Uri.Builder uriBuilder = this.uri.buildUpon();
        if (type == SiteRequestType.TOP) {
            uriBuilder.path("mini_top");
        } else if (type == SiteRequestType.GET) {
            uriBuilder.path("get");
        } else if (type == SiteRequestType.INIT) {
            uriBuilder.path("init");
        } else if (type == SiteRequestType.FEEDBACK) {
            uriBuilder.path("feedback");
            uriBuilder.appendQueryParameter("client", "mini");
        }
        this.uri = uriBuilder.build();
    }

    /**
     * Returns the Base64 HMAC-SHA1 of the request, without line breaks, or null if the MAC cannot
     * be set up. Both strings use the platform default charset.
     */
    private static String sign(String request, String signingKey) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(signingKey.getBytes(), "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(secretKey);
            return new String(android.util.Base64.encode(mac.doFinal(request.getBytes()), android.util.Base64.NO_WRAP));
        } catch (IllegalStateException e) {
            return null;
        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (InvalidKeyException e) {
            return null;
        }
    }

    public final SignedRequest build() {
        Uri.Builder uriBuilder = this.uri.buildUpon();
        // The signed text is encoded path, "?", encoded query, then a space and the body if there
        // is one. For example, a get request for example.com signs "/get?id=example.com".
        StringBuilder sb = new StringBuilder(this.uri.getEncodedPath());
        sb.append("?").append(this.uri.getEncodedQuery());
        if (this.body != null) {
            sb.append(" ").append(this.body);
        }
        // Secret for the HMAC-SHA1 signature of the request
        String signingKey = "SIGNING_KEY_PLACEHOLDER";
        String request = sb.toString();
        String sig = sign(request, signingKey);
        if (sig != null) {
            uriBuilder.appendQueryParameter("s1", sig);
        }
        // uri is replaced by the signed URI, so a second build would sign a URI that already
        // carries s1.
        this.uri = uriBuilder.build();
        return new SignedRequest(this.uri.toString(), this.body);
    }
}
