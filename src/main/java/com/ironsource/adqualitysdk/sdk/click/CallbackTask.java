package com.ironsource.adqualitysdk.sdk.click;

/**
 * Runs execute and hands whatever it throws to onError.
 */
abstract class CallbackTask implements Runnable {
    @Override
    public void run() {
        try {
            // Catching Throwable sends Errors to onError as well, not just Exceptions.
            execute();
        } catch (Throwable t) {
            onError(t);
        }
    }

    public void execute() throws Exception {
    }

    public void onError(final Throwable t) {
        ErrorLogger.log(getClass().getName(), "task failed", t);
    }
}
