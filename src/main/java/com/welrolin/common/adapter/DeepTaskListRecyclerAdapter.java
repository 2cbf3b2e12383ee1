/*
 * Binds a list of app summaries into deep_app_item rows, loading each icon with Picasso and
 * showing two earnings figures computed from the app's points and the rates in a
 * SysParamsDataJson. Tapping a row asks the attached RecyclerView for the row's position and shows
 * a dialog fragment for that app. The no-argument constructor leaves every field null. Call
 * setContext, setList, setSysParamsDataJson and setRecyclerView before the RecyclerView creates,
 * binds, counts or taps rows. The context is used for inflation, Picasso and the fragment manager.
 */
package com.welrolin.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.https.json.SysParamsDataJson;
import com.welrolin.common.model.MyAppSummaryObject;
import com.welrolin.common.utils.ImageUtils;
import com.welrolin.common.view.FireMissilesDialogFragment;
import com.welrolin.homepage.DeepTaskListActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class DeepTaskListRecyclerAdapter extends RecyclerView.Adapter<DeepTaskListRecyclerAdapter.ViewHolder> implements View.OnClickListener{
  private ArrayList<MyAppSummaryObject> list;
  private DeepTaskListActivity context;
  private RecyclerView recyclerView;
  private SysParamsDataJson sysParamsDataJson;
  /**
   * Built once per adapter and reused for every icon load in onBindViewHolder.
   */
  private Transformation transformation = ImageUtils.getTransformationPicasso();

  public DeepTaskListRecyclerAdapter(){

  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.deep_app_item, parent, false);
    // The adapter is the click listener for every row; onClick maps the tapped view back to its
    // list item.
    view.setOnClickListener(this);
    return new DeepTaskListRecyclerAdapter.ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    MyAppSummaryObject myAppSummaryObject =  list.get(position);

    //设置App图片
    RequestCreator request = Picasso.with(context)
            .load(myAppSummaryObject.getIconUrl());
    // noFade stops the icon fading in each time a recycled row receives a new image.
    request.noFade();
    request.transform(transformation)
            .placeholder(R.drawable.ad_img)
            .error(R.drawable.ad_img)
            .into(holder.iv_task_img, null);
    //设置App主标题
    holder.tv_app_main_title.setText(myAppSummaryObject.getAppName());

    //设置标语
    holder.tv_app_sutitle.setText(myAppSummaryObject.getAdSlogan());
    //设置下载字样
    holder.tv_app_three_title.setText(R.string.deep_app_download);
    //设置赚钱字样
    //利润计算
    //App积分
    BigDecimal moneys_bigDecimal = new BigDecimal(myAppSummaryObject.getPoints());
    //有米平台展示兑换比率
    BigDecimal youmiAppRate = new BigDecimal(sysParamsDataJson.getYoumiAppRate().intValue());
    //有米最终积分兑人民币的比率
    BigDecimal youmiMoneyRate = sysParamsDataJson.getYoumiMoneyRate();
    //直接用户的提成比率
    BigDecimal zeroLevelRate = sysParamsDataJson.getZeroLevelRate();
    //间接用户的提成比率
    BigDecimal userLevelRate = sysParamsDataJson.getUserLevelRate();

    // Points are divided by the display rate at four decimals, truncated. The fixed scale keeps a
    // non-terminating quotient from throwing ArithmeticException, but a rate of zero still throws.
    // Example: 1000 points, rate 100, money rate 0.5, zeroLevelRate 0.3 gives 10.0000, then
    // 5.00000, then 1.500000, then 1.50.
    BigDecimal total = moneys_bigDecimal
      .divide(youmiAppRate, 4, RoundingMode.DOWN)
      .multiply(youmiMoneyRate)
      .multiply(zeroLevelRate)
      .setScale(2, RoundingMode.DOWN);
    holder.tv_profit_moneys.setText("+"+total.toString());

    //额外赚的钱
    BigDecimal extra_total = moneys_bigDecimal
      .divide(youmiAppRate, 4, RoundingMode.DOWN)
      .multiply(youmiMoneyRate)
      .multiply(userLevelRate)
      .setScale(4, RoundingMode.DOWN);
    holder.tv_user_level_extra_moneys.setText("+"+extra_total.toString());


  }

  @Override
  public int getItemCount() {
    return list.size();
  }

  @Override
  public void onClick(View v) {
    // The tapped view's adapter position indexes into list. That position may be
    // NO_POSITION (-1) while the layout is changing, and then the tap is ignored.
    int pos = recyclerView.getChildAdapterPosition(v);
    if (pos == RecyclerView.NO_POSITION) {
      return;
    }
    // The tapped app is set on the fragment from getInstance before the isAdded check. If that
    // fragment is already attached, a second tap only swaps its app and does not show it again.
    MyAppSummaryObject appSummaryObject = list.get(pos);
    FireMissilesDialogFragment fireMissilesDialogFragment = FireMissilesDialogFragment.getInstance();
    fireMissilesDialogFragment.setAppSummaryObject(appSummaryObject);
    if (!fireMissilesDialogFragment.isAdded()) {
      fireMissilesDialogFragment.show(
        getContext().getSupportFragmentManager(),
        "App Dialog");
    }
  }

  /**
   * Holds the six views of one row, looked up once when the row is inflated.
   */
  public static  class ViewHolder extends RecyclerView.ViewHolder{

    public ImageView iv_task_img;
    public TextView tv_app_main_title;
    public TextView tv_app_sutitle;
    public TextView tv_app_three_title;
    public TextView tv_profit_moneys;
    public TextView tv_user_level_extra_moneys;

    public ViewHolder(View itemView) {
      super(itemView);
      iv_task_img = (ImageView) itemView.findViewById(R.id.iv_task_img);
      tv_app_main_title = (TextView) itemView.findViewById(R.id.tv_app_main_title);
      tv_app_sutitle = (TextView) itemView.findViewById(R.id.tv_app_sutitle);
      tv_app_three_title=(TextView) itemView.findViewById(R.id.tv_app_three_title);
      tv_profit_moneys=(TextView) itemView.findViewById(R.id.tv_profit_moneys);
      tv_user_level_extra_moneys=(TextView)itemView.findViewById(R.id.tv_user_level_extra_moneys);
    }


  }
  public ArrayList<MyAppSummaryObject> getList() {
    return list;
  }

  /**
   * Only stores the reference; the RecyclerView redraws only after one of the adapter's notify
   * methods is called.
   */
  public void setList(ArrayList<MyAppSummaryObject> list) {
    this.list = list;
  }

  public DeepTaskListActivity getContext() {
    return context;
  }

  public void setContext(DeepTaskListActivity context) {
    this.context = context;
  }

  public RecyclerView getRecyclerView() {
    return recyclerView;
  }

  /**
   * This must be the RecyclerView that shows this adapter, because onClick asks it for the tapped
   * child's position.
   */
  public void setRecyclerView(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  public SysParamsDataJson getSysParamsDataJson() {
    return sysParamsDataJson;
  }

  public void setSysParamsDataJson(SysParamsDataJson sysParamsDataJson) {
    this.sysParamsDataJson = sysParamsDataJson;
  }
}
