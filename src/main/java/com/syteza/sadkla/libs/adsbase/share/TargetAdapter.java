/*
 * Feeds the dialog's target list to the grid, reading the list from the dialog on every call
 * instead of keeping its own reference. It must therefore be used only after the dialog has built
 * the list.
 */
package com.syteza.sadkla.libs.adsbase.share;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

final class TargetAdapter extends BaseAdapter {
    final ShareDialog dialog;
    private TargetAdapter(ShareDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup parent) {
        View view = convertView;

        // Recycled views are cast to ImageLabelLayout, the only view type this adapter creates.
        if (convertView == null) {
            view = new ImageLabelLayout(dialog, dialog.context);
        }

        ImageLabelLayout layout = (ImageLabelLayout)view;

        Bitmap icon = ((ShareTarget) dialog.targets.get(pos)).icon;

        layout.image.setImageBitmap(icon);

        String label = ((ShareTarget) dialog.targets.get(pos)).label;

        ((ImageLabelLayout)view).label.setText(label);

        return view;
    }

    /**
     * Also used by the click listener to find the tapped target's kind.
     */
    public final ShareTarget getTarget(int pos) {
        return (ShareTarget)dialog.targets.get(pos);
    }

    @Override
    public final int getCount() {
        // A null list, as after a failed build, counts as empty.
        return dialog.targets == null ? 0 : dialog.targets.size();
    }

    @Override
    public final Object getItem(int pos) {
        return getTarget(pos);
    }

    @Override
    public final long getItemId(int pos) {
        // Position doubles as the id.
        return pos;
    }

    TargetAdapter(ShareDialog dialog, byte byte0) {
        this(dialog);
    }
}
