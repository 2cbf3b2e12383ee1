/*
 * Shows a list of code strings, one per row of virtual_code_item. setContext must be called before
 * the RecyclerView creates rows, because inflation uses that context. setList does not notify the
 * view, so the caller must call notifyDataSetChanged after it.
 */
package com.welrolin.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrolin.R;

import java.util.List;

/**
 * The codes of a successful virtual-goods exchange, one selectable row per code. The list must be
 * set before the first bind.
 */
public class VirtualOrderCodeListRecyclerAdapter extends RecyclerView.Adapter<VirtualOrderCodeListRecyclerAdapter.ViewHolder> {

    private List<String> list;
    private Context context;
    private RecyclerView recyclerView;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_code;

        public ViewHolder(View view) {
            super(view);
            tv_code = (TextView) view.findViewById(R.id.tv_code);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context must already be set through setContext.
        View view = LayoutInflater.from(context).inflate(R.layout.virtual_code_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_code.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is created or bound until a list is set.
        return list == null ? 0 : list.size();
    }

    public void setList(List<String> list) {
        // Only the reference changes; the view shows it after the caller notifies.
        this.list = list;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
