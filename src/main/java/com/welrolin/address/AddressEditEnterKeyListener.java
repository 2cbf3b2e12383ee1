/*
 * Stops the hardware Enter key from acting in address-edit text fields. The editor-action callback
 * reports a hardware Enter key event as handled. Every other action falls through to the default.
 */
package com.welrolin.address;

import android.view.KeyEvent;
import android.widget.TextView;

/*================================================================================*/
/* 地址编辑页面   Enter键监听器
/*================================================================================*/

final class AddressEditEnterKeyListener implements TextView.OnEditorActionListener {

    final AddressEditActivity activity;

    AddressEditEnterKeyListener(AddressEditActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning true consumes the event, while a soft-keyboard action button (null event) returns
     * false and keeps its default handling.
     */
    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        //软键盘动作按钮触发时 event 为 null
        return (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
    }

}
