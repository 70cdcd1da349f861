package unnamed;

import android.os.AsyncTask;

import com.opera.android.turbo.TurboProxy;

import java.security.KeyStore;

/**
 * Loads the CA certificate and opens the certificatesLoaded gate that TurboProxyStartTask waits
 * on. When a client store exists, run() is also queued on THREAD_POOL_EXECUTOR.
 */
public final class TurboCertTask extends AsyncTask<Void, Void, byte[]> implements Runnable {
    final TurboProxy proxy;

    @Override
    protected final byte[] doInBackground(Void... voids) {
        byte[] serverCert = IoUtils.readFile(AppServices.getAppContext(), "ca_cert.der");
        CertificateStores.getInstance().setCaCertificate(serverCert);
        if (CertificateStores.getInstance().clientStore.get() != null) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(this);
        }
        return serverCert;
    }

    @Override
    protected final void onPostExecute(byte[] result) {
        // Runs on the main thread and opens the gate without waiting for run(), which may still be
        // pending.
        TurboProxy.getCertificatesLoaded(this.proxy).open();
    }

    @Override
    public final void run() {
        MainThread.release();
        CertificateStores stores = CertificateStores.getInstance();
        MainThread.release();
        KeyStore clientKeyStore = stores.clientStore.get();
        if (clientKeyStore != null) {
            stores.setClientKeyStore(clientKeyStore);
        }
    }

    private TurboCertTask(TurboProxy turboProxy) {
        super();
        this.proxy = turboProxy;
    }

    /**
     * The byte argument is ignored.
     */
    TurboCertTask(TurboProxy turboProxy, byte marker) {
        this(turboProxy);
    }
}
