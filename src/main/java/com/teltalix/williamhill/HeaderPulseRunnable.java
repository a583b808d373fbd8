/*
 * Pulses the betslip count view. It resets the scale to 1.0, animates it to 1.1 over 100 ms, and
 * then HeaderPulseEndRunnable returns it to 1.0.
 */
package com.teltalix.williamhill;

class HeaderPulseRunnable implements Runnable {
    final HeaderView headerView;

    HeaderPulseRunnable(HeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void run() {
        headerView.betslipCountView.setScaleX(1.0f);
        headerView.betslipCountView.setScaleY(1.0f);
        headerView.betslipCountView.animate().setDuration(100).scaleX(1.1f).scaleY(1.1f).withEndAction(new HeaderPulseEndRunnable(this));
    }
}
