/*
 * Shows a dialog that lists sync providers in a vertical list and reports the user's choice to an
 * AccountPickerListener. The list is filled from a SyncProviderList model when the view is
 * created. It is filled again whenever the model calls onChanged, because the dialog registers
 * itself with the model's listeners in onCreateView and removes itself in onDestroyView. Picking
 * an item dismisses the dialog and passes the provider, together with the create-account flag from
 * the arguments, to the listener; cancelling reports onDismissed instead. Instances should come
 * from newInstance, since onCreate reads the flag from the arguments Bundle.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public final class AccountPickerDialog
		extends BaseDialogFragment
		implements ItemSelectListener,
		SyncProvidersListener {
	private AccountProviderAdapter adapter;
	private boolean createAccount;
	/**
	 * Set by the caller after creation; while it is null, selections and cancels are not reported
	 * to anyone.
	 */
	AccountPickerListener listener;
	private final SyncProviderList model = new SyncProviderList();
	private RecyclerView recyclerView;
	private View rootView;

	public AccountPickerDialog() {
	}

	public static AccountPickerDialog newInstance(boolean create) {
		AccountPickerDialog dialog = new AccountPickerDialog();
		Bundle args = new Bundle();
		// The flag is stored under the same key that onCreate reads back, and arguments survive
		// the fragment being re-created.
		args.putBoolean("create-account", create);

		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setDialogStyle(R.style.LanguagePickerDialog);

		Bundle args = getArguments();
		// getArguments is not null-checked, so the flag is only available when the dialog was
		// built through newInstance.
		boolean create = args.getBoolean("create-account");
		createAccount = create;
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.setCanceledOnTouchOutside(true);

		return dialog;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.dialog, container, false);
		ViewGroup container2 = rootView.findViewById(R.id.container);
		inflater.inflate(R.layout.comment_rule_layout, container2);

		TextView dialogTitle = rootView.findViewById(R.id.dialog_title);
		Resources res = getResources();
		String title = res.getString(R.string.dialog_account_picker_title);
		dialogTitle.setText(title);

		adapter = new AccountProviderAdapter(getContext(), this);
		recyclerView = rootView.findViewById(2131887138);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		recyclerView.setLayoutManager(layoutManager);

		VerticalPaddingDecoration spacingDecoration = new VerticalPaddingDecoration();
		recyclerView.addItemDecoration(spacingDecoration);

		recyclerView.setAdapter(adapter);
		// The adapter is filled before the dialog subscribes, so the first list shown already
		// matches the model.
		reloadItems();

		SyncProviderList model = this.model;
		SyncProviderListeners listeners = model.listeners;
		SyncProvidersListener listener = this;
		// Paired with the removal in onDestroyView; while registered, every model change calls
		// onChanged and refreshes the adapter.
		listeners.add(listener);

		return rootView;
	}

	@Override
	public final void onDestroyView() {
		SyncProviderList model = this.model;
		SyncProviderListeners listeners = model.listeners;
		SyncProvidersListener listener = this;
		listeners.remove(listener);
		super.onDestroyView();
	}

	@Override
	public final void onChanged() {
		reloadItems();
	}

	private void reloadItems() {
		List<SyncProvider> items = this.model.providers;
		// The adapter receives a read-only view of the model's list, so it cannot modify the
		// model; changes to that list still need reloadItems to notify the adapter.
		items = Collections.unmodifiableList(items);

		adapter.setItems(items);
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);

		AccountPickerListener listener = this.listener;
		if (listener != null) {
			listener.onDismissed();
			return;
		}
	}

	@Override
	public final void onItemSelected(SyncProvider account) {
		// The dialog is dismissed before onSelected runs, so it is already closing when the
		// listener acts on the chosen provider.
		dismiss();

		AccountPickerListener listener = this.listener;
		if (listener != null) {
			boolean created = createAccount;
			listener.onSelected(account, created);
		}
	}
}
