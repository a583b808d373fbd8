/*
 * Central dispatcher for app broadcasts while the main web activity runs. It reads the
 * mb_broadcast extra and turns each message into a call on the activity. The messages cover
 * connection timeouts, WebView reloads and timers, preload start, the ref ID, header and login
 * buttons, side-menu navigation, account items and the radio. The first three messages are matched
 * with case and end processing; the rest ignore case. Header, login and navigation messages form
 * an else-if chain, and the account and radio messages are each tested separately.
 */
package com.teltalix.williamhill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

import com.teltalix.core.LogLevel;
import com.teltalix.core.Logger;
import com.teltalix.williamhill.util.TimeoutDialogFactory;

class MainWebBroadcastReceiver extends BroadcastReceiver {
    final ApplicationMainWebActivity activity;

    MainWebBroadcastReceiver(ApplicationMainWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String broadcast = intent.getStringExtra("mb_broadcast");
        Logger.log(context, LogLevel.Information, broadcast);
        if (broadcast.equals("connection_timeout")) {
            // A timeout dialog is created only when the activity has no current dialog, so
            // repeated timeouts do not stack dialogs.
            if (activity.currentDialog == null) {
                TimeoutDialogFactory.createTimeoutDialog(activity).show();
            }
        } else if (broadcast.equals("reload_web_view")) {
            // A reload also restarts the web timer, while start_web_timer restarts the timer
            // without reloading.
            activity.reloadWebView();
            activity.webTimer.startTimeout();
        } else if (broadcast.equals("start_web_timer")) {
            activity.webTimer.startTimeout();
        } else {
            if (broadcast.equalsIgnoreCase("validation_view_wants_to_start_preload")) {
                // The WebView is prepared before preload starts, so the preload has a view to load
                // into.
                activity.prepareWebView();
                activity.validationState.startPreload();
            }
            if (broadcast.equalsIgnoreCase("set_hassoffers_ref_id")) {
                String refId = intent.getStringExtra("affiliated_id");
                // A missing or empty affiliated_id is ignored and setHasOffersRefId is not called.
                if (refId != null && !refId.isEmpty()) {
                    activity.setHasOffersRefId(refId);
                }
            }
            // execute ends handling here, so it reaches none of the header, login or account
            // handlers below.
            if (broadcast.equalsIgnoreCase("execute")) {
                return;
            }
            if (broadcast.equalsIgnoreCase("header_view_account_was_pressed")) {
                // The account button opens the account screen only for an authenticated user and
                // the login screen otherwise.
                if (activity.loginManager.isAuthenticated()) {
                    activity.showAccount();
                } else {
                    activity.showLogin();
                }
            } else if (broadcast.equalsIgnoreCase("header_view_home_was_pressed")) {
                activity.showHome();
            } else if (broadcast.equalsIgnoreCase("header_view_sports_was_pressed")) {
                activity.showSports();
            } else if (broadcast.equalsIgnoreCase("header_view_betslip_was_pressed")) {
                activity.showBetslip();
            } else if (broadcast.equalsIgnoreCase("header_view_log_out_was_pressed")) {
                activity.logOut();
            } else if (broadcast.equalsIgnoreCase("header_view_menu_was_pressed")) {
                activity.showMenu();
            } else if (broadcast.equalsIgnoreCase("login_login_button_was_pressed")) {
                // Username and password are read from the intent extras and passed as they are to
                // the login manager.
                activity.loginManager.login(intent.getStringExtra("username"), intent.getStringExtra("password"));
            } else if (broadcast.equalsIgnoreCase("login_join_button_was_pressed")) {
                activity.showJoin();
            } else if (broadcast.equalsIgnoreCase("login_button_forgot_password_was_pressed")) {
                activity.showForgotPassword();
            } else if (broadcast.equalsIgnoreCase("side_menu_wants_to_navigate")) {
                String url = intent.getStringExtra("url");
                // Navigation is ignored until validation is valid. When navigation does run, the
                // drawer is closed after the URL load is started.
                if (activity.validationState.isValid()) {
                    activity.navigateTo(url);
                    activity.drawerLayout.closeDrawer(Gravity.START);
                }
            } else {
                // Each account and radio message has its own if. A message can equal only one of
                // these names, so at most one branch fires.
                if (broadcast.equalsIgnoreCase("account_deposit_was_pressed")) {
                    activity.showDeposit();
                }
                if (broadcast.equalsIgnoreCase("account_withdraw_was_pressed")) {
                    activity.showWithdraw();
                }
                if (broadcast.equalsIgnoreCase("account_transactions_was_pressed")) {
                    activity.showTransactions();
                }
                if (broadcast.equalsIgnoreCase("account_my_bets_was_pressed")) {
                    activity.showMyBets();
                }
                if (broadcast.equalsIgnoreCase("account_free_bets_was_pressed")) {
                    activity.showFreeBets();
                }
                if (broadcast.equalsIgnoreCase("account_my_limits_was_pressed")) {
                    activity.showMyLimits();
                }
                if (broadcast.equalsIgnoreCase("account_my_details_was_pressed")) {
                    activity.showMyDetails();
                }
                if (broadcast.equalsIgnoreCase("account_promotions_was_pressed")) {
                    activity.showPromotions();
                }
                if (broadcast.equalsIgnoreCase("account_logout_was_pressed")) {
                    activity.logOut();
                }
                if (broadcast.equalsIgnoreCase("radio_menu_was_pressed")) {
                    activity.showRadioMenu();
                }
                if (broadcast.equalsIgnoreCase("side_menu_radio_item_was_pressed")) {
                    // Showing the radio waits for the drawer: a one-shot DrawerCloseListener calls
                    // showRadio once the drawer has finished closing.
                    activity.drawerLayout.setDrawerListener(new DrawerCloseListener(this));
                    activity.drawerLayout.closeDrawer(Gravity.START);
                }
                if (broadcast.equalsIgnoreCase("radio_view_button_close_was_pressed")) {
                    activity.closeRadio();
                }
            }
        }
    }
}
