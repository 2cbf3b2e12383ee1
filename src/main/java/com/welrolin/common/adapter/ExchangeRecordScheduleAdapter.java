/*
 * Fills a list-view timeline of exchange progress steps, one row per ExScheduleList entry. Each
 * entry's status and execution result pick the row's icons and text color. Rows are recycled
 * through a ViewHolder kept in the view's tag. The connector icon above the first row is always
 * hidden.
 */
package com.welrolin.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.Constant;
import com.welrolin.common.https.json.ExScheduleList;
import com.welrolin.common.utils.CommonString;

import java.util.ArrayList;

public class ExchangeRecordScheduleAdapter extends BaseAdapter {

    private ArrayList<ExScheduleList>  list;

    private Context context;

    public ExchangeRecordScheduleAdapter(ArrayList<ExScheduleList>  list, Context context) {

        this.context = context;
        this.list = list;

    }
    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its views are cached in the tag; a recycled row reuses the
        // cached holder instead of calling findViewById again.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.exchange_record_schedule_item, parent, false);
            holder = new ViewHolder();
            holder.icon_center = (ImageView) convertView.findViewById(R.id.icon_center);
            holder.icon_up = (ImageView) convertView.findViewById(R.id.icon_up);
            holder.tv_left = (TextView) convertView.findViewById(R.id.tv_left);
            holder.tv_right=(TextView) convertView.findViewById(R.id.tv_right);
            convertView.setTag(holder);
        } else {
            holder=(ViewHolder)convertView.getTag();
        }

        ExScheduleList itemData=list.get(position);
        // Both codes are compared with equals on the value returned here, so a null status throws
        // NullPointerException. A null result does the same once the status is "1".
        String statusCode=itemData.getStatus();
        String resultCode=itemData.getExecResult();

        //判断状态,设置显示的背景效果
        if(statusCode.equals("0")){
            //等待汇款
            holder.icon_up.setVisibility(View.VISIBLE);
            // Only this status "0" branch sets the right-hand text color. A status/result pair
            // that matches none of the three branches changes no icon or color.
            holder.icon_up.setImageResource(R.drawable.icon_up_no);
            holder.icon_center.setImageResource(R.drawable.icon_schedule_no);
            holder.tv_right.setTextColor(context.getResources().getColor(R.color.exchange_text_view_hine));
        }else if (statusCode.equals("1")&&resultCode.equals(Constant.EXCHANGE_SCHEDULE_RESULT_SUCCESS)){
            //汇款成功
            holder.icon_up.setVisibility(View.VISIBLE);
            holder.icon_up.setImageResource(R.drawable.icon_up_ok);
            holder.icon_center.setImageResource(R.drawable.icon_schedule_success);
        } else if (statusCode.equals("1")&&resultCode.equals(Constant.EXCHANGE_SCHEDULE_RESULT_ERROR)){
            //汇款失败
            holder.icon_up.setVisibility(View.VISIBLE);
            holder.icon_up.setImageResource(R.drawable.icon_up_error);
            holder.icon_center.setImageResource(R.drawable.icon_schedule_error);
        }
        // Runs after the status branches so that it overrides their VISIBLE setting; the first
        // step has nothing above it to connect to.
        if(position==0){
            holder.icon_up.setVisibility(View.GONE);
        }
        holder.tv_left.setText(itemData.getCreateDate());
        // For example, status name "Paid" with remark "ok" shows "Paid:ok", and a blank remark
        // shows just "Paid".
        holder.tv_right.setText(itemData.getStatusName() +(CommonString.isBlank(itemData.getRemark())?"":":"+itemData.getRemark()));
        return convertView;
    }

    public ArrayList<ExScheduleList> getList() {
        return list;
    }

    /**
     * Only swaps the reference; call notifyDataSetChanged so the list redraws.
     */
    public void setList(ArrayList<ExScheduleList> list) {
        this.list = list;
    }

    class ViewHolder{
        ImageView icon_up;
        ImageView icon_center;
        TextView tv_left;
        TextView tv_right;
    }
}
