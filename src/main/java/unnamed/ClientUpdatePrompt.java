/*
 * Loads the client-update record, a flag byte followed by a string, through the shared
 * ContentLoader disk-and-bus machinery. Records read from disk through decodeStream only build the
 * value. Pushed bytes go through decodeBytes, which also enables or disables the
 * UpdatePromptStarter component and, when disabled, cancels jobs tagged prompt_update_check.
 * getInstance returns the single registry instance for CLIENT_UPDATE, which the factory creates on
 * first use.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.opera.android.prompt.UpdatePromptStarter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ClientUpdatePrompt extends ContentLoader<ClientUpdateInfo> {
    private static final CacheType type = CacheType.CLIENT_UPDATE;
    /**
     * Used by getInstance under the registry lock to build the loader the first time CLIENT_UPDATE
     * is requested.
     */
    private static final ContentFactory factory = new ContentFactory() {
        @Override
        public final ContentLoader<?> create() {
            return new ClientUpdatePrompt();
        }
    };

    @Override
    public final ClientUpdateInfo decodeStream(InputStream stream, int protocolVersion, int length) throws IOException {
        return readInfo(stream);
    }

    @Override
    public final ClientUpdateInfo decodeBytes(byte[] bytes) throws IOException {
        ClientUpdateInfo info = readInfo(new ByteArrayInputStream(bytes));

        Context appContext = AppServices.getAppContext();
        ComponentName componentName = new ComponentName(appContext, UpdatePromptStarter.class);

        int state = info.enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        // DONT_KILL_APP keeps the running process alive while the component state changes.
        appContext.getPackageManager().setComponentEnabledSetting(componentName, state, PackageManager.DONT_KILL_APP);

        if (!info.enabled) {
            DatabaseManager.getInstance().cancelAllForTag("prompt_update_check");
        }
        return info;
    }

    @Override
    public final void onChanged(ClientUpdateInfo currentContent) {
        MainThreadScheduler.setFlags(4194304);
    }

    @Override
    public final ClientUpdateInfo createEmpty() {
        return new ClientUpdateInfo();
    }

    public ClientUpdatePrompt() {
        super(type, StorageType.GENERAL, "clientUpdate2", 0);
    }

    public static ClientUpdatePrompt getInstance() {
        return (ClientUpdatePrompt) ContentLoader.getInstance(type, factory);
    }

    private static ClientUpdateInfo readInfo(InputStream stream) throws IOException {
        // Only the lowest bit of the first byte counts, so 0x03 gives enabled and 0x02 gives
        // disabled.
        boolean enabled = (IoUtils.readByte(stream) & 0xFF & 0x01) != 0;
        String message = IoUtils.readString(stream);
        
        return new ClientUpdateInfo(enabled, message);
    }
}
