/*
 * Editor-action listener that consumes Enter key events, so pressing Enter has no effect. IME
 * actions that arrive with a null event, and all other keys, return false and keep their default
 * handling.
 */
package com.welrolin.order;

import android.view.KeyEvent;
import android.widget.TextView;

final class EnterKeyEditorListener implements TextView.OnEditorActionListener {

    final GoodsOrderActivity activity;

    EnterKeyEditorListener(final GoodsOrderActivity activity) {
        this.activity = activity;
    }

    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) // 修改回车键功能
        {
            return true;
        } else {
            return false;
        }
    }

}
