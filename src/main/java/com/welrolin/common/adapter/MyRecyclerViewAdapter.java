/*
 * Lists MessageJson messages with a title, an MM-dd date and an unread dot. A tap marks the
 * message read, saves it through MessageJsonSp under the current user's id, refreshes the list and
 * opens MessageViewActivity with the message as an extra. A long press opens a confirm dialog that
 * removes the message from the list and from MessageJsonSp. Both handlers use the RecyclerView
 * passed to the constructor to map a tapped view to its position.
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
import com.welrolin.common.https.json.MessageJson;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.MessageJsonSp;
import com.welrolin.common.view.CommonDialog;
import com.welrolin.homepage.ui.ImageDotView;
import com.welrolin.my.message.MessageViewActivity;

import java.util.ArrayList;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> implements View.OnClickListener, View.OnLongClickListener{
    ArrayList<MessageJson> msgs;
    Context mContext;
    private RecyclerView recyclerView;
    public MyRecyclerViewAdapter(ArrayList<MessageJson> msgs,RecyclerView recyclerView,Context context){
        this.msgs=msgs;
        this.recyclerView=recyclerView;
        this.mContext=context;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_text_view, parent, false);
        // The adapter handles both taps and long presses for every row.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new MyRecyclerViewAdapter.ViewHolder(view,msgs);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MessageJson msgJson=msgs.get(position);
        if(msgJson!=null){
            holder.msg_title.setText(msgJson.getTitle());
            String content_str= CommonString.isBlank(msgJson.getContent())?"":msgJson.getContent();
            //时间格式化
            holder.msg_time.setText(CommonString.getTime(msgJson.getCreateTime(), "MM-dd"));
            // Both branches set the dot, so a recycled row never shows the previous message's read
            // state.
            if(msgJson.getIsReading()){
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
        int pos=recyclerView.getChildAdapterPosition(v);
        // NO_POSITION (-1) occurs while the layout is changing; the tap is then ignored.
        if(pos==RecyclerView.NO_POSITION) return;
        MessageJson msgJson=msgs.get(pos);
        if(msgJson!=null){
            msgJson.setIsReading(true);
            // Writes the same object back at its index after flagging it read.
            msgs.set(pos,msgJson);
            MessageJsonSp messageJsonSp=MessageJsonSp.getInstance();
            UserInfoData userInfoData= UserUtil.getUserInfoFromDisk(mContext, "MyFragment");
            // MessageJsonSp is given the context and the current user's id from disk before each
            // save, so setMessageJson runs with that user's id.
            messageJsonSp.setContextAndUserId(mContext,String.valueOf(userInfoData.getUserId()));
            messageJsonSp.setMessageJson(msgJson);
            // Full refresh so the dot on the tapped row disappears.
            notifyDataSetChanged();

            //跳转到对应的消息页面去
            Intent intent=new Intent(mContext, MessageViewActivity.class);
            // Passing MessageJson as an extra needs it to be Serializable or Parcelable.
            intent.putExtra("message",msgJson);
            mContext.startActivity(intent);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int pos=recyclerView.getChildAdapterPosition(v);
        // Returning false leaves the long press unconsumed when there is no position; true
        // consumes it once the dialog is shown.
        if(pos==RecyclerView.NO_POSITION) return false;
        final Dialog dialog = getDialog(pos);
        dialog.show();
        return true;
    }
    /**
     * The position and the message are captured when the dialog is built; confirming removes the
     * message at that captured index.
     */
    private Dialog getDialog(final int itemPosition) {
        final MessageJson msgJson=msgs.get(itemPosition);
        CommonDialog.Builder builder = new CommonDialog.Builder(
                mContext);
        String titleOfContent=CommonString.isBlank(msgJson.getTitle())?"":msgJson.getTitle();
        builder.setMessage(titleOfContent);
        builder.setTitle(R.string.msg_remove_title);
        builder.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //得到user Id
                        MessageJsonSp messageJsonSp=MessageJsonSp.getInstance();
                        UserInfoData userInfoData= UserUtil.getUserInfoFromDisk(mContext, "MyFragment");
                        messageJsonSp.setContextAndUserId(mContext,String.valueOf(userInfoData.getUserId()));
                        // Removal comes first so that removeMessageJson receives the list that
                        // remains without this message.
                        msgs.remove(itemPosition);
                        messageJsonSp.removeMessageJson(msgJson,msgs);
                        // Redraws the shortened list before the dialog is dismissed.
                        notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        return builder.create();
    }
    public static  class ViewHolder extends RecyclerView.ViewHolder{
        public TextView msg_title;
        public TextView msg_time;
        public ImageDotView msg_icon;

        /**
         * Looks up the title, time and dot views once, at inflation.
         */
        public ViewHolder(View itemView, ArrayList<MessageJson> messageJsons) {
            super(itemView);
            msg_title=(TextView)itemView.findViewById(R.id.msg_title);
            msg_time=(TextView)itemView.findViewById(R.id.msg_time);
            msg_icon=(ImageDotView)itemView.findViewById(R.id.msg_icon);
        }
    }
}
