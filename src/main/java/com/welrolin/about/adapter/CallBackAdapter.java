/*
 * Binds the feedback conversation to a ListView with two row layouts. Type 0 items use the reply
 * layout, which shows a question and an optional answer. Type 1 items use the commit layout, which
 * shows only the question. Rows are recycled through a ViewHolder kept in each view's tag, so the
 * child views are looked up only when a row is first inflated.
 */
package com.welrolin.about.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.about.CallBackActivity;
import com.welrolin.about.model.CallBackItem;

import java.util.List;

public final class CallBackAdapter extends BaseAdapter {
	
	private CallBackActivity activity;
	private List<CallBackItem> items;
	private LayoutInflater inflater;
	
	public CallBackAdapter(CallBackActivity activity, List<CallBackItem> items) {
		this.activity = activity;
		this.items = items;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * ListView needs getItemViewType to return values from 0 to this count minus one, so every
	 * CallBackItem type must stay 0 or 1.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		return items.get(position).getType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolder holder = null;
		// ListView hands back a recycled view only from a row of the same view type. Its tagged
		// holder therefore already has the fields that this type needs.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {
			case 0:
				convertView = inflater.inflate(R.layout.view_item_callback_reply, null);
				holder.questionText = (TextView) convertView.findViewById(R.id.question_text);
				holder.answerText   = (TextView) convertView.findViewById(R.id.answer_text);
				holder.dotLine      = convertView.findViewById(R.id.dot_line);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.view_item_callback_commit, null);
				holder.questionText = (TextView) convertView.findViewById(R.id.question_text);
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		CallBackItem item = items.get(position);
		// The holder lookup uses the same type, so case 0 always reads a holder built from the
		// reply layout.
		switch (type) {
		case 0:
			holder.questionText.setText(item.getQuestion());
			// An empty or null answer hides the answer text and its dotted divider, so only the
			// question shows.
			if (TextUtils.isEmpty(item.getAnswer()) 
					|| holder.answerText == null 
					|| holder.dotLine == null) {
				holder.answerText.setVisibility(View.GONE);
				holder.dotLine.setVisibility(View.GONE);
			} else {
				holder.answerText.setVisibility(View.VISIBLE);
				holder.answerText.setText(item.getAnswer());
				holder.dotLine.setVisibility(View.VISIBLE);
			}
			break;
		case 1:
			holder.questionText.setText(item.getQuestion());
			break;
		}
		return convertView;
	}
	
	private static final class ViewHolder {
		TextView questionText;
		TextView answerText;
		View dotLine;
	}
	
}
