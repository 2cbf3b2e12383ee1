/*
 * On cancelling a share progress dialog, removes that share's pending request, dialog and scene
 * entry from the manager, so a later image callback finds nothing to send.
 */
package com.syteza.sadkla.libs.adsbase.share;

import android.content.DialogInterface;

final class ShareCancelListener implements android.content.DialogInterface.OnCancelListener {
    final ShareManager manager;
    /**
     * Hash of the image URL, the key of the requests and dialogs maps.
     */
    final int  keyHash;
    /**
     * Hash of the request id, the key of the scene map.
     */
    final int  keyHash2;

    @Override
    public final void onCancel(DialogInterface dialog) {
        manager.requests.remove(keyHash);
        manager.dialogs.remove(keyHash);
        manager.counts.delete(keyHash2);
    }

    ShareCancelListener(ShareManager manager, int keyHash, int keyHash2) {
        super();
        this.manager        = manager;
        this.keyHash      = keyHash;
        this.keyHash2 = keyHash2;
    }
}
