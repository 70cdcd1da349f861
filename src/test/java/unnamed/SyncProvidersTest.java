package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

/** Which sign-in providers the sync sign-in lists, from the server's supported set. */
public class SyncProvidersTest {

    private static List<String> names(List<ProviderInfo> providers) {
        List<String> names = new ArrayList<>();
        for (ProviderInfo p : providers) {
            names.add(p.name);
        }
        return names;
    }

    @Test
    public void supportedSetKeepsMasterOrderAndOpera() {
        List<ProviderInfo> shown = SyncProviderList.filterProviders(SyncProviderList.getAllProviders(),
                new HashSet<>(Arrays.asList("vk", "google", "unknown")));
        assertEquals(Arrays.asList("google", "vk", "opera"), names(shown));
    }

    @Test
    public void noOrEmptySupportedSetShowsEveryProvider() {
        List<ProviderInfo> all = SyncProviderList.getAllProviders();
        assertSame(all, SyncProviderList.filterProviders(all, null));
        assertSame(all, SyncProviderList.filterProviders(all, new HashSet<String>()));
    }
}
