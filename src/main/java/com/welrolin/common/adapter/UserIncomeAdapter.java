/*
 * Lists income choices from a string array as rows. On a tap, it saves the tapped value through
 * UserIncomeActivity.saveMonthSalary before calling UserDataActivity.updateAccountInfo with the
 * activity and the handler. The adapter is the click listener of every row, and it finds the
 * tapped index by asking the stored RecyclerView for the view's position. The array, the
 * RecyclerView, the activity and the handler are all set through setters and must be set before
 * rows appear or are tapped.
 */
package com.welrolin.common.adapter;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.my.userdata.UserDataActivity;
import com.welrolin.my.userdata.UserIncomeActivity;

public class UserIncomeAdapter extends RecyclerView.Adapter<UserIncomeAdapter.ViewHolder> implements View.OnClickListener{

    private String[] mDataset;
    private RecyclerView recyclerView;
    private FragmentActivity fragmentActivity;
    private Handler handler;


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_value;

        public ViewHolder(View convertView) {
            super(convertView);
            tv_value = (TextView)convertView.findViewById(R.id.tv_value);
        }
    }


    public UserIncomeAdapter() {
    }

    @Override
    public UserIncomeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_income_adapter, parent, false);
        // Every row shares this adapter as its listener, so onClick works out which row was tapped
        // from its position.
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        String item = mDataset[position];
        holder.tv_value.setText(item);
    }

    @Override
    public int getItemCount() {
        // Uses the array length directly, so setmDataset must have run first.
        return mDataset.length;
    }

    @Override
    public void onClick(View v) {
        // During layout changes this can return -1; such a tap is ignored.
        int position = recyclerView.getChildAdapterPosition(v);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        String income =  mDataset[position];
        // Passes the application context, not the activity, to the save, while the activity itself
        // goes to updateAccountInfo.
        UserIncomeActivity.saveMonthSalary(fragmentActivity.getApplicationContext(), income);
        UserDataActivity.updateAccountInfo(fragmentActivity, handler);
    }

    public String[] getmDataset() {
        return mDataset;
    }

    public void setmDataset(String[] mDataset) {
        this.mDataset = mDataset;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        // Must be the RecyclerView this adapter is attached to, because onClick resolves positions
        // through it.
        this.recyclerView = recyclerView;
    }

    public FragmentActivity getFragmentActivity() {
        return fragmentActivity;
    }

    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
