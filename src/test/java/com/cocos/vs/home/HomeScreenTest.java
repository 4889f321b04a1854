/*
 * Robolectric tests of the home screen reached from the game activity through
 * cpk2apk.showMoreGameMenu, run against servers on the configured platform port. Each test builds
 * AppActivity, resets GameOnlineCache to an empty map, opens the home screen from the captured
 * intent, then polls the main looper until the background request's outcome appears. @After stops
 * any PlatformServer a test started.
 */
package com.cocos.vs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.widget.EditText;

import com.cocos.lib.R;
import com.cocos.vs.core.bean.LoginBean;
import com.cocos.vs.core.bean.cache.UserInfoCache;
import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.cpk2apk;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import platform.vs.sdk.core.SdkCore;
import platform.vs.sdk.core.data.cache.GameOnlineCache;
import platform.vs.sdk.core.prefs.UserPrefs;
import platform.vs.server.PlatformServer;

/**
 * The more-games home screen, opened from the running game, against the platform server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Read from the same string resource that CoreNetWork posts to, so a server bound here
     * receives the app's requests.
     */
    private final int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.vs_platform_server)).getPort();
    private AppActivity game;
    private PlatformServer server;

    @Before
    public void launchGame() {
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Gives each test a fresh empty map; refresh tests spot an answer by the map reference
        // changing.
        GameOnlineCache.getInstance().setOnlineNum(new HashMap<>());
    }

    @After
    public void stopServer() {
        // Null in tests that start no PlatformServer.
        if (server != null) {
            server.stop();
        }
    }

    private HomeActivity openHome() {
        cpk2apk.showMoreGameMenu();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric records started activities instead of launching them, so the activity is
        // built from the captured intent.
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 250 times at 20 ms, about 5 s, idling the main looper each round so results
        // posted there are delivered; the final assert fails if done never became true.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void moreGameMenuOpensHomeScreen() {
        openHome();
        // Opening the menu is expected to log this analytics event.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(item -> item.msg.equals("logEvent moreGameMenu_show")));
    }

    @Test
    public void homeScreenKeepsOnlineNumbersByModuleGameId() throws Exception {
        // 101 is listed twice; the expected value 9 shows that the later entry replaces the
        // earlier one, which leaves two games.
        server = new PlatformServer(port, "101=5,102=7,101=9").start();
        openHome();
        // Holds on to the empty map from @Before so the wait ends only when the refresh installs a
        // new one.
        HashMap<Integer, ?> empty = GameOnlineCache.getInstance().getOnlineNum();
        waitFor(() -> GameOnlineCache.getInstance().getOnlineNum() != empty);
        assertEquals(2, GameOnlineCache.getInstance().getOnlineNum().size());
        assertEquals(9, GameOnlineCache.getInstance().getOnlineNum().get(101).getOnlineNum());
        assertEquals(7, GameOnlineCache.getInstance().getOnlineNum().get(102).getOnlineNum());
    }

    @Test
    public void savingPersonalDataStoresItHereAndOnServer() throws Exception {
        server = new PlatformServer(port, "101=5").start();
        // UserPrefs needs SdkCore's context here so the login can be seeded before the home screen
        // opens.
        SdkCore.init(game.getApplicationContext());
        LoginBean login = new LoginBean();
        login.setUserId(7);
        login.setNickName("old");
        UserPrefs.saveLoginInfo(login);
        HomeActivity home = openHome();
        EditText nickName = home.findViewById(R.id.vs_nick_name);
        assertEquals("old", nickName.getText().toString());

        nickName.setText("new name");
        ((EditText) home.findViewById(R.id.vs_photo_url)).setText("http://img/1.png");
        home.findViewById(R.id.vs_save).performClick();
        // Checked straight after the click, so the local save must finish before the server
        // answers.
        assertEquals("new name", UserPrefs.getLoginInfo().getNickName());
        assertEquals("http://img/1.png", UserInfoCache.getInstance().getUserInfo().getPhotoUrl());
        // The server copy arrives asynchronously, so wait until the server has a record for user
        // id 7.
        waitFor(() -> server.getUser(7) != null);
        assertEquals("new name", server.getUser(7).get("nickName").getAsString());
        assertEquals("http://img/1.png", server.getUser(7).get("photoUrl").getAsString());
    }

    @Test
    public void businessErrorShowsServerMessageInCentre() throws Exception {
        // A JDK HttpServer on the platform port answers every path with HTTP 200 and code 503.
        HttpServer busy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        busy.createContext("/", exchange -> {
            byte[] answer = "{\"code\":503,\"message\":\"server busy\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        busy.start();
        try {
            openHome();
            // The refresh made on open gets the 503 answer, and its message shows as a centred
            // toast.
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("server busy", ShadowToast.getTextOfLatestToast());
            assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        } finally {
            busy.stop(0);
        }
    }

    @Test
    public void unreachableServerIsSilentOnRefreshAndToastsOnSave() throws Exception {
        // No server is bound, so the refresh cannot connect.
        HomeActivity home = openHome();
        // BaseObserver logs each connect failure, so a log entry marks the failed refresh, which
        // shows no toast.
        waitFor(() -> !ShadowLog.getLogsForTag("BaseObserver").isEmpty());
        assertNull(ShadowToast.getLatestToast());

        home.findViewById(R.id.vs_save).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // A failed save, unlike a failed refresh, shows the vs_network_error4 message.
        assertEquals(home.getString(R.string.vs_network_error4), ShadowToast.getTextOfLatestToast());
    }
}
