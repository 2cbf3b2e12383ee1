/*
 * Shows the user's daily sign-in summary. On creation it binds the views, sets up the title bar
 * and sends one GET request carrying the stored access token. The Volley listeners never touch
 * views directly: they sort each reply and post a message to the handler. The handler either shows
 * a toast or calls initViewData. initViewData writes the income, count, streak and rule texts,
 * then lights the seven-day row of icons and labels up to the reported streak length.
 */
package com.welrolin.homepage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.ImageUtils;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.homepage.model.SignInPageInfoData;
import com.welrolin.homepage.model.SignInPageInfoJson;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.HashMap;
import java.util.Map;

public class SignInInfoActivity extends BaseActivity {
    //简单说明
    private TextView tvSigninRule;
    //签到信息
    private TextView tvSigninInfo;
    //签到总次数
    private TextView tvSigninTotalCount;
    //签到总收入
    private TextView tvSigninTotalIncome;

    //签到7天时
    private TextView tvSigninSevenTop;
    /**
     * The seventh slot differs from slots one to six: it lights only for streaks of seven or more,
     * uses its own end icon, and its text label is overwritten with the actual day count.
     */
    private ImageView ivSigninSevenTop;
    //签到6天时
    private ImageView ivSigninSix;
    private TextView tvSigninSix;
    //签到5天时
    private ImageView ivSigninFive;
    private TextView tvSigninFive;
    //签到4天时
    private ImageView ivSigninFour;
    private TextView tvSigninFour;
    //签到3天时
    private ImageView ivSigninThree;
    private TextView tvSigninThree;
    //签到2天时
    private ImageView ivSigninTwo;
    private TextView tvSigninTwo;
    //签到1天时
    private ImageView ivSigninOne;
    private TextView tvSigninOne;
    private TextView tvSigninFlag;

    /**
     * Shows today's sign-in money with the yuan suffix "元" appended after the value's toString.
     */
    private TextView tvTodayIncome;


    /**
     * Message.what codes shared by the response listeners and the handler. Each code travels with
     * a different Message.obj type: a String for RESPONSE_NET_ERRO, the whole SignInPageInfoJson
     * for RESPONSE_DATA_ERRO, and its SignInPageInfoData for RESPONSE_DATA_OK.
     */
    private static final int RESPONSE_NET_ERRO = 1;
    private static final int RESPONSE_DATA_ERRO = 2;
    private static final int RESPONSE_DATA_OK = 3;

    private TextView top_title;
    private TextView top_menu;
    private TextView top_more;

    /**
     * handler信息
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // The Handler is built in a field initializer with no Looper argument, so it attaches
            // to the looper of the thread creating the activity, which is the main thread; every
            // branch therefore runs where views may be changed.
            switch (message.what) {
                case RESPONSE_NET_ERRO:
                    if (message.obj != null) {
                        ToastUtil.getInstance().showToast(getApplicationContext(), message.obj.toString());
                    }

                    break;
                case RESPONSE_DATA_ERRO:
                    if (message.obj != null) {
                        // The casts rely on each sender pairing the code with the object type
                        // listed above. A null obj is skipped silently, so an ok reply without
                        // data leaves the screen unchanged.
                        SignInPageInfoJson infoJson = (SignInPageInfoJson) message.obj;
                        ToastUtil.getInstance().showToast(getApplicationContext(), infoJson.getMessage());
                    }
                    break;
                case RESPONSE_DATA_OK:
                    if (message.obj != null) {
                        SignInPageInfoData infoData = (SignInPageInfoData) message.obj;
                        initViewData(infoData);
                    }
                    break;
                default:
                    break;
            }
            // Returning true marks the message as consumed, so Handler's own handleMessage is not
            // called afterwards.
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated first, because initView looks up every view in it by id.
        setContentView(R.layout.signin_info);

        // initView runs before the request is queued, so every field that initViewData writes is
        // already bound when a reply is handled.
        initView();
        //签到页面信息
        signInPageInfo();
    }

    private void initView() {
        tvSigninRule = (TextView) findViewById(R.id.tv_signin_rule);
        tvSigninInfo = (TextView) findViewById(R.id.tv_signin_info);
        tvSigninTotalCount = (TextView) findViewById(R.id.tv_signin_total_count);
        tvSigninTotalIncome = (TextView) findViewById(R.id.tv_signin_total_income);
        tvSigninSevenTop = (TextView) findViewById(R.id.tv_signin_seven_top);
        ivSigninSevenTop = (ImageView) findViewById(R.id.iv_signin_seven_top);
        ivSigninSix = (ImageView) findViewById(R.id.iv_signin_six);
        ivSigninFive = (ImageView) findViewById(R.id.iv_signin_five);
        ivSigninFour = (ImageView) findViewById(R.id.iv_signin_four);
        ivSigninThree = (ImageView) findViewById(R.id.iv_signin_three);
        ivSigninTwo = (ImageView) findViewById(R.id.iv_signin_two);
        ivSigninOne = (ImageView) findViewById(R.id.iv_signin_one);


        tvSigninFlag = (TextView) findViewById(R.id.tv_signin_flag);
        tvTodayIncome = (TextView) findViewById(R.id.tv_today_income);
        tvSigninFive = (TextView) findViewById(R.id.tv_signin_five);
        tvSigninFour = (TextView) findViewById(R.id.tv_signin_four);
        tvSigninOne = (TextView) findViewById(R.id.tv_signin_one);
        tvSigninSix = (TextView) findViewById(R.id.tv_signin_six);
        tvSigninThree = (TextView) findViewById(R.id.tv_signin_three);
        tvSigninTwo = (TextView) findViewById(R.id.tv_signin_two);


        top_menu = (TextView) findViewById(R.id.top_menu);
        top_more = (TextView) findViewById(R.id.top_more);
        top_title = (TextView) findViewById(R.id.top_title);

        //初始化导航栏
        initTopNav();


    }

    private void initTopNav() {
        // top_menu shows only spaces instead of a label but stays clickable; tapping it finishes
        // the activity. top_more is emptied.
        top_menu.setText("         ");
        top_more.setText("");
        top_title.setText(R.string.everyday_signin);
        top_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Puts the access_token into a parameter map, builds the URL query from it, and queues a
     * GsonRequest that parses the body into SignInPageInfoJson. Results come back only through the
     * two listeners, which turn each outcome into a handler message.
     */
    private void signInPageInfo() {
        // ====================向服务器请求数据=================//

        Response.Listener<SignInPageInfoJson> signInPageResponseLs = new Response.Listener<SignInPageInfoJson>() {

            @Override
            public void onResponse(SignInPageInfoJson response) {
                // A null parsed body is treated like a connection failure and shows the same
                // server_connection_failed text as a Volley error.
                if (response == null) {
                    //如果数据没获取到
                    Message message = handler.obtainMessage();
                    message.obj = getResources().getString(R.string.server_connection_failed);
                    message.what = RESPONSE_NET_ERRO;
                    handler.sendMessage(message);
                    return;
                }
                // isOk is compared only against the exact strings "error" and "ok". Any other
                // value sends no message, so the screen keeps the values from its layout.
                if (response.getIsOk().equals("error")) {
                    //服务器返回错误

                    Message message = handler.obtainMessage();
                    // The whole response is forwarded so the handler can toast the message text
                    // supplied by the server.
                    message.obj = response;
                    message.what = RESPONSE_DATA_ERRO;
                    handler.sendMessage(message);

                } else if (response.getIsOk().equals("ok")) {
                    //获取成功
                    Message message = handler.obtainMessage();
                    // Only the data part is forwarded, and the handler passes it straight to
                    // initViewData.
                    message.obj = response.getData();
                    message.what = RESPONSE_DATA_OK;
                    handler.sendMessage(message);
                }
            }
        };
        Response.ErrorListener signInPageErrorResponseLs = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, whatever its cause, produces the same connection-failure
                // toast, and the error's details are dropped.
                Message message = handler.obtainMessage();
                message.obj = getResources().getString(
                        R.string.server_connection_failed);
                message.what = RESPONSE_NET_ERRO;
                handler.sendMessage(message);
            }
        };


        // The same map is used twice: buildQuery turns it into the URL query, and it is also
        // handed to the GsonRequest constructor as its params.
        Map<String, String> params = new HashMap<String, String>();
        String accessToken = UserUtil.getToken(this);
        params.put("access_token", accessToken);

        //拼装url

        String url = "https://api.signin.example/api/app/signInPageInfo?" + GsonRequest.buildQuery(params);


        // 发起请求
        GsonRequest<SignInPageInfoJson> gr = new GsonRequest<SignInPageInfoJson>(
                Request.Method.GET, url, SignInPageInfoJson.class, params, signInPageResponseLs,
                signInPageErrorResponseLs);
        // Adding the request to the shared queue from VolleyManager starts it asynchronously, so
        // onCreate returns before any reply arrives.
        VolleyManager.Holder.getInstance().getRequestQueue().add(gr);

    }

    /**
     * Called only from the handler, with a non-null data object. It expects non-null money and
     * count values, because toString is called on each of them.
     */
    final void initViewData(SignInPageInfoData infoData) {
        // The consecutive-day count drives both the streak sentence and how many slots light up.
        int flag = infoData.getKeepDays();
        //今日收益
        tvTodayIncome.setText(infoData.getTodaySignInMoney().toString() + "元");
        //签到总收入
        tvSigninTotalIncome.setText(infoData.getTotalSignInMoney().toString() + "元");
        //签到总次数
        tvSigninTotalCount.setText(infoData.getTotalSignIn().toString());
        //连续签到
        tvSigninInfo.setText("连续签到" + flag + "天获得" + infoData.getSignInExp() + "点经验值");
        //签到说明
        tvSigninRule.setText(infoData.getSignInRule());
        //按连续签到天数点亮对应的图标和文字
        if (flag == 1) {

            // Day one always gets signin_yes_start, while days two to six get signin_yes. A streak
            // of zero or less matches no branch and leaves every slot in its layout state.
            ivSigninOne.setImageBitmap(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.signin_yes_start)));
            tvSigninOne.setTextColor(getResources().getColor(R.color.signin_info_font));
        } else if (flag == 2) {

            ivSigninOne.setImageBitmap(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.signin_yes_start)));
            ivSigninTwo.setImageBitmap(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.signin_yes)));
            tvSigninOne.setTextColor(getResources().getColor(R.color.signin_info_font));
            tvSigninTwo.setTextColor(getResources().getColor(R.color.signin_info_font));
        } else if (flag == 3) {

            // Each branch repeats the work of the shorter streaks. For flag 3, icons one to three
            // are swapped and labels one to three recoloured, while slots four to seven stay
            // untouched.
            ivSigninOne.setImageBitmap(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.signin_yes_start)));
            ivSigninTwo.setImageBitmap(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.signin_yes)));
            ivSigninThree.setImageBitmap(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.signin_yes)));
            tvSigninOne.setTextColor(getResources().getColor(R.color.signin_info_font));
            tvSigninTwo.setTextColor(getResources().getColor(R.color.signin_info_font));
            tvSigninThree.setTextColor(getResources().getColor(R.color.signin_info_font));
        } else if (flag == 4) {

            ivSigninOne.setImageBitmap(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.signin_yes_start)));
            ivSigninTwo.setImageBitmap(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.signin_yes)));
            ivSigninThree.setImageBitmap(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.signin_yes)));
            ivSigninFour.setImageBitmap(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.signin_yes)));
            tvSigninOne.setTextColor(getResources().getColor(R.color.signin_info_font));
            tvSigninTwo.setTextColor(getResources().getColor(R.color.signin_info_font));
            tvSigninThree.setTextColor(getResources().getColor(R.color.signin_info_font));
            tvSigninFour.setTextColor(getResources().getColor(R.color.signin_info_font));
        } else if (flag == 5) {
            ivSigninOne.setImageBitmap(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.signin_yes_start)));
            ivSigninTwo.setImageBitmap(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.signin_yes)));
            ivSigninThree.setImageBitmap(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.signin_yes)));
            ivSigninFour.setImageBitmap(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.signin_yes)));
            ivSigninFive.setImageBitmap(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.signin_yes)));
            tvSigninOne.setTextColor(getResources().getColor(R.color.signin_info_font));
            tvSigninTwo.setTextColor(getResources().getColor(R.color.signin_info_font));
            tvSigninThree.setTextColor(getResources().getColor(R.color.signin_info_font));
            tvSigninFour.setTextColor(getResources().getColor(R.color.signin_info_font));
            tvSigninFive.setTextColor(getResources().getColor(R.color.signin_info_font));
        } else if (flag == 6) {

            ivSigninOne.setImageBitmap(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.signin_yes_start)));
            ivSigninTwo.setImageBitmap(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.signin_yes)));
            ivSigninThree.setImageBitmap(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.signin_yes)));
            ivSigninFour.setImageBitmap(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.signin_yes)));
            ivSigninFive.setImageBitmap(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.signin_yes)));
            ivSigninSix.setImageBitmap(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.signin_yes)));
            tvSigninOne.setTextColor(getResources().getColor(R.color.signin_info_font));
            tvSigninTwo.setTextColor(getResources().getColor(R.color.signin_info_font));
            tvSigninThree.setTextColor(getResources().getColor(R.color.signin_info_font));
            tvSigninFour.setTextColor(getResources().getColor(R.color.signin_info_font));
            tvSigninFive.setTextColor(getResources().getColor(R.color.signin_info_font));
            tvSigninSix.setTextColor(getResources().getColor(R.color.signin_info_font));
        } else if (flag >= 7) {

            // Every streak of seven days or more lands here. All slots light up, the seventh with
            // sign_yes_end, and its label shows the real count, so a flag of 12 reads "12天".
            ivSigninOne.setImageBitmap(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.signin_yes_start)));
            ivSigninTwo.setImageBitmap(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.signin_yes)));
            ivSigninThree.setImageBitmap(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.signin_yes)));
            ivSigninFour.setImageBitmap(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.signin_yes)));
            ivSigninFive.setImageBitmap(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.signin_yes)));
            ivSigninSix.setImageBitmap(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.signin_yes)));
            ivSigninSevenTop.setImageBitmap(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.sign_yes_end)));
            tvSigninSevenTop.setText(flag + "天");
            tvSigninSevenTop.setTextColor(getResources().getColor(R.color.signin_info_font));
            tvSigninOne.setTextColor(getResources().getColor(R.color.signin_info_font));
            tvSigninTwo.setTextColor(getResources().getColor(R.color.signin_info_font));
            tvSigninThree.setTextColor(getResources().getColor(R.color.signin_info_font));
            tvSigninFour.setTextColor(getResources().getColor(R.color.signin_info_font));
            tvSigninFive.setTextColor(getResources().getColor(R.color.signin_info_font));
            tvSigninSix.setTextColor(getResources().getColor(R.color.signin_info_font));

        }
    }


}
