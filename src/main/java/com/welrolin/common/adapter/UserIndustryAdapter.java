/*
 * Lists industry choices from a string array in user_identivity_adapter rows. On a tap, it saves
 * the tapped entry through UserIndustryActivity.saveIndustry and then calls
 * UserDataActivity.updateAccountInfo with the activity and the handler. This adapter listens for
 * clicks on every row and turns the tapped view into an array index through the stored
 * RecyclerView. The array, the RecyclerView, the activity and the handler all come from setters
 * and must be set before rows are shown or tapped.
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
import com.welrolin.my.userdata.UserIndustryActivity;

public class UserIndustryAdapter extends RecyclerView.Adapter<UserIndustryAdapter.ViewHolder> implements View.OnClickListener{

    private String[] mDataset;
    private RecyclerView recyclerView;
    private Handler handler;
    private FragmentActivity fragmentActivity;


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_value;

        public ViewHolder(View convertView) {
            super(convertView);
            tv_value = (TextView)convertView.findViewById(R.id.tv_value);
        }
    }


    public UserIndustryAdapter() {
    }

    @Override
    public UserIndustryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_identivity_adapter, parent, false);
        // Registers this adapter as the one listener for all rows, and the tapped row is
        // identified later by its position.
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
        // Reads the length directly, so setmDataset must run before the view asks for a count.
        return mDataset.length;
    }

    @Override
    public void onClick(View v) {
        // This returns -1 if the view is no longer bound to an adapter position; such a tap is
        // ignored.
        int position = recyclerView.getChildAdapterPosition(v);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        String jobName =  mDataset[position];
        // The entry at the tapped position is saved with the application context before the
        // account update runs.
        UserIndustryActivity.saveIndustry(fragmentActivity.getApplicationContext(), jobName);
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
        // Must be the RecyclerView showing this adapter, since onClick resolves tapped views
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
