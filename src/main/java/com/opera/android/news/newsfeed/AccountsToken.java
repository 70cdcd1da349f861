package com.opera.android.news.newsfeed;

/**
 * The news feed's accounts token, as an AccountsTokenListener is handed it. No file of this
 * version fetches one or reads anything from it.
 */
public final class AccountsToken {
}
