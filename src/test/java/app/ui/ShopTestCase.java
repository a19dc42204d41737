package app.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.ShopApiServer;

/** Runs a test class against a fresh stand-in server, with ApiConfig pointed at it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class ShopTestCase {
    protected static ShopApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ShopApiServer.start(0);
        System.setProperty(ApiConfig.HOST_PROPERTY, server.address());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(ApiConfig.HOST_PROPERTY);
    }

    @Before
    public void configure() {
        PushNotificationConfigBuilder builder = new PushNotificationConfigBuilder(878);
        builder.webApiHost = "webapi.store.example";
        builder.api2Host = "api2.store.example";
        builder.sslValidationEnabled = true;
        ApiConfig.setConfig(new PushNotificationConfig(builder));
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
