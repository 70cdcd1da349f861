package unnamed;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.TestEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Runs a test class as a new app process starts on a device. Robolectric shares one sandbox (class
 * loader, so the app's static state: loaded caches, the once-per-process guard of
 * OperaMiniApplication.onCreate) among the test classes of one configuration, and creates the
 * manifest's content providers only when first asked. Here the class gets a sandbox of its own,
 * and the providers are created before Application.onCreate, as Android does.
 */
public class ProcessStartRunner extends RobolectricTestRunner {
    public ProcessStartRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The configuration is the sandbox's key; instrumenting the test class (which has no
        // shadow) changes nothing it does but makes the key its own.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .addInstrumentedClass(getTestClass().getName())
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod)
            throws Throwable {
        // The environment's class lives in the sandbox's class loader: reached by reflection.
        TestEnvironment environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class)
                .invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
