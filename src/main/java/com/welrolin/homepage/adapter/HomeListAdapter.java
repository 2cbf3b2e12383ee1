/*
 * Binds HomeItem records to the rows of a sticky-header list, where consecutive items with the
 * same type share one header showing the item's type name. Each row layout holds two alternative
 * sub-layouts: ad, goods and app items fill the task layout, and my-task items fill the my-task
 * layout, with the other one hidden. Header and row views are recycled through holder objects
 * stored as view tags, so findViewById runs only when a view is first inflated. Images load
 * asynchronously through Picasso, with the app icon used both as placeholder and as error image.
 */
package com.welrolin.homepage.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.utils.CommonString;
import com.welrolin.homepage.fragment.HomeFragment;
import com.welrolin.homepage.model.HomeItem;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class HomeListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	/**
	 * Kept as the caller passed it, not copied, so the caller's later edits to the list show up on
	 * the next getCount or getView call.
	 */
	private List<HomeItem> dataList;
	private LayoutInflater mInflater;
	private HomeFragment homeFragment;

	public HomeListAdapter(List<HomeItem> list, HomeFragment homeFragment) {
		super();
		this.dataList = list;
		this.homeFragment = homeFragment;
		// The inflater comes from the fragment's activity, so the fragment must already be
		// attached when the adapter is constructed.
		this.mInflater = LayoutInflater.from(homeFragment.getActivity());
	}

	@Override
	public long getHeaderId(int position) {
		// The header id is the item type, so the sticky list starts a new header whenever the type
		// changes between neighbouring rows. Items of one type that are not contiguous produce the
		// same header again.
		return dataList.get(position).getType();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with an item when the list is
		// reordered or changed.
		return position;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeadViewHodler hodler = null;
		if (convertView == null) {
			// Inflated with a null parent, so the root layout parameters from the XML are not
			// applied against the list.
			convertView = mInflater.inflate(R.layout.view_home_list_head, null);
			hodler = new HeadViewHodler();
			hodler.headText = (TextView) convertView
					.findViewById(R.id.head_text);
			convertView.setTag(hodler);
		}
		// The tag is read in both paths, so freshly inflated views and recycled views are handled
		// the same way from here on.
		hodler = (HeadViewHodler) convertView.getTag();
		HomeItem item = dataList.get(position);
		hodler.headText.setText(item.getTypeName());

		return convertView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder hodler = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_home_list_item, null);
			hodler = new ViewHolder();
			hodler.image = (ImageView) convertView
					.findViewById(R.id.list_item_image);
			hodler.title = (TextView) convertView
					.findViewById(R.id.list_item_title);
			hodler.typeIconImage = (ImageView) convertView
					.findViewById(R.id.type_icon);
			hodler.moneyKeyText = (TextView) convertView
					.findViewById(R.id.money_key_text);
			hodler.moneyValueText = (TextView) convertView
					.findViewById(R.id.money_value_text);
			hodler.subTitle = (TextView) convertView
					.findViewById(R.id.sub_title);
			hodler.joinText = (TextView) convertView
					.findViewById(R.id.join_text);
			hodler.remainText = (TextView) convertView
					.findViewById(R.id.remain_text);
			// 转载中任务
			hodler.layoutTask = (RelativeLayout) convertView.findViewById(R.id.layout_task);
			// 我的任务
			hodler.layoutMyTask = (RelativeLayout) convertView.findViewById(R.id.layout_my_task);
			hodler.iv_task_img = (ImageView) convertView.findViewById(R.id.iv_task_img);
			hodler.tv_task_title = (TextView) convertView.findViewById(R.id.tv_task_title);
			hodler.tv_task_price = (TextView) convertView.findViewById(R.id.tv_task_price);
			hodler.tv_click_count = (TextView) convertView.findViewById(R.id.tv_click_count);
			hodler.tv_ad_status = (TextView) convertView.findViewById(R.id.tv_ad_status);
			hodler.tv_time_last = (TextView) convertView.findViewById(R.id.tv_time_last);
			hodler.tv_time_end = (TextView) convertView.findViewById(R.id.tv_time_end);
			hodler.tv_task_share_title = (TextView) convertView.findViewById(R.id.tv_task_share_title);
			hodler.tv_extra_moneys = (TextView) convertView.findViewById(R.id.tv_extra_moneys);
			// 额外加钱布局
			hodler.income_add_layout = (LinearLayout) convertView.findViewById(R.id.income_add_layout);

			convertView.setTag(hodler);
		}

		hodler = (ViewHolder) convertView.getTag();
		HomeItem item = dataList.get(position);
		// Every branch sets both sub-layouts' visibility because a recycled row may last have
		// shown the other kind. Unknown types hit default and keep whatever the recycled view
		// displayed before.
		switch (item.getType()) {
		case HomeItem.LIST_TYPE_AD:
			hodler.layoutTask.setVisibility(View.VISIBLE);
			hodler.layoutMyTask.setVisibility(View.GONE);
			Picasso
					.with(homeFragment.getContext()).load(item.getImageUrl())
					.placeholder(R.drawable.icon)
					.error(R.drawable.icon)
					.into(hodler.image, null);
			hodler.title.setText(item.getTitle());
			hodler.subTitle.setText(item.getSubTitle());
			hodler.joinText.setText(homeFragment.getString(R.string.join_num,
					item.getJoinNums()));
			hodler.typeIconImage
					.setImageResource(R.drawable.home_list_item_icon_ad);
			hodler.moneyKeyText.setText(R.string.task_ad_value);
			// The unit character is appended to the raw task price as it stands. For example, a
			// price of 1.5 shows as 1.5元.
			hodler.moneyValueText.setText(item.getTaskPrice() + "元");
			hodler.remainText.setText(homeFragment.getString(
					R.string.ad_remain_text, item.getRemainNums()));
			break;
		case HomeItem.LIST_TYPE_GOODS:
			hodler.layoutTask.setVisibility(View.VISIBLE);
			hodler.layoutMyTask.setVisibility(View.GONE);
			Picasso
					.with(homeFragment.getContext()).load(item.getImageUrl())
					.placeholder(R.drawable.icon)
					.error(R.drawable.icon)
					.into(hodler.image, null);
			hodler.title.setText(item.getTitle());
			hodler.subTitle.setText(item.getSubTitle());
			hodler.joinText.setText(homeFragment.getString(R.string.join_num,
					item.getJoinNums()));
			hodler.typeIconImage
					.setImageResource(R.drawable.home_list_item_icon_goods);
			hodler.moneyKeyText.setText(R.string.task_good_value);
			hodler.moneyValueText.setText(item.getGoodsPrice() + "元");
			hodler.remainText.setText(homeFragment.getString(
					R.string.goods_remain_text, item.getRemainNums()));
			break;
		case HomeItem.LIST_TYPE_APPS:
			hodler.layoutTask.setVisibility(View.VISIBLE);
			hodler.layoutMyTask.setVisibility(View.GONE);
			Picasso
					.with(homeFragment.getContext()).load(item.getImageUrl())
					.placeholder(R.drawable.icon)
					.error(R.drawable.icon)
					.into(hodler.image, null);
			hodler.title.setText(item.getTitle());
			hodler.subTitle.setText(item.getSubTitle());
			hodler.joinText.setText(homeFragment.getString(R.string.join_num,
					item.getJoinNums()));
			hodler.typeIconImage
					.setImageResource(R.drawable.home_list_item_icon_app);
			hodler.moneyKeyText.setText(R.string.task_app_value);
			// The app price is shown without a unit. remainText is cleared so that a recycled row
			// cannot keep an ad or goods remaining count.
			hodler.moneyValueText.setText(item.getAppPrice());
			hodler.remainText.setText("");
			break;
		case HomeItem.LIST_TYPE_MY_TASK:
			hodler.layoutTask.setVisibility(View.GONE);
			hodler.layoutMyTask.setVisibility(View.VISIBLE);
			Picasso
					.with(homeFragment.getContext()).load(item.getImageUrl())
					.placeholder(R.drawable.icon)
					.error(R.drawable.icon)
					.into(hodler.iv_task_img, null);

			// 加载显示任务状态
			Resources resources = homeFragment.getResources();
			// Only the two listed statuses change the badge. Any other status leaves the text and
			// background from the view's previous binding.
			if (item.getTaskStatus().equals("TASK_SHARE")) {
				hodler.tv_ad_status.setText(resources.getString(R.string.task_state_share));
				hodler.tv_ad_status.setBackgroundResource(R.drawable.shape_task_status_share);
			} else if (item.getTaskStatus().equals("TASK_SETTLEMENT")) {
				// Builds the badge from three parts: the settled label, then the task money, then
				// the currency unit string, in that order.
				hodler.tv_ad_status.setText(resources.getString(R.string.settled) + item.getTaskMoneys() + resources.getString(R.string.unit_rmb));
				hodler.tv_ad_status.setBackgroundResource(R.drawable.shape_my_task_state);
			}
			// PrettyTime renders the audit time relative to the current time, for example as a
			// phrase like 3 hours ago, rather than as an absolute date. The audit time is read as
			// epoch milliseconds.
			PrettyTime time = new PrettyTime();
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(item.getAuditTime());
			hodler.tv_time_last.setText(time.format(calendar.getTime()));
			hodler.tv_task_title.setText(item.getTitle());
			// The price is converted to a Double and formatted by CommonString.getTowDouble before
			// the yuan sign is prefixed.
			hodler.tv_task_price.setText("￥" + CommonString.getTowDouble(Double.valueOf(item.getTaskPrice())));
			hodler.tv_click_count.setText(String.valueOf(item.getUvCount()));
			hodler.tv_time_end.setText(item.getEndDay());
			hodler.tv_task_share_title.setText(item.getSubTitle());
			// 当前可获得额外金额
			Double extraMoneys = item.getExtraMoneys();

			// Only a strictly positive extra amount shows the bonus layout, formatted by
			// getFourDouble with a plus sign. Zero or a negative amount hides the layout so that a
			// recycled row drops an old bonus.
			if (extraMoneys.compareTo(Double.valueOf(BigDecimal.ZERO.doubleValue())) > 0) {
				hodler.income_add_layout.setVisibility(View.VISIBLE);
				hodler.tv_extra_moneys.setText("+" + CommonString.getFourDouble(extraMoneys));
			} else {
				hodler.income_add_layout.setVisibility(View.GONE);
			}


			break;
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Caches the child views of both sub-layouts. The fields are filled once, at inflation, and
	 * reused for every later binding of that view.
	 */
	static class ViewHolder {
		ImageView image;
		TextView title, subTitle, joinText, remainText;
		ImageView typeIconImage;
		TextView moneyKeyText, moneyValueText;
		RelativeLayout layoutTask;
		// 我的任务
		RelativeLayout layoutMyTask;
		ImageView iv_task_img;
		TextView tv_task_title;
		TextView tv_task_price;
		TextView tv_click_count;
		TextView tv_ad_status;
		TextView tv_time_last;
		TextView tv_time_end;
		TextView tv_task_share_title;
		LinearLayout income_add_layout;
		TextView tv_extra_moneys;
	}

	/**
	 * Holds the single text view of a recycled header view.
	 */
	static class HeadViewHodler {
		TextView headText;
	}
}
