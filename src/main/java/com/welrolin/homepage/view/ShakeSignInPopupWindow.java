/*
 * Shows a full-screen popup with gold and experience values and one button whose clicks go to the
 * listener passed in. Overloaded setters fill the two values, either from text or from a string
 * resource.
 */
package com.welrolin.homepage.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrolin.R;

public class ShakeSignInPopupWindow extends PopupWindow{
    private View mView;
    private TextView tv_gold;
    private TextView tv_exp;
    private Button btn_get;

    
    public ShakeSignInPopupWindow(Context context, View.OnClickListener listener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.shake_signin_dialog, null);
        tv_gold = (TextView)mView.findViewById(R.id.tv_gold);
        tv_exp = (TextView)mView.findViewById(R.id.tv_exp);
        btn_get = (Button)mView.findViewById(R.id.btn_get);

        btn_get.setOnClickListener(listener);

        this.setContentView(mView);
        // Fills the screen, with the dialog_bg colour behind the layout.
        this.setWidth(android.view.WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(android.view.WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color
                .dialog_bg)));
        // Outside touches are enabled, but with a full-screen size there is little area left
        // outside the popup.
        this.setOutsideTouchable(true);
    }
    
    public void setTvGold(String money) {
    	tv_gold.setText(money);           
    }
    
    /**
     * The int overloads treat the argument as a string resource id, not a number. Pass a numeric
     * amount as a String, because an int that names no resource makes TextView throw
     * Resources.NotFoundException.
     */
    public void setTvGold(int smoneyId) {
    	tv_gold.setText(smoneyId);
    }
    
    public void setTvExp(String exp) {
    	tv_exp.setText(exp);
    }
    
    public void setTvExp(int expId) {
    	tv_exp.setText(expId);;
    }
    
}
