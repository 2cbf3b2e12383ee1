/*
 * Base page for the profit gallery: subclasses supply the layout and the dial contents, and this
 * class binds the shared views and handles taps on the rank and hero buttons. onCreateView calls
 * getMainView, then looks up disc_view, rank and hero, so every subclass layout must contain those
 * three ids. showAnimation guards updateUI with a flag that ItemFragmentManager.clearFragments
 * resets. A rank tap fetches the ranking list and hands the outcome to the shared RankListHandler
 * as Messages.
 */
package com.welrolin.profit.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.handler.RankListHandler;
import com.welrolin.common.https.json.RankDataJson;
import com.welrolin.common.https.json.RankJson;
import com.welrolin.common.model.Rank;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.my.event.ShareAppActivity;
import com.welrolin.profit.ProfitFragment;
import com.welrolin.profit.model.ProfitInfo;
import com.welrolin.profit.ui.DiscView;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class ItemBaseFragment extends Fragment implements View.OnClickListener{
    /**
     * One handler shared by all item fragments; onClick sets its context before each request.
     */
    private static RankListHandler handler = RankListHandler.getInstance();
    protected DiscView discView;
    protected View mainView;
    protected View rankView;
    protected View heroView;
    /**
     * Assigned by each subclass's newInstance, not restored from arguments.
     */
    protected ProfitFragment mProfitFragment;
    /**
     * Set by showAnimation and cleared by ItemFragmentManager.clearFragments, so updateUI runs at
     * most once between clears.
     */
    public boolean isAnmationShow = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout is inflated without a parent, so its root layout parameters are not applied
        // against container.
        mainView = getMainView(inflater);
        discView = (DiscView) mainView.findViewById(R.id.disc_view);
        rankView = mainView.findViewById(R.id.rank);
        heroView = mainView.findViewById(R.id.hero);
        rankView.setOnClickListener(this);
        heroView.setOnClickListener(this);
        return mainView;
    }

    public abstract View getMainView(LayoutInflater inflater);
    public abstract void updateUI(ProfitInfo info);

    /**
     * Repeat calls with new data are ignored until isAnmationShow is reset, keeping a dial that is
     * already animating from being restarted.
     */
    public void showAnimation(ProfitInfo info) {
        if(!isAnmationShow) {
            isAnmationShow = true;
            updateUI(info);
        }
    }

    public DiscView getDiscView() {
        return discView;
    }

    @Override
    public void onClick(View view) {
        // Taps do nothing when the fragment is detached or no login token is stored.
        if(!isAdded() || CommonString.isBlank(UserUtil.getToken(getActivity()))) {
            return;
        }
        switch(view.getId()){
            case R.id.rank:
                if(isAdded()){
                    handler.setContext(getContext());
                    getRankList(handler);
                }
                break;

            case R.id.hero:
                Intent heroIntent = new Intent(getActivity(), ShareAppActivity.class);
                startActivity(heroIntent);
                break;
        }
    }

    /**
     * Static so it needs only the handler: the Context comes from handler.getContext(), so
     * setContext must be called first. Results arrive as Messages: what 1 carries the
     * RankDataJson, what 2 a connection-failure string after a network error, what 3 the same
     * string when the server reports "error".
     */
    public static void getRankList(final RankListHandler handler){

        final Context context=handler.getContext();
        // Without saved user info under the "MyFragment" key, no request is sent and the handler
        // receives nothing.
        if(UserUtil.getUserInfoFromDisk(context.getApplicationContext(), "MyFragment")==null){
            return;
        }
        String url = "https://api.rank-service.example/api/app/rankingList";
        Map<String,String> postParams=new HashMap<String,String>();
        postParams.put("access_token", UserUtil.getToken(context.getApplicationContext()));
        // Requests the first page of ten entries.
        postParams.put("pageNum", BigDecimal.ONE.toString());
        postParams.put("pageSize", BigDecimal.TEN.toString());
        url=url+"?"+GsonRequest.buildQuery(postParams);
        GsonRequest<RankJson> jsonRequest = new GsonRequest<RankJson>(Request.Method.GET, url, RankJson.class, postParams,
                new Response.Listener<RankJson>() {
                    @Override
                    public void onResponse(RankJson response) {
                        // getIsOk() is compared by calling equals on it, so the response must
                        // carry that field.
                        if(response.getIsOk().equals("error")){
                            Message message=handler.obtainMessage();
                            message.obj=context.getResources().getString(R.string.server_connection_failed);
                            message.what=3;
                            handler.sendMessage(message);
                        }else if(response.getIsOk().equals("ok")){
                            RankDataJson rankDataJson=response.getData();
                            ArrayList<Rank> rankArrayList=rankDataJson!=null ? rankDataJson.getRankList() : null;
                            // An "ok" reply with no data or an empty list sends no message at all.
                            if(rankDataJson!=null&& rankArrayList !=null&& !rankArrayList.isEmpty()){
                                Message message=handler.obtainMessage();
                                message.obj=rankDataJson;
                                message.what=1;
                                handler.sendMessage(message);
                            }
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Message message=handler.obtainMessage();
                        message.obj=context.getResources().getString(R.string.server_connection_failed);
                        message.what=2;
                        handler.sendMessage(message);
                    }
                });

        VolleyManager.Holder.getInstance().getRequestQueue().add(jsonRequest);
    }
}
