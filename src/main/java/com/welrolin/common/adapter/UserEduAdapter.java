/*
 * Lists education choices from a string array as rows. On a tap, it saves the tapped value through
 * UserEduActivity.saveEducation and then calls UserDataActivity.updateAccountInfo with the
 * activity and the handler. The adapter itself is the click listener of every row, and it maps the
 * tapped view back to an index through the stored RecyclerView. The array, the RecyclerView, the
 * activity and the handler all come from setters and must be set before rows are shown or tapped.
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
import com.welrolin.my.userdata.UserEduActivity;

public class UserEduAdapter extends RecyclerView.Adapter<UserEduAdapter.ViewHolder> implements View.OnClickListener{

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


    public UserEduAdapter() {
    }

    @Override
    public UserEduAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_edu_adapter, parent, false);
        // One listener, this adapter, serves every row, and onClick tells the rows apart by
        // position, not by view.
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
        // Reads the array's length directly, so setmDataset must run before the view asks for a
        // count.
        return mDataset.length;
    }

    @Override
    public void onClick(View v) {
        // The position can be NO_POSITION (-1) while the item is being removed or the adapter is
        // being changed; such a tap is ignored.
        int position = recyclerView.getChildAdapterPosition(v);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The saved value is the array entry at the tapped position, and the save runs before the
        // account update.
        String education =  mDataset[position];
        UserEduActivity.saveEducation(fragmentActivity.getApplicationContext(), education);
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
        // Must be the RecyclerView showing this adapter, since onClick asks it for the tapped
        // view's position.
        this.recyclerView = recyclerView;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public FragmentActivity getFragmentActivity() {
        return fragmentActivity;
    }

    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }



}
