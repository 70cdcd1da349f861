/*
 * Account authenticator that supports no account operations. Every method throws
 * UnsupportedOperationException except the removal check, which answers with a bundle refusing
 * removal. Callers of editing, adding, confirming, updating, token and feature requests therefore
 * get an exception instead of a result bundle.
 */
package unnamed;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;

public final class StubAccountAuthenticator extends AbstractAccountAuthenticator
{
    public StubAccountAuthenticator(Context context)
    {
        super(context);
    }

    @Override
    public final Bundle editProperties(
            AccountAuthenticatorResponse response, String accountType)
    {
        // Editing properties is refused by throwing rather than returning a bundle.
        throw new UnsupportedOperationException();
    }

    @Override
    public final Bundle addAccount(
            AccountAuthenticatorResponse response,
            String accountType,
            String authTokenType,
            String[] requiredFeatures,
            Bundle options) throws NetworkErrorException
    {
        // Adding an account always throws, so no account can be created through this
        // authenticator.
        throw new UnsupportedOperationException();
    }

    @Override
    public final Bundle confirmCredentials(
            AccountAuthenticatorResponse response, Account account, Bundle options)
            throws NetworkErrorException
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Bundle getAuthToken(
            AccountAuthenticatorResponse response,
            Account account,
            String authTokenType,
            Bundle options)
            throws NetworkErrorException
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String getAuthTokenLabel(String authTokenType)
    {
        // Even the label lookup throws, so no token type has a label.
        throw new UnsupportedOperationException();
    }

    @Override
    public final Bundle updateCredentials(
            AccountAuthenticatorResponse response,
            Account account,
            String authTokenType,
            Bundle options)
            throws NetworkErrorException
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Bundle hasFeatures(
            AccountAuthenticatorResponse response, Account account, String[] features)
            throws NetworkErrorException
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Bundle getAccountRemovalAllowed(
            AccountAuthenticatorResponse response, Account account)
            throws NetworkErrorException
    {
        final Bundle bundle = new Bundle();
        // booleanResult is the account framework's boolean result key, and false tells it the
        // account may not be removed.
        bundle.putBoolean("booleanResult", false);
        return bundle;
    }
}
