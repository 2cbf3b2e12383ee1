/*
 * Shows menu type entries in a RecyclerView, painting the selected entry in the highlight color
 * with the select_menu drawable at its left and the others in the off color with no drawable.
 * Selection comes from each item's getIsSelect flag, which the adapter only reads, so the caller
 * must update the flags and rebind to move the highlight. Taps are forwarded through
 * MenuTypeClickListener to the public listener.
 */
package com.welrolin.convert.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.convert.model.MallTypeItem;

import java.util.List;

public final class MenuTypeAdapter extends RecyclerView.Adapter<MenuTypeAdapter.MenuTypeViewHolder> {
    private List<MallTypeItem> items;
    private LayoutInflater inflater;
    public OnMenuTypeClickListener listener;
    private Context context;

    public MenuTypeAdapter(Context context, List<MallTypeItem> data) {
        inflater = LayoutInflater.from(context);
        items = data;
        this.context = context;
    }

    @Override
    public final void onBindViewHolder(MenuTypeViewHolder holder, int position) {
        final MenuTypeViewHolder mh = holder;
        final int pos = position;
        mh.title.setText(items.get(position).getTypeItemName());
        if (items.get(position).getIsSelect()) {
            // Mind the flag passed to setIndicatorVisible: false adds the indicator drawable and
            // true removes it, so selected rows get the indicator.
            mh.title.setTextColor(context.getResources().getColor(R.color.mall_hight));
            setIndicatorVisible(mh.title, false);
        } else {
            mh.title.setTextColor(context.getResources().getColor(R.color.select_menu_font_off));
            setIndicatorVisible(mh.title, true);
        }
        // The click listener is attached only if listener was set before binding; rows bound
        // earlier stay without one until they are rebound.
        if (listener != null) {
            mh.itemView.setOnClickListener(new MenuTypeClickListener(this, mh, pos));
        }
    }

    @Override
    public final MenuTypeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.menu_type_item, viewGroup, false);
        MenuTypeViewHolder holder = new MenuTypeViewHolder(view);
        holder.title = (TextView) view.findViewById(R.id.tv_type);
        return holder;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public static final class MenuTypeViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public MenuTypeViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 设置当前item指示器的可见性
     */
    private void setIndicatorVisible(TextView title, boolean isSelected) {
        Drawable drawable = context.getResources().getDrawable(
                R.drawable.select_menu);
        // setCompoundDrawables draws nothing without explicit bounds, so the drawable is sized to
        // its minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        if (isSelected) {
            title.setCompoundDrawables(null, null, null, null);
        } else {
            title.setCompoundDrawables(drawable, null, null, null);
        }
    }

    public interface OnMenuTypeClickListener {
        void onItemClick(int position);
    }
}
