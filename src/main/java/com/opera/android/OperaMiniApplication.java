/*
 * Wires process-wide services at startup: the application hands itself and a startup tracer to
 * AppServices. onCreate runs a one-time setup, guarded by IoUtils.initialized, that installs the
 * release crash handler, loads the native util library and prepares the command line. The idle and
 * connectivity monitors, database jobs, notification channels and an app-start broadcast are set
 * up only in the browser process. The class also wraps resources in a localized layer, diverts
 * some view intents into in-app navigation, and lazily creates the settings object that doubles as
 * the content hub.
 */
package com.opera.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Debug;
import android.webkit.URLUtil;

import com.google.android.gms.ads.AdActivity;
import com.opera.android.ads.admob.AdMobIntentInterceptor;
import com.opera.android.utilities.ProcessInfoProvider;
import com.ralralor.appcloner.classes.CloneSettings;
import com.ralralor.appcloner.classes.PressBackAgainToExit;

import java.io.File;

import org.chromium.base.CommandLine;

import unnamed.AllowedHintsCallable;
import unnamed.AppServices;
import unnamed.AppSettings;
import unnamed.AppSettingsHolder;
import unnamed.BaseApplication;
import unnamed.BuildInfo;
import unnamed.ConnectivityMonitor;
import unnamed.ContentHubProvider;
import unnamed.CrashContext;
import unnamed.CrashReporter;
import unnamed.CricketHubSection;
import unnamed.ContentHub;
import unnamed.DatabaseManager;
import unnamed.DefaultsLoader;
import unnamed.DeviceEnv;
import unnamed.DeviceMarkManager;
import unnamed.EventBus;
import unnamed.FileUtils2;
import unnamed.IntFlags;
import unnamed.IntentUtils;
import unnamed.IoUtils;
import unnamed.JobsClearTask;
import unnamed.LanguageUtils;
import unnamed.LocalizedResources;
import unnamed.MainLibManager;
import unnamed.MainThread;
import unnamed.MainThreadScheduler;
import unnamed.ModuleRegistrar;
import unnamed.NavigationSource;
import unnamed.NotificationChannels;
import unnamed.OspManager;
import unnamed.PowerIdleMonitor;
import unnamed.ProviderRegistry;
import unnamed.ResultCallback;
import unnamed.SettingsProvider;
import unnamed.NavigationRequest;
import unnamed.NavigationRequestBuilder;
import unnamed.StartupProfiler;
import unnamed.StartupTracer;
import unnamed.TaskExecutor;
import unnamed.TaskGate;
import unnamed.Views;
import unnamed.WarmupTask;
import unnamed.WebViewHelper;

public class OperaMiniApplication extends BaseApplication implements SettingsProvider, ContentHubProvider {
    private AppSettings appComponent;
    private final Object resourcesLock;
    private final StartupTracer startupTracer;
    private Resources wrappedResources;

    /**
     * AppServices first gets the tracer here, then gets the application again in attachBaseContext
     * once a base context exists.
     */
    public OperaMiniApplication() {
        resourcesLock = new Object();
        startupTracer = new StartupTracer(this);
        AppServices.init(startupTracer);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppServices.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Startup tracing begins only in the browser process.
        if (ProcessInfoProvider.isBrowserProcess()) {
            startupTracer.begin("startup#core");
            // Reading the instance makes sure the profiler class is initialized this early
            StartupProfiler profiler = StartupProfiler.INSTANCE;
        }

        MainThread.prepare();
        // Guarded by IoUtils.initialized so the setup runs once, with the application stored for
        // static access.
        if (!IoUtils.initialized) {
            IoUtils.application = this;
            IoUtils.initialized = true;
            CrashReporter crashReporter;
            // The crash reporter becomes the default handler only in release builds that have a
            // cache store; the previous handler is kept in defaultHandler.
            if ((BuildInfo.TYPE == IntFlags.RELEASE) && (AppServices.getCacheStore() != null)) {
                crashReporter = AppServices.getCacheStore();
                CrashReporter.fixPermissions();
                crashReporter.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(crashReporter);
            }

            TaskExecutor.initialize();
            // The clone's "press back again to exit" (manifest meta-data pressBackAgainToExit).
            new PressBackAgainToExit(new CloneSettings(this)).init(this);

            try {
                MainLibManager libManager = MainLibManager.getInstance();
                ApplicationInfo applicationInfo = this.getPackageManager()
                        .getApplicationInfo(this.getPackageName(), 0);
                // Strict loading is on only for a preinstalled system app that has not been
                // updated. FLAG_SYSTEM set with FLAG_UPDATED_SYSTEM_APP clear gives true; an
                // updated system app or a normal install gives false.
                libManager.strictLoading = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                        && (applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0;
                libManager.cacheDir = new File(DeviceEnv.getNativeLibraryDir(AppServices.getAppContext()));
                libManager.libDir = this.getDir("libs", Context.MODE_PRIVATE);
                libManager.unpacking.set(true);
                MainLibManager.loadNativeLibrary("util");
                MainThreadScheduler.setFlags(1);
            } catch (Throwable t) {
                if (!DeviceEnv.filesDirHasDot()) {
                    CrashReporter.reportException(t);
                }
                MainThreadScheduler.setFlags(4096);
            }

            if (ProcessInfoProvider.isBrowserProcess()) {
                CrashContext.initialize();
                LanguageUtils.applyLanguage(this.getResources());
            }

            ProcessInfoProvider.updateProcessName();
            // The command line is initialized only if that has not been done yet, and release
            // builds add the crash-reporter switch.
            if (!CommandLine.b()) {
                CommandLine.d();
                if (BuildInfo.TYPE == IntFlags.RELEASE) {
                    CommandLine.c().b("enable-crash-reporter");
                }
            }

            if (ProcessInfoProvider.isBrowserProcess()) {
                // With this switch present, startup blocks until a debugger attaches.
                if (CommandLine.c().a("wait-for-java-debugger")) {
                    Debug.waitForDebugger();
                }

                AppServices.getBackgroundExecutor().execute(new WarmupTask());
                FileUtils2.isWritableLocation(this.getCacheDir());
                // servicesStarted makes the monitor setup run once.
                if (!IoUtils.servicesStarted) {
                    IoUtils.servicesStarted = true;
                    PowerIdleMonitor idleMonitor = AppServices.getIdleMonitor();
                    idleMonitor.refreshIdleState();
                    // The device-idle broadcast exists only from API 23 on, so the receiver is
                    // registered only there.
                    if (Build.VERSION.SDK_INT >= 23) {
                        idleMonitor.context.registerReceiver(idleMonitor.receiver,
                                new IntentFilter("android.os.action.DEVICE_IDLE_MODE_CHANGED"));
                    }

                    ConnectivityMonitor taskManager = AppServices.getConnectivityMonitor();
                    MainThread.prepare();
                    // The state snapshot is taken under the monitor's lock before the network
                    // callback is registered. The monitor then listens to the active-network
                    // source, and onChanged pushes the first state.
                    synchronized(taskManager.lock) {
                        taskManager.state = taskManager.state.withInfo(taskManager.buildSnapshot());
                    }

                    taskManager.networkCallback.register();
                    PowerIdleMonitor monitor = taskManager.activeNetworkSource.get();
                    MainThread.prepare();
                    monitor.listeners.add(taskManager);
                    taskManager.onChanged();
                }

                // Records the first run of the app (its version) before anything reports it.
                AppSettingsHolder.getSettingsManager().isFirstRun();
                WebViewHelper.initStorage(this);
                MainThread.prepare();
                if (DeviceMarkManager.instance == null) {
                    DeviceMarkManager.instance = new DeviceMarkManager();
                }

                AppServices.preloadServices();
                ProviderRegistry.init();
                DefaultsLoader.load();
                boolean syncEnabled = AppSettingsHolder.getSettingsManager().isSyncEnabled();
                IoUtils.allowedHintsFuture = AppServices.getSerialExecutor().submit(new AllowedHintsCallable(syncEnabled));
                if (OspManager.instance == null) {
                    OspManager.instance = new OspManager();
                }

                NotificationChannels.createNotificationChannels();
                TaskGate taskGate = AppServices.getTaskGate();
                ResultCallback callback = ModuleRegistrar.INSTANCE;
                MainThread.prepare();
                // The ready flag lets the jobs clear task be queued only once; it runs on the
                // background executor with the module registrar as its callback.
                if (!taskGate.ready) {
                    taskGate.ready = true;
                    DatabaseManager clearDb = DatabaseManager.getInstance(this);
                    AppServices.getBackgroundExecutor().execute(new JobsClearTask(taskGate, clearDb, callback));
                }

                // setPackage limits the app-start broadcast to this package's receivers.
                Intent startIntent = new Intent("com.opera.android.action.APP_START");
                startIntent.setPackage(this.getPackageName());
                this.sendBroadcast(startIntent);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        // Only the browser process pushes the new configuration into Views, and it does so before
        // the base class handles the change.
        if (ProcessInfoProvider.isBrowserProcess()) {
            Views.updateConfiguration(this.getResources(), newConfiguration);
        }

        super.onConfigurationChanged(newConfiguration);
    }

    @Override
    public Resources getResources() {
        // The localized wrapper is built lazily under a lock so concurrent callers share one
        // instance; later calls return it without wrapping super.getResources() again.
        synchronized(resourcesLock) {
            if (wrappedResources == null) {
                wrappedResources = new LocalizedResources(super.getResources());
            }

            return wrappedResources;
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // A view intent taken by handleViewIntent is not started. An explicit start of the ad
        // library's AdActivity is redirected to AdMobIntentInterceptor, and other intents pass
        // through unchanged.
        if (!handleViewIntent(intent)) {
            if (intent.getComponent() != null) {
                ComponentName componentName = new ComponentName(this, AdActivity.class);
                if (intent.getComponent().equals(componentName)) {
                    intent.setClass(this, AdMobIntentInterceptor.class);
                }
            }

            super.startActivity(intent);
        }
    }

    /**
     * Returns true only after posting a navigation request. The intent must be a VIEW with data,
     * must not target the store package named here or carry opera_explicit set to true, and must
     * hold a network URL that isSafeUrl accepts. An implicit VIEW of an http URL with no package
     * is taken; with an explicit component, it is taken only for the host checked below.
     */
    public static boolean handleViewIntent(Intent intent) {
        if ("android.intent.action.VIEW".equals(intent.getAction()) && intent.getDataString() != null) {
            if (intent.getComponent() != null) {
                String host = intent.getData().getHost();
                // Intents with an explicit component are only taken over for batmobi hosts
                boolean skip = host == null ? true : !host.contains("batmobi.");
                if (skip) {
                    return false;
                }
            }

            if (!"com.android.vending".equals(intent.getPackage())
                    && !intent.getBooleanExtra("opera_explicit", false)) {
                String url = intent.getDataString();
                if (URLUtil.isNetworkUrl(url) && IntentUtils.isSafeUrl(url)) {
                    NavigationRequestBuilder builder = NavigationRequest.forUrl(url);
                    // The request is tagged with the ad source and posted to the main thread,
                    // where navigation happens.
                    builder.source = NavigationSource.Ad;
                    EventBus
                            .postToMainThread(builder.build());
                    return true;
                }

                return false;
            }

            return false;
        }

        return false;
    }

    @Override
    public final AppSettings getSettings() {
        // Created on first call and reused. getContentHub casts this same object, so the settings
        // type must also be a ContentHub.
        if (appComponent == null) {
            appComponent = new CricketHubSection(this);
        }

        return appComponent;
    }

    @Override
    public final ContentHub getContentHub() {
        return (ContentHub) getSettings();
    }
}
