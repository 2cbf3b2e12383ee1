/*
 * Full-screen lock screen that shows a task image with left and right slide reward amounts, a
 * clock and the StarLockView control. onCreate reads the cached task JSON from per-user
 * preferences. With data, loadTasks parses it, builds cumulative weight lists, picks a task by a
 * weighted random draw, then picks the right-slide amount the same way from that task's rules and
 * passes both to showReward. Without data, a fallback image is shown and a task list request is
 * sent, subject to a five-minute gap measured from MyApp.time. Vertical flings clear the weight
 * lists with resetCounters and step to the next task. The window shows over the keyguard, BACK and
 * HOME are consumed, and the clock's listeners are removed when the window detaches.
 */
package com.welrolin.lockscreen.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request.Method;
import com.welrolin.R;
import com.welrolin.common.MyApp;
import com.welrolin.common.https.json.ADObjectJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.MessageJsonSp;
import com.welrolin.lockscreen.ClockTicker;
import com.welrolin.lockscreen.model.LockTask;
import com.welrolin.lockscreen.model.LockTaskListJson;
import com.welrolin.lockscreen.model.RightSildeRewardMap;
import com.welrolin.lockscreen.view.StarLockView;
import com.squareup.picasso.Picasso;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class LockScreenActivity extends LockBaseActivity implements GestureDetector.OnGestureListener, ViewSwitcher.ViewFactory {

	private FrameLayout backgroundLayout;
	private ImageView flashImage;
	
	int slideCount = 0;
	int rewardMode = 2;
	/** 右划奖励权重累加值 **/
	private List<Integer> rewardWeights = new ArrayList<Integer>();
	/**
	 * Parallel to rewardWeights: the amount at index i is the one chosen when findRewardIndex
	 * returns i.
	 */
	private List<BigDecimal> rewardAmounts = new ArrayList<BigDecimal>();
	/** 任务广告id **/
	public List<Long> rewardIds = new ArrayList<Long>();
	/** 任务权重累加值 **/
	private List<Integer> taskWeightSums = new ArrayList<Integer>();
	/** 任务权重总和 **/
	private int taskWeightTotal = 0;
	/**
	 * Sum of the scaled right-slide probabilities for currentTask; it equals the last entry of
	 * rewardWeights, and zero means no reward is drawn.
	 */
	private int rewardWeightTotal = 0;
	/** 左划、右划解锁事件的编号 (unlockEventGetReward 的 event 参数) **/
	final int leftRewardId = 1;
	final int rightRewardId = 2;
	/** 左划金额 **/
	TextView leftRewardText;
	/** 右划金额 **/
	TextView rightRewardText;

	/**
	 * Per-user preferences obtained from MessageJsonSp with the stored user id; the cached task
	 * list is read from the taskList key.
	 */
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;

	private ImageSwitcher imageSwitcher;
	private StarLockView starLockView;

	/** 当前任务 **/
	LockTask currentTask;
	/** 任务列表 **/
	List<LockTask> taskList;

	/** Ontouch gesture detector Object **/
	private GestureDetector gestureDetector;
	/** 任务Json串，包含图片地址、信息展示 **/
	private String taskListJson;

	/** Current Window **/
	Window window = null;
	/** 当前任务的索引（处理上下滑动） **/
	private int taskIndex = 0;
	float touchDownX = 0, touchDownY = 0, touchUpX = 0, touchUpY = 0;

	/**
	 * Handed to starLockView in onCreate, so the view can send messages back to this activity
	 * through LockScreenResultCallback.
	 */
	private Handler mainHandler = new Handler(new LockScreenResultCallback(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title request just above takes effect only because it precedes this call;
		// requesting a window feature after the content is set throws AndroidRuntimeException.
		setContentView(R.layout.lock_screen);
		MyApp.isLockScreenRun = true;
		MyApp.incomingFlag = false;
		// 实例化手势识别器对象
		gestureDetector = new GestureDetector(this);			
		// 获取缓存数据
		String userId = String.valueOf(UserUtil.getUserInfoFromDisk(MyApp.getInstance(), "MyFragment")
		        .getUserId());
		preferences = MessageJsonSp.getInstance().getContextAndUserId(getApplicationContext(), userId);
		preferencesEditor = preferences.edit();
		// 获取任务列表数据 
		taskListJson = preferences.getString("taskList", "");
		flashImage = (ImageView) findViewById(R.id.imageViewFlash);
		imageSwitcher = (ImageSwitcher) findViewById(R.id.imageSwitcher);
		// The factory must be set before showReward runs, because showReward loads into
		// imageSwitcher.getCurrentView().
		imageSwitcher.setFactory(this);
		// 中央红包
		starLockView = (StarLockView) findViewById(R.id.FxView);
		// 背景图片布局
		backgroundLayout = (FrameLayout) findViewById(R.id.backAll);
		// 左侧金额展示
		leftRewardText = starLockView.shareText;
		leftRewardText.setTextSize(14);
		leftRewardText.setGravity(Gravity.CENTER);
		// 右侧金额展示 UnlockText
		rightRewardText = starLockView.unlockText;
		rightRewardText.setTextSize(14);
		rightRewardText.setGravity(Gravity.CENTER);
		// 加载任务展示
		if (taskListJson == null || taskListJson.equals("")) {
				// With no cached list, the fallback image and empty amounts are shown first. A
				// server request follows only when MyApp.time is null or minutesBetween reports at
				// least 5, and in the second case MyApp.time is cleared.
				showReward("", "", "");
				if (MyApp.time == null) {
					requestTaskList();
				} else if (minutesBetween(MyApp.time, nowString()) >= 5) {
					requestTaskList();
					MyApp.time = null;
				}
		} else {
			// Passing false selects a task by weighted random draw rather than stepping through
			// the list.
			loadTasks(taskListJson, false);
		}

		// 时钟布局
		lockScreenClock = new ClockTicker(this, getApplicationContext());
		
		// 设置主线信息更新
		starLockView.setMainHandler(mainHandler);
	}

	/** clock布局 **/
	public static ClockTicker lockScreenClock;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on both gaining and losing focus; the cast requires imageViewFlash's drawable to be
		// an AnimationDrawable, otherwise it throws ClassCastException.
		if (flashImage != null) {
			((AnimationDrawable) flashImage.getDrawable()).start();
		}
	}

	/**
	 * Warms Picasso's cache by fetching every image URL of every task without displaying them.
	 * Tasks with null or empty URL arrays are skipped, and any exception stops the loop and is
	 * only printed.
	 */
	final class PreloadImagesTask implements Runnable {
		@Override
		public final void run() {
			try {
				for (int i = 0; i < taskList.size(); i++) {
					if (taskList.get(i).getImageUrls() == null || taskList.get(i).getImageUrls().length == 0) {
						continue;
					}
					for (int j = 0; j < taskList.get(i).getImageUrls().length; j++) {
						Picasso.with(getApplicationContext()).load(taskList.get(i).getImageUrls()[j]).fetch();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	Handler rewardHandler = new Handler(new TaskListMessageCallback(this));

	/**
	 * Empties the cumulative weight lists and zeroes the totals. loadTasks appends to these lists,
	 * so this must run before each reload, or new sums would be appended after stale ones.
	 */
	private void resetCounters() {
		rewardWeightTotal = 0;
		taskWeightTotal = 0;
		if (taskWeightSums != null) {
			taskWeightSums.clear();
		}
		if (rewardIds != null) {
			rewardIds.clear();
		}
		if (rewardWeights != null) {
			rewardWeights.clear();
		}
		if (rewardAmounts != null) {
			rewardAmounts.clear();
		}
	}

	private List<RightSildeRewardMap> rightSlideRules;

	/**
	 * 加载所有任务数据
	 * 
	 * @param responseString
	 * @param flag
	 *            判断是上滑下滑切换任务，还是第一次启动
	 */
	private void loadTasks(String responseString, boolean flag) {
		if (responseString != null && !responseString.equals("")) {
			// The lists filled below must start empty (see resetCounters); index i of rewardIds
			// and taskWeightSums then matches index i of taskList.
			taskList = JSON.parseArray(responseString, LockTask.class);
			// 更新锁屏任务权重
			for (int i = 0; i < taskList.size(); i++) {
				rewardIds.add(taskList.get(i).getAdId());
				// 计算权重累加结果
				int tempWeight = Integer.parseInt(CommonString.replaceDotLastString(String
						.valueOf(taskList.get(i).getReleasWeight().doubleValue() * 100)));
				// Each weight is scaled by 100 and must come back from replaceDotLastString as a
				// plain integer string, or Integer.parseInt throws NumberFormatException. If the
				// scaled weights are 30, 50 and 20, taskWeightSums becomes 30, 80, 100 and
				// taskWeightTotal becomes 100.
				if (i == 0) {
					taskWeightSums.add(tempWeight);
				} else {
					taskWeightSums.add(taskWeightSums.get(i - 1) + tempWeight);
				}
				taskWeightTotal += tempWeight;
			}
			// 任务不多时重新请求任务列表
			if (taskList.size() <= 2) {
				if (MyApp.time == null) {
					requestTaskList();
				} else if (minutesBetween(MyApp.time, nowString()) >= 5) {
					requestTaskList();
					MyApp.time = null;
				}
			}
			
			// 下一个任务
			if (flag) {
				// Sequential mode shows the task at taskIndex, then advances the index and wraps
				// after the last task: with 3 tasks, successive calls show 0, 1, 2, 0. taskIndex
				// starts at 0 and the random pick leaves it alone, so the first fling shows task
				// 0.
				if (taskIndex == taskList.size() - 1) {
					currentTask = taskList.get(taskIndex);
					taskIndex = 0;
				} else {
					currentTask = taskList.get(taskIndex);
					taskIndex = taskIndex + 1;
				}
			} else {
				/**
				 * 按权重随机选出一个任务
				 */
				List<Integer> weights = taskWeightSums;
				// Draws a value from 1 to taskWeightTotal; with sums 30, 80, 100, a draw of 45
				// falls in (30, 80] and selects index 1. taskWeightTotal must be positive, because
				// randomInRange passes it to Random.nextInt.
				int currentTaskIndex = findIndexByWeightRatio(weights, 1, taskWeightTotal);
				currentTask = currentTaskIndex >= 0 ? taskList.get(currentTaskIndex) : null;
			}
			// 更新奖励规则
			rightSlideRules = currentTask.getRightSlidePriceRule();
			// rewardAmounts and rewardWeights are built in step, so index i of each describes the
			// same rule.
			for (int i = 0; i < rightSlideRules.size(); i++) {
				rewardAmounts.add(rightSlideRules.get(i).getReward());
				int tempRewardWeight = Integer.parseInt(CommonString.replaceDotLastString(String.valueOf(rightSlideRules.get(i)
						.getProbability().doubleValue() * 100)));
				if (i == 0) {
					rewardWeights.add(tempRewardWeight);
				} else {
					rewardWeights.add(rewardWeights.get(i - 1) + tempRewardWeight);
				}
				rewardWeightTotal += tempRewardWeight;
			}
			// 获取奖励金额
			BigDecimal reward = null;
			String leftSide = "";
			if (currentTask != null) {
				leftSide = currentTask.getLeftPrice().toPlainString();
				// When no rule has a positive probability, no draw is made and the right amount is
				// shown empty.
				int rewardIndex = rewardWeightTotal > 0 ? findRewardIndex(rewardWeights, 1, rewardWeightTotal) : -1;
				reward = rewardIndex >= 0 ? rewardAmounts.get(rewardIndex) : null;
				// 刷新任务展示
				showReward(leftSide, reward != null ? reward.toPlainString() : "",
						currentTask.getImageUrls() != null && currentTask.getImageUrls().length > 0
								? currentTask.getImageUrls()[0] : null);
				// Returning here skips the empty fallback below.
				return;
			}
			showReward("", "", "");
		} else {
			// A null or empty string gets the same fallback display and throttled request as
			// onCreate.
			showReward("", "", "");
			if (MyApp.time == null) {
				requestTaskList();
			} else if (minutesBetween(MyApp.time, nowString()) >= 5) {
				requestTaskList();
				MyApp.time = null;
			}
		}
	}

	// 两个日期相差分钟
	private static int minutesBetween(String startTimeStr, String endTimeStr) {
		// 1、使用parse方法将日期字符串解析为Date对象
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long minutes = 0;// 返回的分钟

		Date startTime;

		// Both strings must match the yyyy-MM-dd HH:mm:ss pattern that nowString produces; a parse
		// failure is swallowed and leaves minutes at 0.
		try {
			startTime = df.parse(startTimeStr);
			Date endTime = df.parse(endTimeStr);

			long diffMillis = endTime.getTime() - startTime.getTime();

			// 格式化
			long day = diffMillis / (24 * 60 * 60 * 1000);
			long hour = (diffMillis / (60 * 60 * 1000) - day * 24);
			// Only the minutes left over after whole days and hours are returned: a gap of 1 h 7
			// min gives day 0, hour 1, minutes 7, and a gap of 26 h 3 min gives 3.
			minutes = ((diffMillis / (60 * 1000)) - day * 24 * 60 - hour * 60);
			System.out.println("" + day + "天" + hour + "小时" + minutes + "分");
		} catch (Exception e) {
			e.getMessage();
		}

		return Long.valueOf(minutes).intValue();
	}
	
	/** 锁屏当前时间 **/
	static String nowString() {
		// 2、使用format方法将Date对象转换为字符串对象
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date date = new Date(System.currentTimeMillis());

		// Uses the same pattern that minutesBetween parses, so values produced here parse back
		// there.
		return df.format(date);
	}
	
	/**
	 * 按任务权重累加值随机选出一个索引，未命中时返回 -1
	 */
	private static int findIndexByWeightRatio(List<Integer> weights, int fromIndex, int toIndex) {
		// The i == 0 test covers (0, weights[0]], and the next branch covers (weights[i-1],
		// weights[i]]. -1 comes back only when no range holds the draw, for example when weights
		// is empty.
		int val = randomInRange(fromIndex, toIndex);
		for (int i = 0; i < weights.size(); i++) {
			if (i == 0) {
				if (val <= weights.get(i)) {
					return i;
				}
			} else if (i != weights.size()) {
				if (val > weights.get(i - 1) && val <= weights.get(i)) {
					return i;
				}
			} else {
				if (val > weights.get(i) && val <= toIndex) {
					return i;
				}
			}
		}
		return -1;

	}

	/**
	 * 按右划奖励权重累加值随机选出一个索引，最后一项兜底，列表为空时返回 -1
	 */
	private static int findRewardIndex(List<Integer> weights, int fromIndex, int toIndex) {
		// With probabilities scaled to 50, 30 and 20, the sums are 50, 80, 100. A draw of 50 gives
		// 0 and 65 gives 1. Because middle ranges use a strict upper bound and the last entry
		// accepts any draw, 80 gives 2.
		int val = randomInRange(fromIndex, toIndex);
		for (int i = 0; i < weights.size(); i++) {
			if (i == 0) {
				if (val <= weights.get(i)) {
					return i;
				}
			} else if (i == weights.size() - 1) {
				if (val > weights.get(i) || val <= toIndex) {
					return i;
				}
			} else if (val > weights.get(i - 1) && val < weights.get(i)) {
				return i;
			}
		}
		return -1;
	}

	/** 生成随机数 **/
	private static int randomInRange(int from, int to) {
		Random rand = new Random();
		// nextInt(to) yields 0 to to-1, and for the from values 0 and 1 used here the modulus by
		// to-from+1 leaves it unchanged. So (1, 100) gives 1 to 100, and (0, n) gives a list index
		// from 0 to n-1. to must be positive, or nextInt throws.
		return rand.nextInt(to) % (to - from + 1) + from;
	}

	/** 展示任务图片和左右划奖励金额 **/
	private void showReward(String left, String right, String imagePath) {
		// With a current task, its first image URL is loaded. Without one, a random lock screen
		// image from the stored ad object is used, or the bundled default when there is none.
		if (currentTask != null) {
			Picasso.with(this).load(imagePath)
					.placeholder(R.drawable.lock_screen_img).error(R.drawable.lock_screen_img)
					.into((ImageView) imageSwitcher.getCurrentView(), null);
		} else {
			ADObjectJson obj = UserUtil.getAdObjectJsonFromDisk(this);
			if (obj != null && obj.getLockScreenImgList() != null && obj.getLockScreenImgList().size() > 0) {
				int index = randomInRange(0, obj.getLockScreenImgList().size());
				Picasso.with(this).load(obj.getLockScreenImgList().get(index))
						.placeholder(R.drawable.lock_screen_img)
						.error(R.drawable.lock_screen_img)
						.into((ImageView) imageSwitcher.getCurrentView(), null);
			} else {
				imageSwitcher.setImageResource(R.drawable.lock_screen_img);
			}

		}
		// The left amount is written only while MyApp.isNetConnect is set; otherwise the left text
		// keeps whatever it showed before.
		if (MyApp.isNetConnect) {
			// 左侧奖励
			if (currentTask != null) {
				// 检测开关
				if (currentTask.getLeftSlideEnable()) {
					// A zero amount written as 0, 0.0 or 0.00 is shown as blank instead of as an
					// amount.
					if (!left.equals("0") && !left.equals("0.0") && !left.equals("0.00")) {
						leftRewardText.setText(left);
					} else {
						leftRewardText.setText("");
					}
				} else {
					leftRewardText.setText("");
				}
			} else {
				leftRewardText.setText("");
			}
		}
		if (currentTask != null) {
			// 检测开关
			if (currentTask.getRightSlideEnable()) {
				if (!right.equals("0") && !right.equals("0.0") && !right.equals("0.00")) {
					rightRewardText.setText(right);
				} else {
					rightRewardText.setText("");
				}
			} else {
				rightRewardText.setText("");
			}
		} else {
			rightRewardText.setText("");
		}
		leftRewardText.setVisibility(View.VISIBLE);
		rightRewardText.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 将事件交给手势识别器处理
		this.gestureDetector.onTouchEvent(event);
		// The detector sees every event first, and its onFling drives task switching; the
		// superclass result is still returned.
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * 
	 * @param e1
	 *            初始触发点的event
	 * @param e2
	 *            最后触发点的MotionEvent
	 * @param velocityX
	 *            X轴上的速度
	 * @param velocityY
	 *            Y轴上的速度
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// 容错率
		final int FLING_MIN_DISTACE = 250;
		// 灵敏度
		final int FLING_MIN_VELOCITY = 100;

		// 横向偏移不超过容错范围且纵向速度足够时才切换任务
		if (!(Math.abs(e1.getRawX() - e2.getRawX()) > FLING_MIN_DISTACE) && !(Math.abs(velocityY) < FLING_MIN_VELOCITY)) {

			// 下划任务
			if ((e2.getRawY() - e1.getRawY()) > 120) {

				// Switching needs a fling with at most 250 px of horizontal travel and at least
				// 100 px/s of vertical speed, then more than 120 px of vertical travel. Both
				// directions call loadTasks with true, so each one advances to the next task and
				// only the animation differs.
				imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_down_in));
				imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_down_out));
				resetCounters();
				// The cached JSON read in onCreate is parsed again only to check that it holds
				// more than one task; with one task nothing reloads, and the reward lists stay
				// cleared.
				if (taskListJson != null && !taskListJson.equals("") && JSON.parseArray(taskListJson, LockTask.class).size() > 1) {
					loadTasks(taskListJson, true);
				}
			}
			// 上划任务
			else if ((e1.getRawY() - e2.getRawY()) > 120) {
				resetCounters();
				imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_in));
				imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_out));
				if (taskListJson != null && !taskListJson.equals("") && JSON.parseArray(taskListJson, LockTask.class).size() > 1) {
					loadTasks(taskListJson, true);
				}
			}

		}
		return true;
	}

	public static void playClickSound(Context context) {
		SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Volume is the music stream's current level divided by its maximum; for example, 7 of 15
		// gives about 0.47.
		float volume = (float) mgr.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ (float) mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int soundId = soundPool.load(context, R.raw.clicksound, 1);
		// 延迟 200 毫秒后播放
		Handler handler = new Handler();
		Runnable runnable = new SoundPlayRunnable(soundPool, soundId, volume);
		// The 200 ms delay gives SoundPool time to load the sample, because load returns before
		// the sample is ready; new Handler() needs a Looper on the calling thread.
		handler.postDelayed(runnable, 200);
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onAttachedToWindow() {
		// Shows the window over the keyguard, turns the screen on and dismisses a non-secure
		// keyguard; the flags are set before super runs.
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		super.onAttachedToWindow();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (event.getKeyCode()) {
		// Returning true consumes the key, so default handling, such as BACK finishing the
		// activity, does not run.
		case KeyEvent.KEYCODE_HOME:
			return true;
		case KeyEvent.KEYCODE_BACK:
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Uses the static lockScreenClock, which holds the clock built by the most recent
		// onCreate; its fields are nulled afterwards, so a repeat call skips unregistering.
		if (LockScreenActivity.lockScreenClock.timeTickReceiver != null) {
			ClockTicker.appContext.unregisterReceiver(LockScreenActivity.lockScreenClock.timeTickReceiver);
		}
		if (LockScreenActivity.lockScreenClock.settingsObserver != null) {
			ClockTicker.appContext.getContentResolver().unregisterContentObserver(
					LockScreenActivity.lockScreenClock.settingsObserver);
		}
		LockScreenActivity.lockScreenClock.settingsObserver = null;
		LockScreenActivity.lockScreenClock.timeTickReceiver = null;
	}

	// 上报解锁事件并领取奖励
	public final void postReward(int type, String price, String img1, String img2) {
		// 接收正常数据回调通知
		TaskListResponseListener mSuccessListener = new TaskListResponseListener(this);

		// 接收异常数据回调通知
		TaskListErrorListener mErrorListener = new TaskListErrorListener(this);

		// The access token is sent as a query parameter, while the reward details go in the POST
		// parameters.
		String url = "https://api.lockscreen.example/api/app/unlockEventGetReward?access_token=" + UserUtil.getToken(this);

		// 添加请求所需要的参数
		HashMap<String, String> params = new HashMap<String, String>();
		// event takes the slide number, 1 or 2 as held in leftRewardId and rightRewardId; the
		// currency sign is stripped so that award carries only the number.
		params.put("event", String.valueOf(type));
		params.put("award", price.replace("￥", ""));
		params.put("lockTaskId", img1);
		params.put("ids", img2);
		// 发送锁屏数据上报请求
		@SuppressWarnings("unchecked")
		GsonRequest dataRequest = new GsonRequest(Method.POST, url,
				LockTaskListJson.class, params, mSuccessListener, mErrorListener);
		// 添加到请求队列
		VolleyManager.getInstance().getRequestQueue().add(dataRequest);

	}

	/**
	 * 请求任务列表
	 */
	private void requestTaskList() {
		// 接收正常数据回调通知
		LockTaskListResponseListener mSuccessListener = new LockTaskListResponseListener(this);

		// 接收异常数据回调通知
		LockTaskErrorListener mErrorListener = new LockTaskErrorListener(this);

		// MyApp.city is appended to the query as given. The response is parsed as LockTaskListJson
		// and passed to LockTaskListResponseListener, or failures go to LockTaskErrorListener.
		String url = "https://api.lockscreen.example/api/app/lockScreenTaskList?access_token="
				+ UserUtil.getToken(MyApp.getInstance()) + "&"
				+ "cityName=" + MyApp.city;

		// 发送任务列表请求
		@SuppressWarnings("unchecked")
		GsonRequest dataRequest = new GsonRequest(Method.GET, url,
				LockTaskListJson.class, null, mSuccessListener, mErrorListener);

		VolleyManager.getInstance().getRequestQueue().add(dataRequest);
	}

	@Override
	public View makeView() {
		// ImageSwitcher calls this for each of its two child views; CENTER_CROP at match-parent
		// size fills the area without distorting the image.
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		return imageView;
	}
}
