/*
 * Shows the detail screen for one CPA task read from the launching Intent: its icon, name, price,
 * size, steps and up to four screenshot thumbnails, plus a button that opens the task's app if it
 * is installed. onCreate registers a receiver for "show_tomast", which onDestroy unregisters. It
 * also sets the shared LauncherServiceHandler's stop flag to true and sends it message 1. A tap on
 * the open button, when the app is installed, clears that flag and passes the task and handler to
 * CPATaskActivity.goCheckService. Tapping a thumbnail runs zoomImageFromThumb, which animates one
 * expanded image view between the thumbnail's bounds and the container's; mCurrentAnimator holds
 * the running animation so that a new one cancels it.
 */
package com.welrolin.homepage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.BindToBaseActivity;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ImageUtils;
import com.welrolin.homepage.listener.LauncherServiceHandler;
import com.welrolin.homepage.listener.TomastReceiver;
import com.welrolin.homepage.model.CPAAdInfoStep;
import com.welrolin.homepage.model.CPATaskViewIn;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.daimajia.numberprogressbar.NumberProgressBar;

import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class ExCPATaskActivity extends BindToBaseActivity implements OnClickListener {

    /**
     * Runtime class name, used as the page name for the MobclickAgent onPageStart/onPageEnd pair
     * in onResume and onPause.
     */
    public final String TAG = this.getClass().getName();

    /**
     * Intent extra key that onCreate reads the Parcelable task from; the caller must put the task
     * under this key.
     */
    public static final String CPA = "CPA";

    private TextView top_menu;

    /**
     * Static, so every instance of this activity shares one singleton; the stop flag set in
     * onCreate and cleared in onClick is the same flag for all of them.
     */
    private static LauncherServiceHandler handler = LauncherServiceHandler.getInstance();

    /**
     * Holds the task that this instance's onCreate read, and onClick uses that same value.
     */
    private CPATaskViewIn cpaTask;

    /**
     * Holds only the non-blank picture URLs, in pic1 to pic4 order, so it has 0 to 4 entries and
     * its indexes match the thumbnail tags.
     */
    private ArrayList<String> bannerList;

    /**
     * Kept as a field because onClick disables it and changes its text.
     */
    private TextView app_download;

    /**
     * Kept so that onDestroy unregisters the same instance that onCreate registered.
     */
    private TomastReceiver tomastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpa_task);

        // Registered for the activity's whole lifetime; onDestroy pairs it with unregisterReceiver
        // so the registration is not leaked.
        IntentFilter filter = new IntentFilter();
        filter.addAction("show_tomast");
        tomastReceiver = new TomastReceiver();
        registerReceiver(tomastReceiver, filter);
        
        NumberProgressBar number_progress_bar = (NumberProgressBar) findViewById(R.id.number_progress_bar);
        // Hidden here and never shown again by this class.
        number_progress_bar.setVisibility(View.GONE);

        // The stop flag is set before the send, so it is already true when the handler processes
        // message 1.
        Message message = handler.obtainMessage();
        message.what = 1;
        handler.setIsStop(true);
        handler.sendMessage(message);

        // If the extra is missing, cpaTask is null and the getIcon call below throws
        // NullPointerException, so callers must supply it.
        cpaTask = getIntent().getParcelableExtra(CPA);
        
        top_menu = (TextView) findViewById(R.id.top_menu);
        TextView top_more = (TextView) findViewById(R.id.top_more);
        TextView top_title = (TextView) findViewById(R.id.top_title);

        TextView task_name = (TextView) findViewById(R.id.task_name);// 应用名称(cpa)

        TextView task_profit_value = (TextView) findViewById(R.id.task_profit_value);// 任务利润(cpa)

        TextView task_size_value = (TextView) findViewById(R.id.task_size_value);// 任务大小（CPA）

        TextView describe_value = (TextView) findViewById(R.id.describe_value);// 应用简介(cpa)

        TextView step_describe_title = (TextView) findViewById(R.id.step_describe_title);

        View line3 = (View) findViewById(R.id.line3);

        TextView step_describe_value = (TextView) findViewById(R.id.step_describe_value);// cpa步骤简述

        TextView app_image_title = (TextView) findViewById(R.id.app_image_title);

        app_download = (TextView) findViewById(R.id.app_download);// 开始下载或者打开(cpa)

        ImageView iv_task_img = (ImageView) findViewById(R.id.iv_task_img);// cpa应用图标

        LinearLayout app_image_list_value = (LinearLayout) findViewById(R.id.app_image_list_value);// cpa效果图列表

        top_title.setText(R.string.cpa_task_title);
        // top_menu gets only spaces as text; onClick still treats a tap on it as back and finishes
        // the activity.
        top_menu.setText("         ");
        top_more.setText(null);

        Transformation mtransformation = ImageUtils.getTransformationPicasso();

        // Both branches apply the same transformation, placeholder and error image and differ only
        // in the source: the bundled ad_img when the icon is blank, otherwise the icon URL. A
        // failed URL load also ends on ad_img.
        if (CommonString.isBlank(cpaTask.getIcon())) {
            RequestCreator requestCreator = Picasso.with(this).load(R.drawable.ad_img);
            requestCreator.noFade();
            requestCreator.transform(mtransformation)
                    .placeholder(R.drawable.ad_img).error(R.drawable.ad_img)
                    .into(iv_task_img, null);
        } else {
            RequestCreator requestCreator = Picasso.with(this).load(cpaTask.getIcon());
            requestCreator.noFade();
            requestCreator.transform(mtransformation)
                    .placeholder(R.drawable.ad_img).error(R.drawable.ad_img)
                    .into(iv_task_img, null);
        }

        task_name.setText(cpaTask.getName());
        // Builds the profit text from the "add" string, the raw price and the CNY string; for
        // example, a price of 1.5 shows between those two strings.
        task_profit_value.setText(this.getString(R.string.add)
                + cpaTask.getPrice() + this.getString(R.string.CNY));
        // byteCountToDisplaySize truncates to whole units; for example, 5,500,000 bytes is about
        // 5.24 MB and displays as "5 MB".
        task_size_value.setText(FileUtils.byteCountToDisplaySize(cpaTask.getApkSize()));

        ArrayList<CPAAdInfoStep> cpaAdInfoStepList = cpaTask
                .getCpaAdInfoStepList();
        // Only when existTaskStep is 1 and the list has entries. In that case the separate step
        // section is hidden and the step descriptions, joined by newlines (for example
        // "Install\nOpen"), replace the text of describe_value. No separator follows the last
        // step.
        if (cpaTask.getExistTaskStep() == 1 && cpaAdInfoStepList != null
                && !cpaAdInfoStepList.isEmpty()) {
            step_describe_title.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            step_describe_value.setVisibility(View.GONE);

            StringBuilder builder = new StringBuilder();
            int size1 = cpaAdInfoStepList.size();
            for (int i = 0; i < size1; i++) {
                builder.append(cpaAdInfoStepList.get(i).getStepDescription());
                if (i != size1 - 1) {
                    builder.append("\n");
                }
            }

            describe_value.setText(builder.toString());

            // With the step views gone, the screenshots title is anchored directly below
            // describe_value, which now carries the steps.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) app_image_title
                    .getLayoutParams();// 定义布局参数
            lp.addRule(RelativeLayout.BELOW, describe_value.getId());
            app_image_title.setLayoutParams(lp);

        }

        bannerList = new ArrayList<String>();
        String pic1 = cpaTask.getPic1();
        String pic2 = cpaTask.getPic2();
        String pic3 = cpaTask.getPic3();
        String pic4 = cpaTask.getPic4();

        // Blank pictures are skipped without leaving gaps; for example, with only pic1 and pic3
        // set, bannerList is [pic1, pic3] with indexes 0 and 1.
        if (!CommonString.isBlank(pic1)) {
            bannerList.add(pic1);
        }
        if (!CommonString.isBlank(pic2)) {
            bannerList.add(pic2);
        }
        if (!CommonString.isBlank(pic3)) {
            bannerList.add(pic3);
        }
        if (!CommonString.isBlank(pic4)) {
            bannerList.add(pic4);
        }

        int size = bannerList.size();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // COMPLEX_UNIT_PX returns the value unchanged, so thumbnails are 280x498 raw pixels on
        // every screen. Only the 15dp left margin scales with density; at density 2.0 it becomes
        // 30 px, and the int cast truncates any fraction.
        int image_width = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX, 280, dm);// 按宽度充满的图片高度和宽度(280*498)
        int image_height = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX, 498, dm);
        int padding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 15, dm);
        // This single LayoutParams object is shared by every thumbnail added below.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                image_width, image_height);
        imageParams.setMargins(padding, 0, 0, 0);

        // With no pictures, nothing is added and the list layout stays empty.
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                String imageUrl = bannerList.get(i);
                ImageView image = new ImageView(this);
                // The tag is the thumbnail's index in bannerList.
                image.setTag(i);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped view is both where the zoom starts and the view it returns
                        // to.
                        zoomImageFromThumb((ImageView) v);
                    }
                });
                // Unlike the icon, this load has no placeholder or error image, so a failed load
                // leaves a blank view at the fixed size.
                Picasso.with(this).load(imageUrl).into(image, null);
                image.setLayoutParams(imageParams);
                app_image_list_value.addView(image);
            }
        }
        
        app_download.setOnClickListener(this);
        
        // The button always starts with the open text; onClick switches it to the no-open text
        // when the package is absent.
        app_download.setText(R.string.cpa_exclusive_open);
        
        // top_menu's click listener is attached only through initViewListener, after the rest of
        // onCreate.
        initData();
        initViewListener();
    }

    public void initData() {
        // Turns off Umeng's automatic activity tracking, so page time comes only from the
        // onPageStart/onPageEnd calls in onResume and onPause.
        com.umeng.analytics.MobclickAgent.openActivityDurationTrack(false);
    }

    public void initViewListener() {
        top_menu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_menu:
            ExCPATaskActivity.this.finish();
            break;
        case R.id.app_download:
            // Disabled before the installed check and not re-enabled anywhere in this class, so
            // the button acts once per screen instance.
            app_download.setClickable(false);
            String packageName = cpaTask.getPackageName();
            if (this.isPkgInstalled(packageName)) {
                Intent intent = this.getPackageManager()
                        .getLaunchIntentForPackage(packageName);
                ExCPATaskActivity.this.startActivity(intent);
                // Reverses the stop set in onCreate just before the task and handler go to
                // CPATaskActivity.goCheckService.
                handler.setIsStop(false);
                CPATaskActivity.goCheckService(ExCPATaskActivity.this, cpaTask,
                        handler);
            } else {
                app_download.setText(R.string.cpa_exclusive_no_open);
            }

            break;
        default:
            break;
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package; the catch leaves
     * packageInfo null, so the method returns false.
     */
    private boolean isPkgInstalled(String pkgName) {
        PackageInfo packageInfo = null;
        try {
            PackageManager manager = this.getPackageManager();
            packageInfo = manager.getPackageInfo(pkgName,
                    PackageManager.GET_ACTIVITIES);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageInfo != null;
    }

    @Override
    public void onPause() {
        // onPageEnd runs before super.onPause, and onPageStart after super.onResume, both under
        // the same TAG.
        com.umeng.analytics.MobclickAgent.onPageEnd(TAG);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart(TAG);
    }

    /**
     * The running zoom animation, or null. It is set after each start, cleared by both listeners
     * on end or cancel, and cancelled by any new zoom in or out.
     */
    Animator mCurrentAnimator;
    /**
     * Duration used for both the zoom-in and the zoom-out sets.
     */
    int mShortAnimationDuration;

    final void zoomImageFromThumb(final ImageView thumbView) {
        // Cancelling first fires the old listener, which resets state so the two animations do not
        // drive the same view together.
        if (mCurrentAnimator != null) {
            mCurrentAnimator.cancel();
        }

        final ImageView expandedImageView = (ImageView) findViewById(R.id.expanded_image);
        expandedImageView.setImageDrawable(thumbView.getDrawable());

        final Rect startBounds = new Rect();
        final Rect finalBounds = new Rect();
        final Point globalOffset = new Point();

        // Offsetting both rects by the container's global offset puts them relative to the
        // container's origin, the space the X and Y animations move in.
        thumbView.getGlobalVisibleRect(startBounds);
        findViewById(R.id.container).getGlobalVisibleRect(finalBounds,
                globalOffset);
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        finalBounds.offset(-globalOffset.x, -globalOffset.y);

        float startScale;
        // Widens or heightens startBounds to the final aspect ratio. For example, a 100x200
        // thumbnail and a 1000x1000 container take the first branch: startScale = 200/1000 = 0.2,
        // startWidth = 200 and deltaWidth = 50, giving a 200x200 start box. The int Rect fields
        // truncate the float deltas.
        if ((float) finalBounds.width() / finalBounds.height() > (float) startBounds
                .width() / startBounds.height()) {
            startScale = (float) startBounds.height() / finalBounds.height();
            float startWidth = startScale * finalBounds.width();
            float deltaWidth = (startWidth - startBounds.width()) / 2;
            startBounds.left -= deltaWidth;
            startBounds.right += deltaWidth;
        } else {
            startScale = (float) startBounds.width() / finalBounds.width();
            float startHeight = startScale * finalBounds.height();
            float deltaHeight = (startHeight - startBounds.height()) / 2;
            startBounds.top -= deltaHeight;
            startBounds.bottom += deltaHeight;
        }

        // A final copy, so the zoom-out listener below can use the same start scale.
        final float startScaleFinal = startScale;

        // The thumbnail is hidden so that only the expanded copy shows; both zoom-out callbacks
        // set it back to 1.
        thumbView.setAlpha(0f);
        expandedImageView.setVisibility(View.VISIBLE);

        // With a top-left pivot, scaling grows from the corner that the X and Y animators move,
        // which keeps the scaled view inside startBounds.
        expandedImageView.setPivotX(0f);
        expandedImageView.setPivotY(0f);

        AnimatorSet set = new AnimatorSet();
        // All four animators run together: position moves from startBounds to finalBounds while
        // scale goes from startScale to 1.
        set.play(
                ObjectAnimator.ofFloat(expandedImageView, View.X, startBounds.left,
                        finalBounds.left))
                .with(ObjectAnimator.ofFloat(expandedImageView, View.Y,
                        startBounds.top, finalBounds.top))
                .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_X,
                        startScale, 1f))
                .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_Y,
                        startScale, 1f));
        set.setDuration(mShortAnimationDuration);
        set.setInterpolator(new DecelerateInterpolator());
        // Clears the field on both end and cancel, so a finished or interrupted zoom-in never
        // leaves a stale reference behind.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mCurrentAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mCurrentAnimator = null;
            }
        });
        set.start();
        mCurrentAnimator = set;

        // A tap on the expanded image zooms back out. The one-value ofFloat calls start from the
        // view's current values, so a tap during the zoom-in reverses from wherever it stopped.
        expandedImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCurrentAnimator != null) {
                    mCurrentAnimator.cancel();
                }

                AnimatorSet set = new AnimatorSet();
                set.play(
                        ObjectAnimator.ofFloat(expandedImageView, View.X, startBounds.left))
                        .with(ObjectAnimator.ofFloat(expandedImageView, View.Y,
                                startBounds.top))
                        .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_X,
                                startScaleFinal))
                        .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_Y,
                                startScaleFinal));
                set.setDuration(mShortAnimationDuration);
                set.setInterpolator(new DecelerateInterpolator());
                // End and cancel both restore the thumbnail and hide the expanded view, so a
                // zoom-in that interrupts this animation still finds a consistent state before it
                // shows the view again.
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        thumbView.setAlpha(1f);
                        expandedImageView.setVisibility(View.GONE);
                        mCurrentAnimator = null;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        thumbView.setAlpha(1f);
                        expandedImageView.setVisibility(View.GONE);
                        mCurrentAnimator = null;
                    }
                });
                set.start();
                mCurrentAnimator = set;
            }
        });
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check only guards the case where onCreate did not reach the registration.
        if (tomastReceiver != null) {
            unregisterReceiver(tomastReceiver);
        }
    }
}
