package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Following a publisher in PublisherManager (PublisherFollowJobTest follows from the program's
 * start): the user's news id is stored or asked of the backend, the followed list is loaded for the
 * user, a follow or unfollow is sent to the news backend and the list follows it; a follow the
 * backend refuses changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PublisherFollowRulesTest {
    private NewsBackendServer server;
    private URL host;
    private PublisherManager manager;
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppServices.init(RuntimeEnvironment.getApplication());
        server = new NewsBackendServer(new File("src/test/resources/news"), "news.service.example", 0);
        host = new URL(server.baseUrl());
    }

    /** A manager whose user id comes from the backend hosts that the news settings point at. */
    private PublisherManager manager() {
        Loader<FeedLoadParams> hosts = new Loader<FeedLoadParams>(new Scheduler()) {
            @Override
            protected Subscriber<FeedLoadParams> createSubscriber(LoaderObserver<FeedLoadParams> observer) {
                observer.onValue(new FeedLoadParams(new NewsHosts(host, host, host, null, null), 0));
                return () -> { };
            }
        };
        NewsFeedPrefs prefs = new NewsFeedPrefs(RuntimeEnvironment.getApplication());
        return new PublisherManager(prefs, new UserLoader(prefs, new Scheduler(), null, hosts), null);
    }

    /** The user's news id is stored for this host, so no device id is asked for. */
    private PublisherManager managerOfStoredUser() {
        NewsFeedPrefs.saveUserId("user1");
        NewsFeedPrefs.saveUserHost(host);
        return manager();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void followAndUnfollowReachTheBackendAndTheList() throws Exception {
        manager = managerOfStoredUser();
        Set<Publisher> followed = load();
        assertTrue(followed.isEmpty());
        Publisher publisher = new Publisher("p2", "Field Notes", "http://news.service.example/logo/p2.png",
                null, null, 0, 45, 3, null);

        manager.updateSubscription(publisher, answers::add, true);
        assertEquals(true, await());
        assertTrue(manager.containsPublisher("p2"));
        assertEquals(1, load().size());

        manager.updateSubscription(publisher, answers::add, false);
        assertEquals(true, await());
        assertFalse(manager.containsPublisher("p2"));
        assertTrue(load().isEmpty());
    }

    @Test
    public void refusedFollowLeavesTheListAlone() throws Exception {
        manager = managerOfStoredUser();
        load();
        Publisher unknown = new Publisher("nope", "Nobody", "http://x/n.png", null, null, 0, 0, 0, null);
        manager.updateSubscription(unknown, answers::add, true);
        assertEquals(false, await());
        assertFalse(manager.containsPublisher("nope"));
    }

    @Test
    public void userWithoutIdGetsOneFromTheBackendAndKeepsIt() throws Exception {
        manager = manager();
        for (int i = 0; i < 400 && manager.endpointValue.value == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("device1", manager.endpointValue.value.userId);
        assertEquals("device1", NewsFeedPrefs.getUserId());
        assertTrue(load().isEmpty());
    }

    private Set<Publisher> load() throws InterruptedException {
        manager.loadPublishers(new PublisherSetCallback() {
            @Override
            public void onSuccess(Set<Publisher> publishers) {
                answers.add(publishers);
            }

            @Override
            public void onError() {
                answers.add("error");
            }
        }, false);
        @SuppressWarnings("unchecked")
        Set<Publisher> publishers = (Set<Publisher>) await();
        return publishers;
    }

    private Object await() throws InterruptedException {
        for (int i = 0; i < 400 && answers.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("no answer", answers.isEmpty());
        return answers.remove(0);
    }
}
