package com.teltalix.williamhill;

/**
 * Shared by the main and the loading screen: whether the location check passed, and whether the
 * current main screen began loading the site (each new main screen starts without).
 */
class ValidationState {
    private static ValidationState instance;

    private boolean valid = false;
    private boolean preloadStarted = false;

    static synchronized ValidationState getInstance() {
        if (instance == null) {
            instance = new ValidationState();
        }
        return instance;
    }

    boolean isValid() {
        return valid;
    }

    void setValid(boolean valid) {
        this.valid = valid;
    }

    void startPreload() {
        preloadStarted = true;
    }

    void resetPreload() {
        preloadStarted = false;
    }

    boolean isPreloadStarted() {
        return preloadStarted;
    }
}
