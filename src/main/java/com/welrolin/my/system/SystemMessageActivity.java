/*
 * Screen that shows two lists from the per-user MessageJsonSp store in one RecyclerView. onCreate
 * loads both lists once and builds an adapter for each. showTab then swaps adapters instead of
 * reloading data. currentType records which tab is open, so the clear action, confirmed through a
 * CommonDialog, knows which list to empty. The handler refreshes the screen after that clear.
 */
package com.welrolin.my.system;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.adapter.MyRecyclerViewAdapter;
import com.welrolin.common.adapter.MyRecyclerViewNoticeAdapter;
import com.welrolin.common.https.json.MessageJson;
import com.welrolin.common.https.json.NoticeJson;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.MessageJsonSp;
import com.welrolin.common.view.CommonDialog;

import java.util.ArrayList;

/**
 * 系统消息: the system messages and the notices (links) stored for the current user, one tab
 * each. The top right button clears the list of the open tab after asking.
 */
public class SystemMessageActivity extends BaseActivity implements View.OnClickListener {
	private TextView topMenu;
	private TextView topTitle;
	private TextView topMore;
	private TextView messageTab;
	private TextView noticeTab;
	/**
	 * One RecyclerView serves both tabs; only its adapter changes when the tab changes.
	 */
	RecyclerView messageList;
	/**
	 * Shown in place of the list whenever the open tab's list is empty.
	 */
	View nullDataView;
	/** "message" while the messages tab is open, "url" while the notices tab is open. */
	String currentType = "message";
	MessageJsonSp messageSp;
	/**
	 * Both lists are read once in onCreate and handed to the adapters; showTab tests these same
	 * fields for emptiness.
	 */
	ArrayList<MessageJson> messages;
	ArrayList<NoticeJson> notices;
	MyRecyclerViewAdapter messageAdapter;
	MyRecyclerViewNoticeAdapter noticeAdapter;
	/** Refreshes the open list after ClearMessagesThread has emptied the store. */
	Handler handler = new Handler(new SystemMessageCallback(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_message);
		topMenu = (TextView) findViewById(R.id.top_menu);
		topTitle = (TextView) findViewById(R.id.top_title);
		topMore = (TextView) findViewById(R.id.top_more);
		messageTab = (TextView) findViewById(R.id.tv_tab_message);
		noticeTab = (TextView) findViewById(R.id.tv_tab_notice);
		messageList = (RecyclerView) findViewById(R.id.message_list);
		nullDataView = findViewById(R.id.view_no_data);

		topMenu.setText("         ");
		topTitle.setText(R.string.system_message);
		topMore.setText(R.string.clear_message);
		messageTab.setText(R.string.system_message);
		noticeTab.setText(R.string.system_notice);

		// The stored messages are kept per user id.
		UserInfoData userInfo = UserUtil.getUserInfoFromDisk(getApplicationContext(), "MyFragment");
		messageSp = MessageJsonSp.getInstance();
		// The user id must be set before the two reads below, so that they return this user's
		// stored lists.
		messageSp.setContextAndUserId(this, String.valueOf(userInfo.getUserId()));
		messages = messageSp.getAllMessage();
		notices = messageSp.getAllNotice();
		// Both adapters are built up front, so switching tabs costs only an adapter swap.
		messageAdapter = new MyRecyclerViewAdapter(messages, messageList, this);
		noticeAdapter = new MyRecyclerViewNoticeAdapter(notices, messageList, this);
		messageList.setLayoutManager(new LinearLayoutManager(this));

		// The screen always opens on the messages tab.
		showTab("message");

		topMenu.setOnClickListener(this);
		topMore.setOnClickListener(this);
		messageTab.setOnClickListener(this);
		noticeTab.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_menu:
				finish();
				break;
			case R.id.top_more:
				CommonDialog.Builder builder = new CommonDialog.Builder(this);
				builder.setTitle(R.string.msg_remove_title);
				builder.setMessage(getResources().getString(R.string.clear_message_hint));
				// Confirming hands over to ClearMessagesListener; cancelling goes to
				// DialogDismissListener. Nothing is removed until the user confirms.
				builder.setPositiveButton(R.string.ok, new ClearMessagesListener(this));
				builder.setNegativeButton(R.string.cancel, new DialogDismissListener(this));
				builder.create().show();
				break;
			case R.id.tv_tab_message:
				showTab("message");
				break;
			case R.id.tv_tab_notice:
				showTab("url");
				break;
		}
	}

	/**
	 * Any type other than "message" is treated as the notices tab. For example, showTab("url")
	 * with an empty notices list sets the notice adapter, shows nullDataView and hides the list.
	 */
	private void showTab(String type) {
		currentType = type;
		boolean empty;
		if (type.equals("message")) {
			messageList.setAdapter(messageAdapter);
			empty = messages.isEmpty();
		} else {
			messageList.setAdapter(noticeAdapter);
			empty = notices.isEmpty();
		}
		// For the two values onClick passes, exactly one tab is marked selected.
		messageTab.setSelected(type.equals("message"));
		noticeTab.setSelected(type.equals("url"));
		// The empty view and the list always take opposite visibilities, so only one of them is on
		// screen.
		nullDataView.setVisibility(empty ? View.VISIBLE : View.GONE);
		messageList.setVisibility(empty ? View.GONE : View.VISIBLE);
	}
}
