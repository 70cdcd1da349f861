/*
 * Keeps the ping sync account in place and runs one blocking statistics upload. ensureSync adds
 * and configures the account, then records it through AvroStats when it was just added or just
 * flagged. uploadBinary builds the request on the main thread, waits on its latch, and hands the
 * result code back to the main thread.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import com.opera.android.analytics.OSPUploaderAlarmService;

public final class PingUploader {

	private static final BackgroundTask<BinaryUploadRequest> uploadFactory =
			new UploadRequestFactory();

	static void cancelAlarm() {
		OSPUploaderAlarmService.cancelAlarm();
	}

	/**
	 * Creates the ping sync account if needed and records it once it is flagged.
	 */
	public static void ensureSync() {
		EventBus.post(new ActionRecord(LogKind.ZERO, "Ping:ensure:sync"));
		Context context = AppContext.getContext();
		// Everything below runs only when this boolean resource is true.
		if (context.getResources().getBoolean(2131361799)) {
			Account account = new Account("com.opera.mini.nativf", "com.opera.mini.nativf.ping");
			AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
			boolean noAccount;
			try {
				// True only when the account was just added; an account that already exists gives
				// false.
				noAccount = accountManager.addAccountExplicitly(account, null, null);
			} catch (SecurityException e) {
				return;
			}
			if (noAccount) {
				ContentResolver.setIsSyncable(account,
						"com.opera.mini.nativf.ping.provider", 1);
				ContentResolver.setSyncAutomatically(account,
						"com.opera.mini.nativf.ping.provider", true);
				Bundle bundle = new Bundle();
				bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
				ContentResolver.requestSync(account, "com.opera.mini.nativf.ping.provider", bundle);
				accountManager.setUserData(account, "account.flagged", "1");
			} else {
				try {
					String userData = accountManager.getUserData(account, "account.flagged");
					if (userData == null) {
						accountManager.setUserData(account, "account.flagged", "1");
						// Read again, so the account counts only if the flag actually stuck.
						userData = accountManager.getUserData(account, "account.flagged");
						noAccount = userData != null;
					} else {
						// Already flagged: counted again only if no account has been recorded yet.
						noAccount = AvroStats.getOspAccounts() == 0;
					}
				} catch (final SecurityException e) {
					CrashReporter.reportException(new AccountException("SecurityException in get/setUserData", e));
					noAccount = false;
				}
			}
			if (noAccount) {
				AvroStats.recordOspAccount();
			}
		}
	}

	/**
	 * Only reports the cancel action; the account is left in place.
	 */
	public static void cancelSync() {
		EventBus.post(new ActionRecord(LogKind.ZERO, "Ping:cancel:sync"));
	}

	public static int uploadBinary() {
		MainThread.release();
		return runUpload();
	}

	// 0 when the upload succeeded or there was nothing to send, 1 otherwise
	private static int runUpload() {
		try {
			// Runs the factory on the main thread. Null means either nothing was pending or the
			// mode was disabled and -5 was already reported.
			BinaryUploadRequest request = MainThread.runAndWait(uploadFactory);
			int status;
			if (request == null) {
				EventBus.postToMainThread(new ActionRecord(LogKind.ZERO, "OSP:noop"));
				status = 0;
			} else {
				// Blocks the calling thread until the request stores its result.
				request.done.await();
				int result = request.result;
				boolean success = result == -5;
				MainThread.runAndWait(new SetResultTask(result));
				status = success ? 0 : 1;
			}
			return status;
		} catch (InterruptedException ignored) {
			try {
				// -7 reports the interruption. A second interrupt here is dropped, and 1 is still
				// returned.
				MainThread.runAndWait(new SetResultTask(-7));
			} catch (InterruptedException ignored1) {
			}
			return 1;
		}
	}
}
