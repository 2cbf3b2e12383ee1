/*
 * Dialog button handler that only dismisses the dialog and leaves the address-edit activity open;
 * the activity reference is stored but not read here.
 */
package com.welrolin.address;

import android.content.DialogInterface;

/*================================================================================*/
/* 地址编辑页面   对话框按钮监听器(关闭对话框, 不退出当前页面)
/*================================================================================*/

final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    final AddressEditActivity activity;

    DismissDialogClickListener(AddressEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
