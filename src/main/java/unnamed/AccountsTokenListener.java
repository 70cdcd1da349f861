/*
 * Receives an AccountsToken through one callback, onTokenReceived.
 */
package unnamed;

import com.opera.android.news.newsfeed.AccountsToken;

public interface AccountsTokenListener {

	void onTokenReceived(AccountsToken token);

}
