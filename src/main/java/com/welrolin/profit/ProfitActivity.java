/*
 * Screen that shows a ProfitFragment declared in the profit_holder layout, under a shared top bar.
 * onCreate sets the layout, sets up the bar, and then finds the fragment by its layout id.
 */
package com.welrolin.profit;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.BaseActivity;

public class ProfitActivity extends BaseActivity {
	private TextView top_menu;
	private TextView top_more;
	private ProfitFragment profitFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profit_holder);
		initTopNav();
		FragmentManager fm = this.getSupportFragmentManager();
		// findFragmentById returns null when no fragment has this id, and the cast throws if the
		// fragment there is not a ProfitFragment.
		profitFragment = (ProfitFragment) fm.findFragmentById(R.id.fragment_profit);
	}

	/**
	 * The left bar item gets blank text and closes the screen when tapped, and the right item is
	 * hidden.
	 */
	private void initTopNav() {
		top_menu = (TextView) this.findViewById(R.id.top_menu);
		top_more = (TextView) this.findViewById(R.id.top_more);
		TextView title = (TextView) this.findViewById(R.id.top_title);
		title.setText(R.string.my_profit2);
		top_menu.setText("         ");
		top_more.setVisibility(View.GONE);
		top_menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
