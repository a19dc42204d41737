/*
 * Base class for these UI tests. It runs each class under Robolectric with a ShopApiServer started
 * before the class's first test, and stores its address in the ApiConfig.HOST_PROPERTY system
 * property. Between tests it clears the EventBus default instance and the request manager
 * singleton. It also offers await, which pumps the main looper until a condition holds, and send,
 * which sends one request from a helper activity and returns the answer.
 */
package app.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.foxykeep.datadroid.requestmanager.Request;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;

import stubserver.ShopApiServer;

/**
 * Runs a test class on the app (MainApplication) against a fresh stand-in server, with ApiConfig
 * pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {
    /**
     * Shared by every test of a class, so data a test changes on it must be put back, as the
     * subclasses do in finally blocks.
     */
    protected static ShopApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        resetEventBus();
        server = ShopApiServer.start(0);
        System.setProperty(ApiConfig.HOST_PROPERTY, server.address());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clearing the property keeps later code from seeing this server's address.
        System.clearProperty(ApiConfig.HOST_PROPERTY);
    }

    /**
     * MainApplication.onCreate installs the bus's default instance, which fails when one exists.
     * Robolectric creates the application before @Before, so the default is dropped before a
     * class's first test and after each test: every test's application installs it afresh.
     */
    @After
    public void dropEventBus() throws Exception {
        resetEventBus();
    }

    private static void resetEventBus() throws Exception {
        Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
        defaultInstance.setAccessible(true);
        // The fields are static, so reflection sets them with a null target.
        defaultInstance.set(null, null);
        // The request manager keeps the application context of the test that made it.
        Field requestManager = AppRequestManager.class.getDeclaredField("instance");
        requestManager.setAccessible(true);
        requestManager.set(null, null);
    }

    /**
     * Lets BaseActivity handle each request callback first, then records what arrived: the result
     * bundle, the connection error code, or a data-error flag.
     */
    public static class SenderActivity extends BaseActivity {
        Bundle result;
        int statusCode;
        boolean dataError;

        @Override
        public void onRequestFinished(Request request, Bundle resultData) {
            super.onRequestFinished(request, resultData);
            result = resultData;
        }

        @Override
        public void onRequestConnectionError(Request request, int code) {
            super.onRequestConnectionError(request, code);
            statusCode = code;
        }

        @Override
        public void onRequestDataError(Request request) {
            super.onRequestDataError(request);
            dataError = true;
        }
    }

    /**
     * Created on the first send and reused for the rest of the test.
     */
    protected SenderActivity sender;

    /** Sends the request from an activity of the app and returns the answer it got. */
    protected Bundle send(Request request) {
        if (sender == null) {
            sender = Robolectric.buildActivity(SenderActivity.class).setup().get();
        }
        // Cleared so that a request ending in an error returns null rather than an earlier answer.
        sender.result = null;
        sender.sendRequest(request);
        // The wait ends when the activity no longer lists the request as pending, whichever
        // callback ended it.
        await(() -> !sender.pendingRequests.contains(request));
        return sender.result;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // Each round idles the main looper so posted callbacks run, then sleeps 5 ms so background
        // work can progress. The loop stops once the ten-second deadline passes.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of swallowing it; the loop goes on until the
                // condition holds or the deadline passes.
                Thread.currentThread().interrupt();
            }
        }
        // The condition is checked once more, so a condition that comes true right at the deadline
        // still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
