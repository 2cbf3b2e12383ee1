/*
 * Sets no layout and, when created, only calls MyFragment.showRewardDialog with itself as the
 * host.
 */
package com.welrolin.my.userdata;

import android.os.Bundle;

import com.welrolin.common.BaseActivity;
import com.welrolin.my.MyFragment;

public class ShowDialogActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		MyFragment.showRewardDialog(ShowDialogActivity.this);
	}

}
