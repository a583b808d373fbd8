/*
 * Gives every test class the same start. Before each test the two singletons are emptied by
 * reflection, the settings map is filled with addresses on the local server, and a server on port
 * 8377 begins answering; after each test it stops. Tests change the protected fields to shape the
 * server's answers and read requests to see what the app asked for. The helpers push the main
 * looper, since work finished on other threads only takes effect once it runs.
 * siteShowsAndClosesLoading reads mainController, so startMain or launch must have run first.
 */
package com.teltalix.williamhill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.teltalix.core.SettingsFactory;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Base of the tests: the site's answers from an in-process server on the settings file's address,
 * fresh shared state, and helpers that run the main looper as Android would.
 */
public class Fixture {
    /**
     * Must match the host and port bound in startSite; every address in the settings and fixtures
     * is built on it.
     */
    protected static final String BASE = "http://127.0.0.1:8377";
    protected static final String ACTION = "com.teltalix.williamhill.intent.action";
    /**
     * Menu served for any request carrying _json_data_=sidemenu.t: two sections, with one row
     * using an icon name, one with iconName none plus an icon address, and one with no title.
     */
    protected static final String MENU = "{\"Sections\":[{\"HeaderTitle\":\"Sports\",\"Rows\":["
            + "{\"titleText\":\"Football\",\"actionLink\":\"" + BASE + "/site/football\",\"iconName\":\"Sidemenu-Icon-Radio\"},"
            + "{\"titleText\":\"Tennis\",\"actionLink\":\"" + BASE + "/site/tennis\",\"iconName\":\"none\",\"iconUrl\":\"" + BASE + "/icon.png\"},"
            + "{\"actionLink\":\"" + BASE + "/site/untitled\"}]},"
            + "{\"HeaderTitle\":\"In Play\",\"Rows\":[{\"titleText\":\"Live\",\"actionLink\":\"" + BASE + "/site/live\"}]}]}";
    /**
     * Served at /radio.xml. The stations sit inside a stations element after an unrelated other
     * element, and each of the three has an id, name, message and source.
     */
    protected static final String STATIONS = "<radio><other><x/></other><stations>"
            + "<station id=\"IP\" name=\"In Play Radio\" message=\"Live\" source=\"" + BASE + "/ip.mp3\"/>"
            + "<station id=\"HR\" name=\"Racing Radio\" message=\"Today\" source=\"" + BASE + "/hr.mp3\"/>"
            + "<station id=\"GR\" name=\"Shop Radio\" message=\"Shops\" source=\"" + BASE + "/gr.mp3\"/>"
            + "</stations></radio>";

    /**
     * Keys and values of the settings answer; the LinkedHashMap keeps insertion order in the JSON.
     * If a test empties it, /settings.json falls through to the files lookup.
     */
    protected final Map<String, String> settings = new LinkedHashMap<String, String>();
    /**
     * Bodies served by exact path, without query; the special addresses in answer take precedence
     * over these.
     */
    protected final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    /**
     * Each request as method, address and, when there is one, body. The server thread appends
     * while the test thread reads, hence the copy-on-write list.
     */
    protected final List<String> requests = new CopyOnWriteArrayList<String>();
    /**
     * Country code in the geo answer; GB is in AllowedCountries, so by default the check passes.
     */
    protected String country = "GB";
    /**
     * Body returned for any address starting with /login; by default an error object.
     */
    protected String loginAnswer = "{\"error\":\"wrong password\"}";
    /**
     * Runs on the server thread between the two halves of a files answer, so a test can act while
     * that download is in progress.
     */
    protected Runnable midFile;
    protected Application app;
    protected ActivityController<ApplicationMainWebActivity> mainController;
    private HttpServer server;

    @Before
    public void startSite() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // SettingsFactory and ValidationState keep a static instance; clearing both stops a test
        // from inheriting the previous test's settings or validation.
        Field instance = SettingsFactory.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        instance = ValidationState.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        String[] pages = {"Betslip", "Join", "ForgotPassword", "Transactions", "MyBets", "FreeBets",
                "MyLimits", "Promotions", "Logout", "Help", "About", "Desktop"};
        // Each page name becomes a <name>Url setting under /site/, e.g. Betslip gives
        // BASE/site/Betslip.
        for (String page : pages) {
            settings.put(page + "Url", BASE + "/site/" + page);
        }
        settings.put("WebSiteAddress", BASE + "/site?src=app");
        settings.put("LoginUrl", BASE + "/login?src=app");
        settings.put("CasUrl", BASE + "/cas/");
        settings.put("GeoLookupUrl", BASE + "/geo/");
        settings.put("RadioXmlUrl", BASE + "/radio.xml");
        settings.put("AllowedCountries", "GB, IE");
        // LocationTest backdates a check by 7200 seconds to go past this age.
        settings.put("GeoLocationMaxAgeInSeconds", "3600");
        settings.put("InternetTimeoutInSeconds", "1");
        settings.put("LatestVersionCode", "1");
        settings.put("LatestApplicationPackage", BASE + "/update.apk");
        settings.put("LatestManualInstallPackage", BASE + "/manual.apk");
        settings.put("CssUkNumber", "0800111");
        settings.put("CssInternationalNumber", "+44800111");
        settings.put("CssMailAddress", "help@example.com");
        // Backlog 0 leaves the system default, and the single context on / sends every path to
        // answer.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8377), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    @After
    public void stopSite() {
        server.stop(0);
    }

    /**
     * Builds each reply in order: the files entry for the path, then a replacement if the full
     * address, query included, matches a special case. An answer still null gets a 404 with no
     * body.
     */
    private void answer(HttpExchange exchange) throws IOException {
        String uri = exchange.getRequestURI().toString();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(exchange.getRequestMethod() + " " + uri + (body.isEmpty() ? "" : " " + body));
        byte[] answer = files.get(exchange.getRequestURI().getPath());
        if (uri.contains("_json_data_=sidemenu.t")) {
            answer = MENU.getBytes(StandardCharsets.UTF_8);
        } else if (uri.equals("/settings.json") && !settings.isEmpty()) {
            answer = ("{\"MBSettings\":[" + new JSONObject(settings) + "]}").getBytes(StandardCharsets.UTF_8);
        } else if (uri.startsWith("/geo/")) {
            answer = ("{\"data\":[{\"NaturalEarthCountry\":{\"Iso3166A2\":\"" + country + "\"}}]}").getBytes(StandardCharsets.UTF_8);
        } else if (uri.startsWith("/login")) {
            answer = loginAnswer.getBytes(StandardCharsets.UTF_8);
        } else if (uri.equals("/radio.xml")) {
            answer = STATIONS.getBytes(StandardCharsets.UTF_8);
        }
        // -1 tells HttpServer there is no body, used for a 404 and for an empty answer. Otherwise
        // the exact length is declared so the client can read to the end.
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null || answer.length == 0 ? -1 : answer.length);
        if (answer != null) {
            // The body goes out in two halves with a flush between, e.g. a 10-byte answer as bytes
            // 0-4 then 5-9, and a 7-byte one as 0-2 then 3-6.
            exchange.getResponseBody().write(answer, 0, answer.length / 2);
            exchange.getResponseBody().flush();
            // Only files entries trigger the hook; generated answers never do.
            if (midFile != null && files.containsKey(exchange.getRequestURI().getPath())) {
                midFile.run();
            }
            exchange.getResponseBody().write(answer, answer.length / 2, answer.length - answer.length / 2);
        }
        exchange.close();
    }

    /**
     * Runs every task now due on the paused main looper; without it, posted work, broadcasts and
     * dialog changes would not happen.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays the drawer's slide frame by frame for about a second, as the screen's drawing would. */
    protected static void slideDrawer(ApplicationMainWebActivity main) {
        // 60 steps of 16 ms make 960 ms of looper time, with computeScroll after each so the
        // drawer advances as it would on each drawn frame.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.drawerLayout.computeScroll();
        }
    }

    /**
     * Polls up to 500 times with a 20 ms sleep, about ten seconds, running the looper before each
     * check so results posted from background threads arrive. It does not fail on timeout: the
     * caller's next assertion reports it. The final idle flushes work posted by the last step.
     */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    protected String config(String name) {
        return SettingsFactory.getInstance(app).getConfig(name);
    }

    /**
     * Starts the settings download and waits until WebSiteAddress is non-empty, meaning the
     * settings answer has been read.
     */
    protected void loadSettings() throws InterruptedException {
        SettingsFactory.getInstance(app).loadSettings();
        waitUntil(() -> !config("WebSiteAddress").isEmpty());
    }

    protected ApplicationMainWebActivity startMain() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Builds the main screen from the launcher intent, as the system would, and keeps the
        // controller so a test can destroy it later.
        mainController = Robolectric.buildActivity(ApplicationMainWebActivity.class, launch).setup();
        return mainController.get();
    }

    /** Opens the app from the launcher as a user would: the main screen, then the loading screen it starts. */
    protected ActivityController<LoadingScreenActivity> launch() {
        startMain();
        // The main screen is expected to hand over to the loading screen first; this reads that
        // start from the application's queue.
        Intent next = nextStarted();
        assertEquals(LoadingScreenActivity.class.getName(), next.getComponent().getClassName());
        return StartTest.startLoading(next);
    }

    /**
     * The site shows on the newest main screen, the page's execute closes the loading screen, and
     * once both screens are destroyed no receiver is left.
     */
    protected void siteShowsAndClosesLoading(ActivityController<LoadingScreenActivity> loading) throws Exception {
        ApplicationMainWebActivity main = mainController.get();
        waitUntil(() -> lastUrl(main) != null);
        assertEquals(BASE + "/site?src=app", lastUrl(main));
        shadowOf(main.webView).getWebViewClient().shouldOverrideUrlLoading(main.webView, "js-frame:data;animationAction=execute");
        idle();
        assertTrue(loading.get().isFinishing());
        loading.destroy();
        mainController.destroy();
        assertEquals(List.of(), shadowOf(app).getRegisteredReceivers());
    }

    /** The main screen with the settings loaded and the site being shown, as after the start. */
    protected ApplicationMainWebActivity startMainShowingSite() throws InterruptedException {
        ApplicationMainWebActivity main = startMain();
        loadSettings();
        // Marks validation as passed and sends the preload message so the main screen moves on to
        // the site. Clearing the started-activity queue then leaves nextStarted with only what the
        // test itself causes.
        ValidationState.getInstance().setValid(true);
        send("validation_view_wants_to_start_preload");
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    protected void send(String message) {
        // Receivers listen on the shared action with the message in mb_broadcast; idle lets them
        // run before the call returns.
        app.sendBroadcast(new Intent(ACTION).putExtra("mb_broadcast", message));
        idle();
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected static String lastUrl(ApplicationMainWebActivity main) {
        return shadowOf(main.webView).getLastLoadedUrl();
    }

    protected static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert dialog was made or the latest one is closed, so waiting for a
        // non-null message waits for a dialog actually on screen.
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    protected static void clickAlert(int button) {
        // Presses a button of the latest alert dialog, such as AlertDialog.BUTTON_POSITIVE, then
        // runs the looper so its handler takes effect.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }
}
