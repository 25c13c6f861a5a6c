/*
 * Singleton facade that forwards Activity lifecycle, exit and music queries to the basic adapter
 * chosen by YgChannelAdapterFactory, alongside analytics and attached-module calls. getInstance
 * registers the singleton with YgInstanceManage. destroy tears down the channel and registered
 * instances, then clears the reference so a later getInstance builds a fresh one. onResume records
 * the current Activity for getCurrentActivity. When no adapter exists, exitGame falls back to the
 * built-in GameExitUtil confirmation dialog.
 */
package com.drateno.sdk.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.drateno.attach.utils.Drateno4AttachUtils;
import com.drateno.sdk.game.basic.YgBasicAdapterBase;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;
import com.drateno.sdk.game.instance.manage.YgIinstanceManage;
import com.drateno.sdk.game.instance.manage.YgInstanceManage;
import com.drateno.sdk.game.umeng.YgAnalytics;

/**
 * 管理游戏退出、注销、恢复
 *
 */
public class Drateno4GameBasic implements YgIinstanceManage
{
	private static String TAG = "Yodo14GameBasic";
	
	/**
	 * Cleared by destroy and destroyInstance; isDestroyed reports true while it is null.
	 */
	private static Drateno4GameBasic instance;
	/**
	 * This initialiser builds YgStartMusicUtil, whose constructor reads the saved music flag
	 * through Drateno4GameApplication.getContext() when the singleton is first created.
	 */
	private YgStartMusicUtil mStartMusicUtil = new YgStartMusicUtil();
	private String mMainActivityName;
	/**
	 * Handler on the main looper; Drateno4GameCommunity posts its adapter calls through it so they
	 * run on the UI thread.
	 */
	private Handler mMainHandler = new Handler(Looper.getMainLooper());
	private Activity currentActivity;

	/**
	 * 获取游戏Basic单例
	 * @return
	 */
	public static Drateno4GameBasic getInstance()
	{
		// Lazily created on first call and registered with YgInstanceManage under this class's
		// name.
		if (instance == null)
		{
			instance = new Drateno4GameBasic();
			YgInstanceManage.getInstance().addManage(Drateno4GameBasic.class.getName(), instance);
		}
		return instance;
	}
	
	protected static boolean isDestroyed()
	{
		return instance == null;
	}
	
	private Drateno4GameBasic()
	{
	}
	
	public Handler getMainHandler()
	{
		return mMainHandler;
	}
	
	public Context getContext()
	{
		return Drateno4GameApplication.getContext();
	}
	
	/**
	 * 设置主 activity 名称
	 * @param name 一般为Activity类名，如：YourActivity.class.getName()
	 */
	public void setMainActivityName(String name)
	{
		mMainActivityName = name;
	}
	
	public String getMainActivityName()
	{
		return mMainActivityName;
	}
	
	private void preDestroy()
	{
		
	}
	
	/**
	 * 游戏退出内存时，销毁单例时使用
	 */
	public void destroy()
	{
		preDestroy();
		// The channel is torn down before the registered instances, and the static reference is
		// cleared last, so getInstance afterwards creates a new singleton.
		YgChannelAdapterFactory.getInstance().destroyChannel();
		
		YgInstanceManage.getInstance().destroyInstance();
		
		instance = null;
	}
	
	/**
	 * 对应Activity的onResume方法
	 * @param activity
	 */
	public void onResume(Activity activity)
	{  
		// Stored first so that getCurrentActivity, which Drateno4GameCommunity.getInstance uses to
		// read feature flags, sees the newest Activity.
		currentActivity = activity;
		
		YgAnalytics.onResume(activity);
		
		YgBasicAdapterBase adapter = YgChannelAdapterFactory.getInstance().getBasicAdapter(activity);
		if (adapter != null)
		{
			adapter.onResume(activity);
		}
		else
		{
			Log.i(TAG, "basicAdapter is null");
		}
		
		Drateno4AttachUtils.onResume(activity);
	}
	
	public Activity getCurrentActivity()
	{
		return this.currentActivity;
	}
	/**
	 * 对应Activity的onPause方法
	 * @param activity
	 */
	public void onPause(Activity activity)
	{
		YgAnalytics.onPause(activity);
		
		// Unlike onResume, the adapter is skipped once YgInstanceManage reports the SDK destroyed,
		// while the analytics and attach pause calls still run.
		if (!YgInstanceManage.isSdkDestroyed)
		{
			YgBasicAdapterBase adapter = YgChannelAdapterFactory.getInstance().getBasicAdapter(activity);
			if (adapter != null)
			{
				adapter.onPause();
			}
		}
		
		Drateno4AttachUtils.onPause(activity);
	}
	
	/**
	 * 游戏退出接口，并提供了一个回调{@link Drateno4GameExitListener}，退出游戏时，如果渠道支持退出，则会回调 onGameExit 方法，
	 * 如果渠道不支持退出，则游戏会自动展现默认退出对话框，并在对话框回调 onGameExit方法
	 * @param activity
	 * @param listener
	 */
	public void exitGame(final Activity activity, final Drateno4GameExitListener listener)
	{
		// The adapter lookup, the adapter's exit flow and the fallback dialog all run on the UI
		// thread, so callers need not be on it.
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				YgBasicAdapterBase adapter = YgChannelAdapterFactory.getInstance().getBasicAdapter(activity);
				// Wraps the caller's listener: when the player confirms (playerAction true) the
				// SDK is destroyed first and then the caller is told; a decline only notifies the
				// caller.
				Drateno4GameExitListener exitListener = new Drateno4GameExitListener() {
					
					@Override
					public void onGameExit(boolean playerAction) {
						if (playerAction)
						{
							destroy();
						}
						if (listener != null)
						{
							listener.onGameExit(playerAction);
						}
					}
				};
				if (adapter != null)
				{
					adapter.exitGame(activity, exitListener);
				}
				else
				{
					// Null title and message make the dialog use its default texts.
					GameExitUtil.showExitConfirm(activity, null, null, exitListener);
				}
			}
		});
	}
	
	/**
	 * 设置音乐是否开启，以便游戏持久化
	 * @param availability
	 */
	public void setMusicAvailability(boolean availability)
	{
		mStartMusicUtil.setMusicAvailability(availability);
	}
	
	/**
	 * 音乐是否可用
	 * @param activity
	 * @return
	 */
	public boolean isMusicAvailable(Activity activity)
	{
		YgBasicAdapterBase adapter = YgChannelAdapterFactory.getInstance().getBasicAdapter(activity);
		if (adapter != null)
		{
			return adapter.isMusic();
		}
		return false;
	}
	
	@Deprecated
	public String getChannelName(Context context)
	{
		return getPayChannelName(context);
	}
	
	/**
	 * 获取支付渠道名称
	 * @param context
	 * @return 返回渠道名称
	 */
	public String getPayChannelName(Context context)
	{
		return YgChannelAdapterFactory.getInstance().getMatchPayChannelName(context);
	}
	
	/**
	 * 获取发布渠道名称
	 * @param context
	 * @return 返回渠道名称
	 */
	public String getPublishChannelName(Context context)
	{
		return YgBuild.getPublishChannelName(context);
	}
	
	public YgBasicAdapterBase getCurBasicAdapter(Context context)
	{
		return YgChannelAdapterFactory.getInstance().getBasicAdapter(context);
	}
	
	@Override
	public void destroyInstance() {
		// Clears only the static reference; unlike destroy it leaves the channel and
		// YgInstanceManage untouched.
		instance = null;
	}
    
	public interface Drateno4GameExitListener
	{
		void onGameExit(boolean playerAction);
	}
	
	public static class GameExitUtil
	{
		private static final String EXIT_GAME_TITLE_TEXT_DEFAULT 				= "游戏退出";
		private static final String EXIT_GAME_MESSAGE_TEXT_DEFAULT 			= "你确定退出游戏吗？";
		private static final String EXIT_GAME_POSITIVE_BUTTON_TEXT_DEFAULT 	= "退出";
		private static final String EXIT_GAME_NEGATIVE_BUTTON_TEXT_DEFAULT 	= "返回";
		
		public static void showExitConfirm(Activity activity, String title,
				String message, final Drateno4GameExitListener listener)
		{
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			//设置布局
			if ((title == null || title.length() == 0) &&
					(message == null || message.length() == 0))
			{
				//如果title和message都为空,就使用默认值
				dialog.setTitle(EXIT_GAME_TITLE_TEXT_DEFAULT);
				// The defaults replace both texts only when both are null or empty; if just one is
				// given, both are set exactly as passed.
				dialog.setMessage(EXIT_GAME_MESSAGE_TEXT_DEFAULT);
			}
			else{
				dialog.setTitle(title);
				dialog.setMessage(message);
			}		
			dialog.setPositiveButton(EXIT_GAME_POSITIVE_BUTTON_TEXT_DEFAULT, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (listener != null)
					{
						listener.onGameExit(true);
					}
				}
			});
			dialog.setNegativeButton(EXIT_GAME_NEGATIVE_BUTTON_TEXT_DEFAULT, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (listener != null)
					{
						listener.onGameExit(false);
					}
				}
			});
			// Cancelling the dialog counts as declining, so the listener gets false, just as with
			// the negative button.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					if (listener != null)
					{
						listener.onGameExit(false);
					}
				}
			});
			
			dialog.show();
		}	
	}

}
