/*
 * Gives every Robolectric test a local stub backend and helpers that drive the app synchronously.
 * Before each test, the backend starts from the seed file on a port picked once per JVM, and that
 * address goes into the lexun.api property. The picture picker's click guard is also reset. After
 * each test, pending calls are drained before the backend stops. The await loop ties the main
 * looper to OkHttp's dispatcher, and the login, toast and row helpers build on it.
 */
package com.garnolin.lexunuser;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;


import com.garnolin.lexunuser.base.net.NetBuild;
import com.garnolin.lexunuser.net.BaseRes;
import com.garnolin.lexunuser.ui.fragment_home.MsgFragment;
import com.garnolin.lexunuser.ui.login.UserInfo;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;
import com.luck.picture.lib.tools.DoubleUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.LoginRoutes;
import backend.StubBackend;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Runs each test against a fresh stub backend on this machine, which the app's backend-address
 * setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Chosen once for the whole JVM, so the address already written to the system property stays
     * right for every later test.
     */
    private static int port;
    protected StubBackend backend;

    @Before
    public void startBackend() throws IOException {
        if (port == 0) {
            // Binding port 0 makes the system pick a free port; the socket is closed at once so
            // the stub can bind that port.
            try (ServerSocket s = new ServerSocket(0)) {
                port = s.getLocalPort();
            }
            System.setProperty("lexun.api", "http://127.0.0.1:" + port + "/api/");
        }
        backend = new StubBackend(Paths.get("stubs/seed.json")).start(port);
        // Each test is a new start of the app, but Robolectric keeps the picture picker's static
        // double-tap time (0.8 s of real time), which would drop a test's first picker.
        try {
            Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // The field is static, so the instance argument is null.
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void stopBackend() {
        try {
            // Drains first, so that answers still due reach their screens while the stub is up;
            // the finally block stops the stub even when draining times out.
            awaitCalls();
        } finally {
            backend.stop();
        }
    }

    /**
     * Runs the main looper until no call of the app is under way, so that no answer arrives after
     * its screen is gone.
     */
    protected static void awaitCalls() {
        await(() -> shadowOf(Looper.getMainLooper()).isIdle());
    }

    private static int callsUnderWay() {
        try {
            // Reaches the OkHttpClient behind the Retrofit service. The proxy's handler keeps its
            // enclosing Retrofit instance in a field, and that Retrofit's call factory is cast to
            // OkHttpClient. If this structure changes, the test fails with an AssertionError.
            Object handler = Proxy.getInvocationHandler(NetBuild.service());
            Field retrofit = handler.getClass().getDeclaredField("this$0");
            retrofit.setAccessible(true);
            // Counts both synchronous and enqueued calls that the dispatcher is running.
            return ((OkHttpClient) ((Retrofit) retrofit.get(handler)).callFactory()).dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Drops the staff line that the messages tab's 1.5 s timer thread posted while the page was
     * being destroyed. The handler reads the page's context, so running it now would throw: a
     * narrow race on a device too (left as the first commit has it), but wide on the test's
     * paused looper, which runs it only at the next idle.
     */
    protected static void dropStaffLine(MsgFragment page) throws ReflectiveOperationException {
        // Clears every pending message and callback of that handler, not only the staff line.
        Field handler = MsgFragment.class.getDeclaredField("handler");
        handler.setAccessible(true);
        ((Handler) handler.get(page)).removeCallbacksAndMessages(null);
    }

    /** Logs in by SMS code as the login screen does, and stores the token as it does. */
    protected void login(String phone) throws IOException {
        // Both calls run synchronously on the test thread, so the backend has recorded the code
        // before lastCode reads it.
        NetBuild.service().sendCode(phone).execute();
        BaseRes<UserInfo> res = NetBuild.service().loginByCode(phone, LoginRoutes.lastCode(backend, phone)).execute().body();
        SharedPreferenceUtil.addContent(RuntimeEnvironment.getApplication(), "token", res.result.getToken());
    }

    /**
     * Runs the main looper until the condition holds once the backend has answered every call
     * under way.
     */
    protected static void await(BooleanSupplier condition) {
        // Gives up after 10 s of wall time, which is checked after every round.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Answers are handed to the main looper before their call counts as done, so once no
            // call is under way, idling delivers them all before the condition is read.
            boolean quiet = callsUnderWay() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            // Checking again after idling catches calls that the delivered answers started; in
            // that case the loop goes another round.
            if (quiet && callsUnderWay() == 0 && condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // Sleeps 10 ms between rounds so the backend and OkHttp threads can make progress.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the chat client has run what was asked of it before. */
    protected static void chatThreadDone() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // Only onError opens the latch, so this login must end in an error within 5 s; a success
        // or no answer fails the assertion below.
        EMClient.getInstance().login("", "", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                done.countDown();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The view of a list's row, laid out as on screen. */
    protected static View row(RecyclerView list, int position) {
        // Measures and lays out at a fixed 1080 by 1920 pixels so that holders exist without a
        // window. Only rows placed within that height get a holder, and any other position throws
        // on the null holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static <T extends View> T child(View row, int id) {
        return row.findViewById(id);
    }

    protected static int rows(ViewGroup list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        // A list whose adapter is not set yet counts as empty, so await can poll it from the
        // start; the cast fails for any other ViewGroup.
        return adapter == null ? 0 : adapter.getItemCount();
    }
}
