/*
 * Handler that closes the UpdateManager's dialog when it receives message what 0; messages with
 * any other code are ignored.
 */
package app.download;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {

    final UpdateManager owner;

    DismissHandler(UpdateManager updateManager) {
        super();
        owner = updateManager;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        case 0:
            // The null and isShowing checks make a late or repeated dismiss message harmless.
            if (owner.dialog != null) {
                if (owner.dialog.isShowing()) {
                    owner.dialog.dismiss();
                }
            }
            break;
        }
    }
}
