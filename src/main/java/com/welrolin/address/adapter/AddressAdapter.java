/*
 * Shows a list of Address objects as rows inflated from address_item and wires each row's remove,
 * edit, default checkbox and row tap to small listener objects. Each listener holds this adapter
 * and the row position from binding. The listeners read the package-visible fields addresses,
 * activity and recyclerView directly, so they act on the same list object that was passed to the
 * constructor.
 */
package com.welrolin.address.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.address.model.Address;

import java.util.ArrayList;
import java.util.List;

public final class AddressAdapter extends RecyclerView.Adapter {
    Activity activity;
    boolean loading = false;
    RecyclerView recyclerView;
    /**
     * One Bundle shared by every adapter instance; SelectAddressClickListener writes the same four
     * keys into it on each selection and attaches it to the result intent.
     */
    public static Bundle extras = new Bundle();

    List<Address> addresses = new ArrayList<Address>();

    public AddressAdapter(List<Address> addresses, RecyclerView recyclerView, Activity activity) {
        this.addresses = addresses;
        this.activity = activity;
        this.recyclerView = recyclerView;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.address_item, viewGroup, false);
        return new AddressViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final AddressViewHolder holder = (AddressViewHolder) viewHolder;
        // The listeners keep the position i from bind time, so the list must be followed by a
        // rebind (such as notifyDataSetChanged) after it changes, or clicks would act on the wrong
        // item.
        holder.removeView.setOnClickListener(new DeleteClickListener(this, i));

        holder.updateView.setOnClickListener(new EditClickListener(this, i));

        // This listener is set before the setChecked calls below, so binding fires it; it sends a
        // request only when checked and the status is 0, which binding never produces, so binding
        // starts no request.
        holder.defaultCheckBox.setOnCheckedChangeListener(new DefaultCheckedListener(this, i));
        holder.itemLayout.setOnClickListener(new SelectAddressClickListener(this, i));

        holder.nameView.setText(addresses.get(i).getName());
        holder.telView.setText(addresses.get(i).getTel());
        // Parts are joined with no separator: province "A", city "B", address "C" show as "ABC".
        holder.addressView.setText(addresses.get(i).getProvince() + addresses.get(i).getCity() + addresses.get(i).getAddress());
        // Only a status of exactly 1 checks the box; any other value clears it.
        if (addresses.get(i).getDefaultStatus() == 1) {
            holder.defaultCheckBox.setChecked(true);
        } else {
            holder.defaultCheckBox.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    /**
     * Looks up each row's views by id once per inflated row so that binding only sets text,
     * checked state and listeners.
     */
    public static final class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView telView;
        TextView addressView;
        CheckBox defaultCheckBox;
        TextView removeView;
        TextView updateView;
        RelativeLayout itemLayout;

        public AddressViewHolder(View v) {
            super(v);
            nameView = (TextView) v.findViewById(R.id.tv_consignee);
            telView = (TextView) v.findViewById(R.id.tv_consignee_tel);
            addressView = (TextView) v.findViewById(R.id.tv_minute_address);


            defaultCheckBox = (CheckBox) v.findViewById(R.id.cb_default_address);
            removeView = (TextView) v.findViewById(R.id.tv_remove_address);
            updateView = (TextView) v.findViewById(R.id.tv_update_address);
            itemLayout = (RelativeLayout) v.findViewById(R.id.layout_item);
        }
    }
}
