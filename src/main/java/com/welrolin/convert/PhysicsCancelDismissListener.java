/*
 * Handles the negative button of the physical-order cancel prompt by only closing the dialog, so
 * the order and the screen stay as they are.
 */
package com.welrolin.convert;

import android.content.DialogInterface;

final class PhysicsCancelDismissListener implements DialogInterface.OnClickListener {
  final ConvertPhysicsOrderActivity activity;

  PhysicsCancelDismissListener(ConvertPhysicsOrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    dialogInterface.dismiss();
  }
}
