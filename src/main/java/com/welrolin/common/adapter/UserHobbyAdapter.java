/*
 * Shows the strings of mDataset as rows, each with a check box that reflects whether the string is
 * a key of hashMap. The adapter handles taps itself, as the click listener of every row. It uses
 * the RecyclerView to turn the tapped view into a position, toggles that string in the map and
 * rebinds the row. setmDataset and setRecyclerView must be called before the list is shown and
 * tapped. setHashMap can preselect items, and getHashMap returns the same map that taps change.
 */
package com.welrolin.common.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welrolin.R;

import java.util.HashMap;

/**
 * Multiple-choice list of interests. The chosen ones are the keys of hashMap (each mapped to
 * itself); a tap on a row adds or removes it. The screen reads the map back with getHashMap when
 * the user commits.
 */
public class UserHobbyAdapter extends RecyclerView.Adapter<UserHobbyAdapter.ViewHolder> implements View.OnClickListener {

    private String[] mDataset;
    /**
     * Null means nothing is selected, until setHashMap or the first tap creates a map.
     */
    private HashMap<String, String> hashMap;
    private RecyclerView recyclerView;
    private Handler handler;
    private Context context;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_value;
        private CheckBox cb_selected;

        public ViewHolder(View convertView) {
            super(convertView);
            tv_value = (TextView) convertView.findViewById(R.id.tv_value);
            cb_selected = (CheckBox) convertView.findViewById(R.id.cb_selected);
        }
    }

    public UserHobbyAdapter() {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_hobby_adapter, parent, false);
        // Each row shares this adapter as its listener, which is why onClick needs the
        // RecyclerView to find the row.
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String item = mDataset[position];
        holder.tv_value.setText(item);
        // A null map shows every box unchecked.
        holder.cb_selected.setChecked(hashMap != null && hashMap.containsKey(item));
    }

    @Override
    public int getItemCount() {
        // Throws if setmDataset has not been called yet.
        return mDataset.length;
    }

    @Override
    public void onClick(View v) {
        // Throws if setRecyclerView was not called.
        int position = recyclerView.getChildAdapterPosition(v);
        // A row that is being removed or laid out has no adapter position, so the tap is dropped.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (hashMap == null) {
            hashMap = new HashMap<String, String>();
        }
        String item = mDataset[position];
        // Equal strings share one key, so with "music" listed twice, tapping one marks both as
        // selected once they are rebound.
        if (hashMap.containsKey(item)) {
            hashMap.remove(item);
        } else {
            hashMap.put(item, item);
        }
        // Rebinding the row is what redraws its check box; the toggle itself only changes the map.
        notifyItemChanged(position);
    }

    public void setmDataset(String[] mDataset) {
        this.mDataset = mDataset;
    }

    public HashMap<String, String> getHashMap() {
        // The live map, not a copy, and null if none was ever set or created.
        return hashMap;
    }

    public void setHashMap(HashMap<String, String> hashMap) {
        // Later taps change this same map, so the caller sees the selection without calling
        // getHashMap.
        this.hashMap = hashMap;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
