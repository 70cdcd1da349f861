/*
 * A dialog fragment listing the providers of a SyncProviderList as selectable rows. newInstance
 * stores the createAccount flag in the arguments, and onCreate reads it back. onCreateView builds
 * the header and the list, copies the providers into the adapter and subscribes to the model. Each
 * onChanged copies them again, and onDestroy unsubscribes. A cancel is reported through the
 * listener's onDismiss, and a row tap goes through the adapter.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public final class SyncAccountsDialog
        extends OperaDialogFragment
        implements SyncProvidersListener {

    /**
     * Each dialog has its own model; its providers and listeners lists are used directly.
     */
    private final SyncProviderList model = new SyncProviderList();

    private View rootView;

    private RecyclerView recyclerView;
    private SyncAccountAdapter adapter;

    /*package*/ boolean createAccount;

    /*package*/SyncAccountListener listener;

    private void refreshItems() {
        List<ProviderInfo> items = Collections.unmodifiableList(model.providers);
        // The adapter's list is final, so it is cleared and refilled instead of replaced;
        // notifyDataSetChanged rebinds every row.
        adapter.items.clear();
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    public static SyncAccountsDialog newInstance(boolean createAccount) {
        SyncAccountsDialog dialog = new SyncAccountsDialog();
        Bundle args = new Bundle();
        // This key must match the one read in onCreate.
        args.putBoolean("create-account", createAccount);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops the model from calling onChanged on a destroyed dialog.
        model.listeners.remove(this);
        super.onDestroy();
    }

    @Override
    public void onChanged() {
        refreshItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_layout, container,
                false);
        inflater.inflate(R.layout.simple_dialog_header,
                rootView.<ViewGroup>findViewById(R.id.title_panel));
        TextView titleView = rootView.findViewById(R.id.dialog_title);
        titleView.setText(getResources().getString(R.string.preferences_sync_log_in));
        adapter = new SyncAccountAdapter(this);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SyncAccountItemDecoration());
        recyclerView.setAdapter(adapter);
        // The list is filled before subscribing, so it shows the current providers even if the
        // model never changes.
        refreshItems();
        model.listeners.add(this);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is removed because onCreateView inflates its own header.
        setStyle(STYLE_NO_TITLE, R.style.AlertDialog_AppCompat);
        createAccount = getArguments().getBoolean("create-account");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A touch outside the dialog cancels it, which runs onCancel and so onDismiss.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A row tap closes the dialog with dismiss(), which does not run onCancel, so the listener
        // gets only onItemSelected in that case.
        super.onCancel(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }

}
