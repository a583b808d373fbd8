/*
 * End action of the header pulse animation: it puts the betslip count view back at normal scale
 * after the view grows to 1.1.
 */
package com.teltalix.williamhill;

class HeaderPulseEndRunnable implements Runnable {
    final HeaderPulseRunnable parent;

    HeaderPulseEndRunnable(HeaderPulseRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.headerView.betslipCountView.setScaleX(1.0f);
        parent.headerView.betslipCountView.setScaleY(1.0f);
    }
}
