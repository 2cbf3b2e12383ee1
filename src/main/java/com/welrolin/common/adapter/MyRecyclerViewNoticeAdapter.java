/*
 * Shows a list of notices with a title, a short date and an unread dot, and lets the user open or
 * delete each one. Taps and long presses go to the adapter itself, which onCreateViewHolder
 * registers on each row view. The adapter maps the tapped view back to a list index through the
 * RecyclerView given at construction. Opening marks the notice read and deleting removes it. Both
 * change the shared msgs list, write the change through the MessageJsonSp singleton under the user
 * id read from disk, and then redraw every row.
 */
package com.welrolin.common.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.https.json.NoticeJson;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.MessageJsonSp;
import com.welrolin.common.view.CommonDialog;
import com.welrolin.homepage.ui.ImageDotView;
import com.welrolin.my.message.NoticeViewActivity;

import java.util.ArrayList;

public class MyRecyclerViewNoticeAdapter extends RecyclerView.Adapter<MyRecyclerViewNoticeAdapter.ViewHolder>
        implements View.OnClickListener, View.OnLongClickListener{

    /**
     * Held by reference, not copied, so the set and remove calls below also change the caller's
     * list.
     */
    ArrayList<NoticeJson> msgs;
    Context mContext;
    /**
     * Must be the RecyclerView that displays this adapter, because both click handlers resolve
     * positions through it.
     */
    private RecyclerView recyclerView;

    public static class ViewHolder extends RecyclerView.ViewHolder  {
        public TextView msg_title;
        public TextView msg_time;
        public ImageDotView msg_icon;
        public ViewHolder(View v, final ArrayList<NoticeJson> msgs) {
            super(v);
            msg_title = (TextView)v.findViewById(R.id.msg_title);
            msg_time = (TextView)v.findViewById(R.id.msg_time);
            msg_icon = (ImageDotView)v.findViewById(R.id.msg_icon);
        }
    }

    public MyRecyclerViewNoticeAdapter(ArrayList<NoticeJson> objects, RecyclerView rv,Context context) {
        msgs = objects;
        this.recyclerView = rv;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_text_view_notice, parent, false);



        // One listener instance serves every row; the row is identified later from the view, not
        // captured here.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new ViewHolder(view,msgs);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        NoticeJson msg = msgs.get(position);
        if (msg != null) {
            holder.msg_title.setText(msg.getTitle());
            holder.msg_time.setText(CommonString.getTime(msg.getCreateTime(),"MM-dd"));
            // The dot marks unread notices: it shows while getIsReading is false and is hidden
            // once the notice is read.
            if (msg.getIsReading()){
                holder.msg_icon.setDotShow(false);
            }else{
                holder.msg_icon.setDotShow(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        return msgs.size();
    }


    @Override
    public void onClick(View v) {
        // Returns NO_POSITION (-1) when the view is not attached to an adapter position; such
        // taps are ignored.
        int position = this.recyclerView.getChildAdapterPosition(v);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        NoticeJson msg  = msgs.get(position);
        if (msg != null) {
            // The read flag is set on the object before it is saved, so the stored copy and the
            // redrawn row both show it as read.
            msg.setIsReading(true);
            msgs.set(position,msg);
            MessageJsonSp helper = MessageJsonSp.getInstance();
            UserInfoData userinfo =  UserUtil.getUserInfoFromDisk(mContext, "MyFragment");
            // The singleton store is pointed at this context and the current user's id before each
            // write, here and in the delete dialog.
            helper.setContextAndUserId(mContext, String.valueOf(userinfo.getUserId()));
            helper.setNoticeJson(msg);
            // Redraws all rows so the dot for this notice disappears before the detail screen
            // opens.
            notifyDataSetChanged();
            Intent intent = new Intent(mContext, NoticeViewActivity.class);
            // The detail screen receives only the notice link, under the "url" key.
            intent.putExtra("url", msg.getLink());
            mContext.startActivity(intent);
        }
    }



    @Override
    public boolean onLongClick(View v) {

        /*POP窗口*/
        int position = this.recyclerView.getChildAdapterPosition(v);
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        Dialog alertDialog = getDialog(position);
        alertDialog.show();
        // Returning true consumes the long press, so the ordinary click does not also fire.
        return true;
    }


    /**
     * Builds the delete confirmation for the item at position; the position and the notice are
     * captured when the dialog is built, before the user answers.
     */
    private Dialog getDialog(final int position) {
        final NoticeJson msg= msgs.get(position);
        CommonDialog.Builder builder = new CommonDialog.Builder(mContext);
        builder.setMessage(CommonString.isBlank(msg.getTitle()) ? "" : msg.getTitle());
        builder.setTitle(R.string.msg_remove_title);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                MessageJsonSp helper = MessageJsonSp.getInstance();
                UserInfoData userinfo =  UserUtil.getUserInfoFromDisk(mContext, "MyFragment");
                helper.setContextAndUserId(mContext, String.valueOf(userinfo.getUserId()));
                // The item is removed first, so the store receives both the removed notice and the
                // list that remains after it.
                msgs.remove(position);
                helper.removeNoticeJson(msg,msgs);
                notifyDataSetChanged();
                dialog.dismiss();
                return;
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                return;
            }
        });

        return builder.create();
    }


}
