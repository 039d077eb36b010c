/*
 * Routes the ad SDK's callbacks, which arrive as messages on AdManager's handler, to the listeners
 * that AdManager keeps, so listener code runs on that handler's thread. Request results go to
 * spotRequestListener, and show, close and click events go to spotListener. The message codes are
 * the contract with whatever posts them.
 */
package app.ads;

import android.os.Handler;
import android.os.Message;

/**
 * Handler.Callback of AdManager's handler: the SDK posts these codes, and each one is passed to
 * the listener AdManager holds at that moment. A listener that is not set is skipped. arg1 carries
 * the error code of a failure, and for a click 1 (true) or 0 (false).
 */
class AdManagerHandlerCallback implements Handler.Callback {

    /**
     * Matched against Message.what; a code outside 1 to 6 falls to the default branch and reaches
     * no listener.
     */
    static final int MSG_SPOT_REQUEST_SUCCESS = 1;
    static final int MSG_SPOT_REQUEST_FAILED = 2;
    static final int MSG_SPOT_SHOW_SUCCESS = 3;
    static final int MSG_SPOT_SHOW_FAILED = 4;
    static final int MSG_SPOT_CLOSED = 5;
    static final int MSG_SPOT_CLICKED = 6;

    /**
     * Listener fields are read through this reference on every message, so a listener swapped in
     * AdManager takes effect from the next message.
     */
    private final AdManager adManager;

    AdManagerHandlerCallback(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning true marks the message as handled, so the Handler skips its own handleMessage;
        // false for an unknown code lets it run.
        switch (msg.what) {
            case MSG_SPOT_REQUEST_SUCCESS:
                if (adManager.spotRequestListener != null) {
                    adManager.spotRequestListener.onRequestSuccess();
                }
                return true;
            case MSG_SPOT_REQUEST_FAILED:
                if (adManager.spotRequestListener != null) {
                    adManager.spotRequestListener.onRequestFailed(msg.arg1);
                }
                return true;
            case MSG_SPOT_SHOW_SUCCESS:
                if (adManager.spotListener != null) {
                    adManager.spotListener.onShowSuccess();
                }
                return true;
            case MSG_SPOT_SHOW_FAILED:
                if (adManager.spotListener != null) {
                    adManager.spotListener.onShowFailed(msg.arg1);
                }
                return true;
            case MSG_SPOT_CLOSED:
                if (adManager.spotListener != null) {
                    adManager.spotListener.onSpotClosed();
                }
                return true;
            case MSG_SPOT_CLICKED:
                if (adManager.spotListener != null) {
                    // Any non-zero arg1 counts as true, so 2 also gives true.
                    adManager.spotListener.onSpotClicked(msg.arg1 != 0);
                }
                return true;
            default:
                return false;
        }
    }
}
