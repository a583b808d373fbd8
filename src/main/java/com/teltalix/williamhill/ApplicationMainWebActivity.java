/*
 * Hosts the main screen: a header, a web view for the site, a sliding radio panel and a side
 * drawer menu. onCreate wires the views, receivers and login manager, then starts
 * LoadingScreenActivity on top, but it does not load the site. prepareWebView does that later, and
 * it must run before showDeposit or showWithdraw because it creates mmpmLauncher. The show and
 * navigate methods give the header, dialogs and bridges one place to open dialogs or point the web
 * view at configured URLs. ValidationState is shared with the loading screen and gates the
 * one-time update check.
 */
package com.teltalix.williamhill;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ListView;

import com.mobileapptracker.MobileAppTracker;
import com.teltalix.core.LoggingActivity;
import com.teltalix.core.SettingsFactory;
import com.teltalix.williamhill.auth.LoginCallback;
import com.teltalix.williamhill.auth.LoginManager;
import com.teltalix.williamhill.auth.cas.CasUrlHandler;
import com.teltalix.williamhill.jsframe.HasOffersFrameHandler;
import com.teltalix.williamhill.jsframe.JsFrameBridge;
import com.teltalix.williamhill.jsframe.TriggerFrameHandler;
import com.teltalix.williamhill.mmpm.MmpmCallback;
import com.teltalix.williamhill.mmpm.MmpmLauncher;
import com.teltalix.williamhill.radio.StationMenuDialog;
import com.teltalix.williamhill.radio.WHRadioView;
import com.teltalix.williamhill.sidemenu.SideMenuLoader;
import com.teltalix.williamhill.ui.AccountDialog;
import com.teltalix.williamhill.ui.ContactDialog;
import com.teltalix.williamhill.ui.DialogView;
import com.teltalix.williamhill.ui.LoginDialog;
import com.teltalix.williamhill.ui.MenuDialog;
import com.teltalix.williamhill.update.NewVersionDialog;
import com.teltalix.williamhill.update.UpdateChecker;

/**
 * The main screen: header, the site's web view, the radio and the side menu. It starts the
 * loading screen on top of itself and loads the site once the location check passed.
 */
public class ApplicationMainWebActivity extends LoggingActivity implements LoginCallback, MmpmCallback {
    WebView webView;
    DrawerLayout drawerLayout;
    LoginManager loginManager;
    ValidationState validationState;
    JsFrameBridge webTimer;
    /**
     * Set only by showDialog; the radio menu dialog is never stored here.
     */
    DialogView currentDialog;
    /**
     * Set to true whenever a dialog opens; DialogsTest shows it back at false after a menu button
     * dismisses its dialog.
     */
    boolean dialogVisible = false;
    MobileAppTracker tracker;
    private HeaderView headerView;
    private WHRadioView radioView;
    private ListView sideMenu;
    private MmpmLauncher mmpmLauncher;
    private String hasOffersRefId = "";
    /**
     * Makes the update check run at most once for this activity instance.
     */
    private boolean updateChecked = false;
    private MainWebBroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mainweb);
        webView = (WebView) findViewById(R.id.mainWebView);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        headerView = (HeaderView) findViewById(R.id.headerView);
        radioView = (WHRadioView) findViewById(R.id.radioView);
        sideMenu = (ListView) findViewById(R.id.sideMenu);
        validationState = ValidationState.getInstance();
        // Each new main screen starts with preload cleared, so the loading screen's proceed() asks
        // for the site to be loaded again.
        validationState.resetPreload();
        webTimer = new JsFrameBridge(this);
        receiver = new MainWebBroadcastReceiver(this);
        registerReceiver(receiver, new IntentFilter("com.teltalix.williamhill.intent.action"));
        loginManager = new LoginManager(webView.getSettings().getUserAgentString(), this, this);
        tracker = new MobileAppTracker(this);
        // The advertising id is loaded off the UI thread.
        new Thread(new AdvertisingIdLoader(this)).start();
        radioView.setGoogleAnalyticsListener(new JsBridge(this));
        // Started last, so the splash lies over the fully wired main screen while settings load
        // and the location is checked.
        startActivity(new Intent(this, LoadingScreenActivity.class));
    }

    @Override
    protected void onDestroy() {
        // Both receivers are released before super.onDestroy(), pairing with the registrations in
        // onCreate.
        unregisterReceiver(receiver);
        loginManager.unregisterReceiver();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check waits until the location is valid. For example, a first resume before
        // validation does nothing and leaves the flag false, and a later resume after validation
        // runs the check.
        if (validationState.isValid() && !updateChecked) {
            // The flag is set before the check, so no later resume checks again, whether or not an
            // update was found.
            updateChecked = true;
            UpdateChecker checker = new UpdateChecker(this);
            if (checker.isUpdateAvailable()) {
                NewVersionDialog dialog = new NewVersionDialog(this);
                dialog.setListener(new UpdateResultListener(this, checker));
                dialog.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 131 with RESULT_OK reloads the page; any other result is ignored.
        if (requestCode == 131 && resultCode == Activity.RESULT_OK) {
            reloadWebView();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards only to the last dialog opened through showDialog.
        if (currentDialog != null) {
            currentDialog.onConfigurationChanged(newConfig);
        }
    }

    void prepareWebView() {
        // JavaScript must be on before the first load, because the bridges and payment calls run
        // javascript: URLs.
        webView.getSettings().setJavaScriptEnabled(true);
        mmpmLauncher = new MmpmLauncher(this, webView, this);
        // One client combines the payment launcher, the JS frame bridge, the frame handlers and
        // the URL handler.
        webView.setWebViewClient(new CustomWebViewClient(this, mmpmLauncher, webTimer,
                new TriggerFrameHandler(this), new HasOffersFrameHandler(this), new CasUrlHandler(this)));
        webView.setWebChromeClient(new TitleChromeClient(headerView));
        // Loads the configured home page; a missing name reads as an empty string, as CoreTest
        // shows for getConfig.
        webView.loadUrl(config("WebSiteAddress"));
        SideMenuLoader loader = new SideMenuLoader(this, sideMenu);
        // The side menu data is keyed by the web view's user agent.
        loader.setDataKey(webView.getSettings().getUserAgentString());
        loader.fetchMenu();
    }

    private String config(String name) {
        return SettingsFactory.getInstance(this).getConfig(name);
    }

    private void showDialog(DialogView dialog) {
        currentDialog = dialog;
        // A fresh dismiss listener is attached before show(), so the dismissal can reset the
        // visible state.
        currentDialog.setListener(new DismissStateListener(this));
        currentDialog.show();
        dialogVisible = true;
    }

    void showLogin() {
        showDialog(new LoginDialog(this));
    }

    void showAccount() {
        showDialog(new AccountDialog(this));
    }

    void showMenu() {
        showDialog(new MenuDialog(this));
    }

    void showMyDetails() {
        showDialog(new ContactDialog(this));
    }

    void showRadioMenu() {
        StationMenuDialog dialog = new StationMenuDialog(this);
        dialog.setListener(new DismissStateListener(this));
        dialog.show();
        // Marks a dialog as visible without setting currentDialog, so this dialog does not receive
        // configuration changes.
        dialogVisible = true;
    }

    void showHome() {
        navigateTo(config("WebSiteAddress"));
    }

    void showSports() {
        // Sports is the side drawer, not a URL, and opens from the start edge.
        drawerLayout.openDrawer(Gravity.START);
    }

    void showBetslip() {
        navigateTo(config("BetslipUrl"));
    }

    void showJoin() {
        navigateTo(config("JoinUrl"));
    }

    void showForgotPassword() {
        navigateTo(config("ForgotPasswordUrl"));
    }

    void showTransactions() {
        navigateTo(config("TransactionsUrl"));
    }

    void showMyBets() {
        navigateTo(config("MyBetsUrl"));
    }

    void showFreeBets() {
        navigateTo(config("FreeBetsUrl"));
    }

    void showMyLimits() {
        navigateTo(config("MyLimitsUrl"));
    }

    void showPromotions() {
        navigateTo(config("PromotionsUrl"));
    }

    void logOut() {
        navigateTo(config("LogoutUrl"));
    }

    void showDeposit() {
        // Deposit and withdraw both ask the page for payment information; DialogsTest expects the
        // same javascript: URL from each.
        mmpmLauncher.sendInformation();
    }

    void showWithdraw() {
        mmpmLauncher.sendInformation();
    }

    void navigateTo(String url) {
        // Posted through runOnUiThread so callers on any thread can navigate; on the UI thread it
        // runs at once.
        runOnUiThread(new LoadUrlRunnable(this, url));
    }

    void reloadWebView() {
        webView.reload();
    }

    void setHasOffersRefId(String refId) {
        hasOffersRefId = refId;
        // Keeps the ref id so onRegistration can send it again later.
        new HasOffersRegistrationThread(this, refId).start();
    }

    void showRadio() {
        // Measures with the web view's exact width and an unspecified height, which gives the
        // panel's natural height as the animation target.
        radioView.measure(View.MeasureSpec.makeMeasureSpec(webView.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ExpandAnimation animation = new ExpandAnimation(radioView, radioView.getMeasuredHeight());
        animation.setDuration(300);
        // The height is forced to 0 and the panel made visible only after measuring, so it grows
        // from 0 to the measured height over 300 ms.
        radioView.getLayoutParams().height = 0;
        radioView.setVisibility(View.VISIBLE);
        radioView.startAnimation(animation);
    }

    void closeRadio() {
        // Collapses from the panel's current on-screen height.
        CollapseAnimation animation = new CollapseAnimation(radioView, radioView.getHeight());
        animation.setDuration(300);
        radioView.startAnimation(animation);
    }

    @Override
    public void evaluateScript(String script) {
        // Scripts go through the same runnable as URLs, so they must be javascript: URLs.
        runOnUiThread(new LoadUrlRunnable(this, script));
    }

    @Override
    public void showError(String message) {
        runOnUiThread(new LoginFailedDialogRunnable(this, message));
    }

    @Override
    public void onRegistration() {
        // Uses the stored ref id, which is the value most recently passed to setHasOffersRefId.
        new HasOffersRegistrationThread(this, hasOffersRefId).start();
    }
}
