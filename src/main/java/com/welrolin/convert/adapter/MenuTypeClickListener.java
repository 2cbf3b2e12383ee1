/*
 * Forwards a menu row tap to the adapter's listener with the position captured when the row was
 * bound; the stored holder is not read.
 */
package com.welrolin.convert.adapter;

import android.view.View;

final class MenuTypeClickListener implements View.OnClickListener {
    final MenuTypeAdapter owner;
    final MenuTypeAdapter.MenuTypeViewHolder holder;
    final int position;

    MenuTypeClickListener(MenuTypeAdapter owner, MenuTypeAdapter.MenuTypeViewHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        owner.listener.onItemClick(position);
    }
}
