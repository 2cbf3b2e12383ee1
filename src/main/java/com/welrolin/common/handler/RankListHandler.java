/*
 * Singleton Handler that turns ranking-list results into UI. A non-empty list opens
 * UseRankingActivity with the whole RankDataJson as the "data" extra; the two error codes only
 * show the message text as a toast. setContext must be called first, since every branch uses
 * context.
 */
package com.welrolin.common.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.welrolin.common.https.json.RankDataJson;
import com.welrolin.common.model.Rank;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.profit.UseRankingActivity;

import java.util.ArrayList;

public class RankListHandler extends BaseHandler{
	
	public final static int RESPONSE_NET_ERRO = 2;
	public final static int RESPONSE_RANKLIST_OK = 1;
	public final static int RESPONSE_RANKLIST_ERRO = 3;
	
	private Context context;
	
	private static class RankListHandlerHold {
		private final static RankListHandler INSTANCE = new RankListHandler();
	}
	public static RankListHandler getInstance() {
		return RankListHandlerHold.INSTANCE;
	}
	private RankListHandler() {
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case RESPONSE_RANKLIST_OK:
				// A null obj, or a null or empty list, opens nothing and shows no message.
				if (msg.obj != null) {
					RankDataJson rs = (RankDataJson) msg.obj;
					ArrayList<Rank> list = rs.getRankList();
					if(rs!=null && list!=null && !list.isEmpty()){
						Intent intent = new Intent(context,
								UseRankingActivity.class);
						// Passing RankDataJson as an Intent extra requires it to be Serializable
						// or Parcelable.
						intent.putExtra("data", rs);
						this.context.startActivity(intent);
					}
				}
				break;
			case RESPONSE_NET_ERRO:
				if (msg.obj != null) {
					ToastUtil.getInstance().showToast(context, msg.obj.toString());
				}
				
				break;
			case RESPONSE_RANKLIST_ERRO:
				if (msg.obj != null) {
					ToastUtil.getInstance().showToast(context, msg.obj.toString());
				}
				
				break;
		}
	}
	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}
}
