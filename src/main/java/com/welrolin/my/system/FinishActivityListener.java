/*
 * Click handler that closes SystemSetActivity by calling finish on the activity it was built with.
 */
package com.welrolin.my.system;

import android.view.View;

final class FinishActivityListener implements View.OnClickListener
{
	final SystemSetActivity activity;

	FinishActivityListener(SystemSetActivity activity)
	{
        this.activity = activity;
    }

	@Override
	public final void onClick(View view)
	{
		activity.finish();
	}
}
