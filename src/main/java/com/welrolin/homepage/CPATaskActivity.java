/*
 * Shows the detail page for one CPA task passed in through the intent: its icon, name, reward,
 * size, description and up to four screenshots that zoom to fill the screen when tapped. Tapping
 * download either reuses an APK already in the downloads folder after checking its CRC32, or
 * enqueues a fresh DownloadManager request and polls its progress into the bar every 600 ms. Once
 * the file is ready, the system installer is launched and a message carrying the task goes to the
 * shared LauncherServiceHandler singleton. Download ids are kept in app preferences keyed by APK
 * url, so a later visit can find the earlier download. The back key and the top menu both open the
 * cancel dialog instead of closing the page.
 */
package com.welrolin.homepage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.BindToBaseActivity;
import com.welrolin.common.MyApp;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ImageUtils;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.CPATaskCancelDialogFragment;
import com.welrolin.homepage.listener.LauncherServiceHandler;
import com.welrolin.homepage.listener.TomastReceiver;
import com.welrolin.homepage.model.CPATaskViewIn;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.daimajia.numberprogressbar.NumberProgressBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

/**
 * 该类的功能：cpa详情页的类
 */
public class CPATaskActivity extends BindToBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which the calling page puts the parcelable task.
     */
    public static final String CPA = "CPA";
    private ArrayList<String> bannerList;
    /**
     * Static so that the static sendInstallAndCheck can reach it; it always holds the task from
     * the most recently created instance of this page.
     */
    private static CPATaskViewIn cpaTask;
    private TextView top_menu;
    private TextView app_download;
    private String url;
    private TomastReceiver tomastReceiver;
    public final String TAG = getClass().getName();
    /**
     * One handler shared by all instances; its stop flag is set before the download or install
     * starts and cleared just before either begins.
     */
    private static LauncherServiceHandler handler = LauncherServiceHandler.getInstance();
    NumberProgressBar number_progress_bar;

    /**
     * Polls the download's progress. Each message carries the DownloadManager in obj and the
     * download id in its bundle, and it reposts itself with both until the bar reaches 100.
     */
    Handler downloadProgress = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            DownloadManager downloadManager = (DownloadManager) msg.obj;

            Bundle bundle = msg.getData();
            long downLoadId = bundle.getLong(DownloadManager.EXTRA_DOWNLOAD_ID);
            int progress = getProgressPercentage(downLoadId, downloadManager);
            int originProgress = number_progress_bar.getProgress();
            // The bar's previous value is checked, not the new one, so the message that first sets
            // 100 still schedules one more poll, and that poll stops the loop.
            if (progress <= 100 && originProgress < 100 && originProgress != 100) {
                number_progress_bar.setProgress(progress);
                Message message = downloadProgress.obtainMessage();
                message.obj = downloadManager;
                message.setData(bundle);
                // Reuses the same bundle, so the id travels unchanged from poll to poll.
                downloadProgress.sendMessageDelayed(message, 600);
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpa_task);

        // 注册接收alert一程序是否还继续的广播
        IntentFilter intentFilter = new IntentFilter();
        // Custom action name; the receiver is unregistered in onDestroy.
        intentFilter.addAction("show_tomast");
        tomastReceiver = new TomastReceiver();
        registerReceiver(tomastReceiver, intentFilter);

        // 初始化安装进度条
        number_progress_bar = (NumberProgressBar) findViewById(R.id.number_progress_bar);

        // 停止安装状态是否继续
        Message msg = handler.obtainMessage();
        // The stop flag is set before the message is sent, so the handler sees the stopped state
        // when it handles what=1.
        msg.what = 1;
        handler.setIsStop(true);
        handler.sendMessage(msg);

        // 取得上一个页面传递过来的对象
        cpaTask = getIntent().getParcelableExtra(CPA);
        top_menu = (TextView) findViewById(R.id.top_menu);
        TextView top_more = (TextView) findViewById(R.id.top_more);
        TextView top_title = (TextView) findViewById(R.id.top_title);
        TextView task_name = (TextView) findViewById(R.id.task_name);
        TextView task_profit_value = (TextView) findViewById(R.id.task_profit_value);
        TextView task_size_value = (TextView) findViewById(R.id.task_size_value);
        TextView describe_value = (TextView) findViewById(R.id.describe_value);
        TextView step_describe_title = (TextView) findViewById(R.id.step_describe_title);
        View line3 = findViewById(R.id.line3);
        TextView step_describe_value = (TextView) findViewById(R.id.step_describe_value);
        TextView app_image_title = (TextView) findViewById(R.id.app_image_title);
        app_download = (TextView) findViewById(R.id.app_download);
        ImageView iv_task_img = (ImageView) findViewById(R.id.iv_task_img);
        LinearLayout app_image_list_value = (LinearLayout) findViewById(R.id.app_image_list_value);

        top_title.setText(R.string.cpa_task_title);
        top_menu.setText("         ");
        top_more.setText(null);

        RequestCreator creator;
        Transformation transformation = ImageUtils.getTransformationPicasso();
        // A blank icon url loads the local placeholder instead, with the same transformation, so
        // both branches render alike.
        if (CommonString.isBlank(cpaTask.getIcon())) {
            creator = Picasso.with(this).load(R.drawable.ad_img);
            creator.noFade();
            creator.transform(transformation).placeholder(R.drawable.ad_img).error(R.drawable.ad_img).into(iv_task_img, null);
        } else {
            creator = Picasso.with(this).load(cpaTask.getIcon());
            creator.noFade();
            creator.transform(transformation).placeholder(R.drawable.ad_img).error(R.drawable.ad_img).into(iv_task_img, null);
        }
        task_name.setText(cpaTask.getName());
        task_profit_value.setText(
                new StringBuilder()
                        .append(getString(R.string.add))
                        .append(cpaTask.getPrice())
                        .append(getString(R.string.CNY))
                        .toString());
        // Apache's formatter rounds down to whole units, e.g. 15,000,000 bytes shows as "14 MB".
        task_size_value.setText(FileUtils.byteCountToDisplaySize(cpaTask.getApkSize()));
        describe_value.setText(cpaTask.getTaskSteps());
        // The step section is hidden, so the screenshot title is re-anchored below the description
        // to close the gap it leaves.
        step_describe_title.setVisibility(View.GONE);
        line3.setVisibility(View.GONE);
        step_describe_value.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) app_image_title.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, describe_value.getId());
        app_image_title.setLayoutParams(layoutParams);
        ImageView imageView;


        // Only non-blank picture urls are kept, in order pic1 to pic4, so the list holds 0 to 4
        // entries.
        bannerList = new ArrayList<String>();
        String app1 = cpaTask.getPic1();
        String app2 = cpaTask.getPic2();
        String app3 = cpaTask.getPic3();
        String app4 = cpaTask.getPic4();
        if (!CommonString.isBlank(app1))
            bannerList.add(app1);
        if (!CommonString.isBlank(app2))
            bannerList.add(app2);
        if (!CommonString.isBlank(app3))
            bannerList.add(app3);
        if (!CommonString.isBlank(app4))
            bannerList.add(app4);
        int size = bannerList.size();

        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();

        // PX units return the value unchanged (280 × 498 px), while the 15 dp margin scales with
        // density, e.g. 30 px at density 2.
        int image_width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 280, dm);
        int image_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 498, dm);
        int margin_left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm);
        // A single LayoutParams object is shared by every screenshot view.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(image_width, image_height);
        lp.setMargins(margin_left, 0, 0, 0);
        String url;
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                url = bannerList.get(i);
                imageView = new ImageView(this);
                // The tag records the screenshot's index in bannerList.
                imageView.setTag(i);
                imageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        zoomImageFromThumb((ImageView) view);
                    }
                });
                // No placeholder is set, so a view stays blank until its image arrives.
                Picasso.with(this).load(url).into(imageView, null);
                imageView.setLayoutParams(lp);
                app_image_list_value.addView(imageView);
            }
        }


        app_download.setOnClickListener(this);
        initData();
        initViewListener();

        // apk的地址
        this.url = cpaTask.getApkUrl();
    }

    /* 初始化数据 */
    public void initData() {
        // Turns off automatic activity timing; onResume and onPause report this page by hand using
        // TAG.
        com.umeng.analytics.MobclickAgent.openActivityDurationTrack(false);

    }

    /* 初始化监听器 */
    public void initViewListener() {
        top_menu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_download:
                // The button is disabled at once so repeated taps cannot enqueue the same APK
                // twice; nothing in this class enables it again.
                app_download.setText(R.string.cpa_download_going);
                app_download.setClickable(false);
                ToastUtil.getInstance().showToast(this, R.string.cpa_download_going);

                Context context = this;
                File file = null;
                //先检查本地文件是否已经存在
                boolean checkLastStatus = true;
                // checkLastStatus true means a new download is needed; checkAndDownload false
                // means install has already been started and nothing else should happen.
                boolean checkAndDownload = true;
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Uri apkUri = Uri.parse(url);
                String filename = FilenameUtils.getName(url);
                // getExternalFilesDir may return null when external storage is unavailable; the
                // resulting NullPointerException switches to the storage root instead.
                try {
                    file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + filename);
                } catch (NullPointerException e) {
                    file = new File(Environment.getExternalStorageDirectory() + File.separator + filename);
                    e.printStackTrace();
                }

                //如果本地文件已下载或已下载过，并id此时还有效
                long lastDownloadId = MyApp.getInstance().getPrefs().getLong(url, 0L);
                // The earlier download is only checked when the file exists and a saved id exists;
                // otherwise the defaults lead to a new download.
                if (file.exists() && lastDownloadId != 0) {
                    // 从DownloadManager 查询下载状态
                    DownloadManager.Query query = new DownloadManager.Query().setFilterById(lastDownloadId);
                    Cursor c = downloadManager.query(query);
                    // A null cursor or no row means DownloadManager no longer knows the id, so
                    // only the file's checksum can decide.
                    if (c != null && c.moveToFirst()) {
                        int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        //检查下载是否失败
                        if (status == DownloadManager.STATUS_FAILED) {
                            //检查到下载是失败的
                            downloadManager.remove(lastDownloadId);
                            //删除本地文件
                            if (file.exists()) {
                                file.delete();
                                checkLastStatus = true;
                            }
                        } else if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            //下载已完成，检查安装包完整性
                            if (checkCRC32(file, true, cpaTask)) {
                                // checkCRC32 returns true on a mismatch and has then deleted the
                                // file; this second call runs on the deleted file and so returns
                                // the passed-in true.
                                checkLastStatus = checkCRC32(file, true, cpaTask);
                            } else {
                                //安装包完整，直接安装
                                checkAndDownload = false;
                                // Checksum matched: install straight away and skip both branches
                                // below.
                                checkLastStatus = false;
                                handler.setIsStop(false);
                                sendInstallAndCheck(context, file);
                            }
                        } else {
                            //其他状态，检查CRC32
                            checkLastStatus = checkCRC32(file, true, cpaTask);
                        }
                    } else {
                        //没有找到下载id，可能被第三方清理掉导致下载数据丢失
                        checkLastStatus = checkCRC32(file, true, cpaTask);
                    }
                }
                if (checkAndDownload) {
                    // In the else branch the file exists and passed the checksum, so it is
                    // installed without downloading.
                    if (checkLastStatus) {
                        //重新下载
                        DownloadManager.Request request = new DownloadManager.Request(apkUri);
                        // Saves into the same path that was checked above, so the next tap finds
                        // the file.
                        request.setDestinationUri(Uri.fromFile(file));
                        //去掉bu停止安装状态
                        handler.setIsStop(false);
                        // Both preference entries are written after enqueue because both need the
                        // new id, e.g. id 42 stores url→42 and "file42"→the absolute path.
                        long downloadId = downloadManager.enqueue(request);
                        //保存newId
                        MyApp.getInstance().putLong(url, downloadId);
                        MyApp.getInstance().putString("file" + downloadId, file.getAbsolutePath());

                        //启动进度条状态显示
                        Message msg2 = downloadProgress.obtainMessage();
                        // Starts the polling loop in downloadProgress with the new id.
                        msg2.obj = downloadManager;
                        Bundle bundle = new Bundle();
                        bundle.putLong(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId);
                        msg2.setData(bundle);
                        downloadProgress.sendMessage(msg2);
                    } else {
                        //发送安装和检查的服务
                        //去掉停止安装状态
                        handler.setIsStop(false);
                        sendInstallAndCheck(context, file);
                    }

                }
                break;
            // The top menu leads to the same cancel dialog as the back key.
            case R.id.top_menu:
                getCancelDialog();
                break;
        }
    }

    /**
     * Static so other classes can call it; it always passes the static cpaTask, the task of the
     * most recently created page.
     */
    public static void sendInstallAndCheck(Context context, File file) {

        //调用系统安装程序安装应用
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        // This MIME type makes the system package installer handle the intent.
        installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // The context may not be an activity, and starting an activity from such a context
        // requires a new task.
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(installIntent);

        //发送开启服务的消息
        goCheckService(context, cpaTask, handler);
    }

    /**
     * Hands the task to the handler as a what=2 message with context in obj, an end time one hour
     * ahead and a polling delay from preferences.
     */
    public static void goCheckService(Context context, CPATaskViewIn task, LauncherServiceHandler handler) {

        //发送开启服务的消息
        Message msg2 = handler.obtainMessage();
        msg2.obj = context;
        Bundle bundle = new Bundle();
        bundle.putParcelable("cpa_task", task);
        // 1000 * 60 * 60 = 3,600,000 ms, one hour after now.
        bundle.putLong("end_time", System.currentTimeMillis() + 1000 * 60 * 60);
        // 这里获取配置文件中的轮询时间

        long data = MyApp.getInstance().getPrefs().getLong("cpaTime", 0);
        // The preference is in seconds, e.g. cpaTime 30 gives 30,000 ms; if it was never saved,
        // the delay is 0.
        long expires_timeout = data * 1000;
        bundle.putLong("cpa_delayed", expires_timeout);
        msg2.setData(bundle);
        msg2.what = 2;
        handler.sendMessage(msg2);
    }


    /**
     * 获取当前dialog
     */
    private void getCancelDialog() {
        // The dialog comes from getInstance, so the task and url are set again before each show.
        CPATaskCancelDialogFragment instance = CPATaskCancelDialogFragment.getInstance();
        instance.setCurrentTask(cpaTask);
        instance.setTaskUrl(url);
        // Guards against showing it twice when back and the menu are pressed close together.
        if (!instance.isAdded()) {
            instance.show(getSupportFragmentManager(), "CPA_Cancel");
        }
    }

    /**
     * 检查安装包完整性
     */
    private static boolean checkCRC32(File file, boolean checkLastStatus, CPATaskViewIn task) {

        // Returns true when the file's CRC32 differs from the task's and deletes the file; returns
        // false when they match.
        try {
            long checksum = FileUtils.checksumCRC32(file);
            long v = task.getCrc32();
            // Boxing and compareTo amount to an equality test on the two long values.
            Long aLong = new Long(checksum);
            Long aLong1 = new Long(v);
            if (aLong.compareTo(aLong1) != 0) {
                checkLastStatus = true;
                //校验码不同，删除文件
                if (file.exists()) {
                    file.delete();
                }
            } else {
                checkLastStatus = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On an IOException, such as a missing file, the caller's flag comes back unchanged; every
        // call here passes true.
        return checkLastStatus;
    }

    @Override
    public void onPause() {
        // Paired with onPageStart in onResume so the analytics page time covers only the visible
        // period.
        com.umeng.analytics.MobclickAgent.onPageEnd(TAG);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart(TAG);
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // Back is consumed and opens the cancel dialog, so the page is never closed directly by
        // this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getCancelDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Holds the zoom animation that is running, or null; it lets a new tap cancel the running one.
     */
    Animator mCurrentAnimator;
    /**
     * Length in milliseconds of both zoom animations.
     */
    int mShortAnimationDuration;
    /**
     * Animates the full-size view from the tapped thumbnail's bounds to the bounds of the
     * container view, then reverses on tap.
     */
    final void zoomImageFromThumb(final ImageView thumbView) {
        // Cancelling first stops two animations from driving the same view at once.
        if (mCurrentAnimator != null) {
            mCurrentAnimator.cancel();
        }

        final ImageView expandedImageView = (ImageView) findViewById(R.id.expanded_image);
        expandedImageView.setImageDrawable(thumbView.getDrawable());

        final Rect startBounds = new Rect();
        final Rect finalBounds = new Rect();
        final Point globalOffset = new Point();

        // Both rectangles are shifted by the container's offset so they share one origin, the
        // container's top-left corner.
        thumbView.getGlobalVisibleRect(startBounds);
        findViewById(R.id.container).getGlobalVisibleRect(finalBounds, globalOffset);
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        finalBounds.offset(-globalOffset.x, -globalOffset.y);

        float startScale;
        // Expands the start rectangle along one axis to match the final aspect ratio, so scaling
        // stays uniform. E.g. a 280×498 thumb and a 1080×1700 container: 0.635 > 0.562, so
        // startScale = 498/1700 ≈ 0.293, startWidth ≈ 316, and about 18 px is added on each side.
        if ((float) finalBounds.width() / finalBounds.height() > (float) startBounds.width() / startBounds.height()) {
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

        // Hiding the thumbnail makes it look as if the thumbnail itself grows.
        thumbView.setAlpha(0f);
        expandedImageView.setVisibility(View.VISIBLE);

        // Set the pivot point for SCALE_X and SCALE_Y transformations
        // to the top-left corner of the zoomed-in view (the default
        // is the center of the view).

        final float startScaleFinal = startScale;
        // With the pivot at the top-left, X and Y place the scaled view's corner exactly on
        // startBounds.
        expandedImageView.setPivotX(0f);
        expandedImageView.setPivotY(0f);

        AnimatorSet set = new AnimatorSet();
        set
                .play(ObjectAnimator.ofFloat(expandedImageView, View.X,
                        startBounds.left, finalBounds.left))
                .with(ObjectAnimator.ofFloat(expandedImageView, View.Y,
                        startBounds.top, finalBounds.top))
                .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_X,
                        startScaleFinal, 1f))
                .with(ObjectAnimator.ofFloat(expandedImageView,
                        View.SCALE_Y, startScaleFinal, 1f));
        set.setDuration(mShortAnimationDuration);
        set.setInterpolator(new DecelerateInterpolator());
        // Clears the field on end or cancel so the next tap does not cancel an animation that has
        // already finished.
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
        // Stored after start so that a tap on the expanded image can cancel it mid-way.
        mCurrentAnimator = set;

        expandedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurrentAnimator != null) {
                    mCurrentAnimator.cancel();
                }
                AnimatorSet set = new AnimatorSet();
                // The one-value form animates from the current values back to the captured
                // startBounds and startScaleFinal, so it also works mid-zoom.
                set.play(ObjectAnimator.ofFloat(expandedImageView, View.X, startBounds.left))
                        .with(ObjectAnimator.ofFloat(expandedImageView,
                                View.Y, startBounds.top))
                        .with(ObjectAnimator.ofFloat(expandedImageView,
                                View.SCALE_X, startScaleFinal))
                        .with(ObjectAnimator.ofFloat(expandedImageView,
                                View.SCALE_Y, startScaleFinal));
                set.setDuration(mShortAnimationDuration);
                set.setInterpolator(new DecelerateInterpolator());
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The thumbnail is restored and the full-size view hidden whether the
                        // shrink ends or is cancelled.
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

    /**
     * 获取下载进度等
     *
     * @param downloadId 下载id
     * @param dm         下载管理器
     * @return 返回下载进度
     */
    public int getProgressPercentage(long downloadId, DownloadManager dm) {
        // Returns 0 to 100, or 0 on any failure, since every exception is caught.
        int progress = 0;
        int downloadedByte = 0;
        int totalByte = 0;
        Cursor cursor = null;
        try {
            //通过id返回下载的cursor
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
            // A null cursor throws here; the exception is caught and 0 is returned.
            cursor = dm.query(query);
            //通过游标获取下载进度等
            if (cursor.moveToFirst()) {
                // Byte counts are cut to int, so the percentage holds only for files under about 2
                // GB.
                downloadedByte = Long.valueOf(cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))).intValue();
                totalByte = Long.valueOf(cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))).intValue();
            }
            // While the total is still 0 the division throws and 0 is returned; e.g. 5,242,880 of
            // 10,485,760 bytes gives 50.
            progress = (int) (downloadedByte * 100L / totalByte);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the cursor is released on every path.
            if (cursor != null)
                cursor.close();
        }
        return progress;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending poll so downloadProgress stops calling into the destroyed page.
        downloadProgress.removeCallbacksAndMessages(null);
        // Unregisters the receiver registered in onCreate.
        if (tomastReceiver != null) {
            unregisterReceiver(tomastReceiver);
        }

    }
}
