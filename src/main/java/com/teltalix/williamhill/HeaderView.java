/*
 * Inflates the top bar with a title, a balance, a betslip count and five navigation buttons, and
 * listens for app broadcasts on the intent action the screens share. Click listeners and the
 * receiver get this view, and they use the package-visible text views.
 */
package com.teltalix.williamhill;

import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HeaderView extends LinearLayout {
    TextView titleView;
    TextView balanceView;
    TextView betslipCountView;
    private final HeaderBroadcastReceiver receiver;

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.header, this, true);
        titleView = (TextView) findViewById(R.id.headerTitle);
        balanceView = (TextView) findViewById(R.id.headerBalance);
        betslipCountView = (TextView) findViewById(R.id.headerBetslipCount);
        findViewById(R.id.headerButtonHome).setOnClickListener(new HeaderHomeClickListener(this));
        findViewById(R.id.headerButtonSports).setOnClickListener(new HeaderSportsClickListener(this));
        findViewById(R.id.headerButtonBetslip).setOnClickListener(new HeaderBetslipClickListener(this));
        findViewById(R.id.headerButtonAccount).setOnClickListener(new HeaderAccountClickListener(this));
        findViewById(R.id.headerButtonMenu).setOnClickListener(new HeaderMenuClickListener(this));
        receiver = new HeaderBroadcastReceiver(this);
        // Registered on the given context for the view's lifetime and unregistered in
        // onDetachedFromWindow; a header that is never attached never unregisters.
        context.registerReceiver(receiver, new IntentFilter("com.teltalix.williamhill.intent.action"));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(receiver);
    }

    void setBetslipCount(String count) {
        betslipCountView.setText(count);
        // The pulse is posted, so it runs after the new count has been laid out.
        post(new HeaderPulseRunnable(this));
    }

    void setTitleText(String text) {
        // Fades the old title to alpha 0 over 100 ms, and only then does the end action set the
        // new text.
        titleView.animate().setDuration(100).alpha(0).withEndAction(new HeaderSetTextRunnable(this, text));
    }
}
