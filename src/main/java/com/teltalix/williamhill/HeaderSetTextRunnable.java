/*
 * Sets the header title text and makes the title fully opaque, so the text is visible even if its
 * alpha was lowered earlier.
 */
package com.teltalix.williamhill;

class HeaderSetTextRunnable implements Runnable {
    final HeaderView headerView;
    final String text;

    HeaderSetTextRunnable(HeaderView headerView, String text) {
        this.headerView = headerView;
        this.text = text;
    }

    @Override
    public void run() {
        headerView.titleView.setText(text);
        headerView.titleView.setAlpha(1.0f);
    }
}
