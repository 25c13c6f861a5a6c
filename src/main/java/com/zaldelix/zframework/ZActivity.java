/*
 * Base activity hosting one full-screen game view: onCreate puts the subclass's view in a
 * RelativeLayout, keeps the screen on, and the lifecycle, key, sensor, activity-result and
 * saved-state events are forwarded to that view. A static flag permits one main instance per
 * process; an instance created while it is set finishes at once, and destroying the main instance
 * ends the process. Immersive flags are kept in a runnable that is re-run on focus gain, when the
 * system bars reappear and after dialogs close. Creation also warns when the developer setting
 * that destroys activities is on.
 */
package com.zaldelix.zframework;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.drateno.sdk.game.Drateno4GameBasic;
import com.zaldelix.zframework.utils.ZLog;

import java.util.Map;
import java.util.TreeMap;

public abstract class ZActivity extends FragmentActivity implements SensorEventListener, DialogInterface.OnDismissListener {
	private static final String TAG = "ZActivity";
	/**
	 * Shared by all instances: true while a main instance exists; finish and onDestroy of the main
	 * instance clear it.
	 */
	private static boolean main = false;    
    
	/**
	 * Per instance: only the one that passed the guard in onCreate forwards pause, resume and
	 * destroy to its view.
	 */
	private boolean isMainActivity = false;
	public ZView view;
	
	/**
	 * Null until setFullScreen runs on Jelly Bean or later; each user checks it, so older devices
	 * never re-apply flags.
	 */
	private Runnable immersiveRunnable = null;

	@SuppressLint({ "InlinedApi", "NewApi" })
	private void setFullScreen() {
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// Starts from the current visibility so flags already set are kept, then adds full
			// screen; KitKat and later also hide navigation in sticky immersive mode and lay out
			// behind the bars.
			int newUiOptions = getWindow().getDecorView().getSystemUiVisibility();

			newUiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;

			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				newUiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			}

			final int uiFlags = newUiOptions;

			immersiveRunnable = new Runnable() {
				@Override
				public void run() {
					getWindow().getDecorView().setSystemUiVisibility(uiFlags);
				}
			};

			immersiveRunnable.run();
		}
		else {
			// Before Jelly Bean the title bar is removed by a window feature, which must be
			// requested before setContentView; onCreate calls this method before setting content
			// for that reason.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		}
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
        ZLog.i(TAG, "blood-activity");

		// An instance created while the main one exists closes itself and skips all setup, leaving
		// view null.
		if (main) {
		    ZLog.i(TAG, "destroing half-blood-activity");
		    finish();
		    return;
		}
		
		setFullScreen();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Visibility 0 means the system bars were shown again, e.g. after a swipe, so the
			// stored flags are applied again.
			getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
				@Override
				public void onSystemUiVisibilityChange(int visibility) {
					if(visibility == 0 && immersiveRunnable != null)
						immersiveRunnable.run();
				}
			});
		}

		// Runs before main is set, and this dialog gets no dismiss listener.
		tryShowDontKeepActivitiesPopup();
		
		isMainActivity = true;
		
        main = true;
        RelativeLayout mainLayout = new RelativeLayout(this);

		// The subclass builds the view with the layout as context; the view is then added as the
		// layout's child.
		view = createView(mainLayout);
		
		mainLayout.addView(view);
		
		setContentView(mainLayout);

        Window window = getWindow();
        if (window != null) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && immersiveRunnable != null) {
			immersiveRunnable.run();
		}
	}
	
    @Override
    public boolean onSearchRequested()
    {
        return false;
    }

	@Override
	public void onPause() {
		// The view is paused before super and resumed after it, and the SDK singleton receives the
		// same pause and resume.
		if(isMainActivity) {
		    view.onPause();
		}

		super.onPause();

		Drateno4GameBasic.getInstance().onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	
		Drateno4GameBasic.getInstance().onResume(this);

		if(isMainActivity) {
		    view.onResume();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Search and back key-up events are consumed so the framework's default back handling is
		// skipped; back is acted on at key-down instead.
		boolean result = false;
        switch(keyCode) {
        case KeyEvent.KEYCODE_SEARCH: 
        case KeyEvent.KEYCODE_BACK:
            result = true;
            break;
         default:
            result = super.onKeyUp(keyCode, event);
            break;
        };
        
		return result;
	}
	
	abstract protected ZView createView(RelativeLayout mainLayout);
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch(keyCode) {
		// Menu and back go to the view and are consumed, search is swallowed, and other keys fall
		// through to the framework.
		case KeyEvent.KEYCODE_MENU:
			view.onMenuPressed();
			result = true;
			break;
		case KeyEvent.KEYCODE_BACK:
			view.onBackPressed();
			result = true;
			break;
		case KeyEvent.KEYCODE_SEARCH:
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		;

		return result;	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		view.onSensorChanged(event);
	}
	
	@Override
	protected void onDestroy() {
		// Only the main instance clears the flag and tears down the view, and view.onDestroy runs
		// before super.
		if(isMainActivity) {
			main = false;
            
            ZLog.i(TAG, "blood-activity destroyed");
            
            view.onDestroy();
        }
	    super.onDestroy();
        
		if(isMainActivity) {
		    // After super, the SDK singleton and the view's jobs are finished, then finalizers run
		    // and System.exit(0) ends the whole process.
		    Drateno4GameBasic.getInstance().destroy();
		    view.finishJobs();
	        
		    System.runFinalization();
		    System.exit(0);
		}
	}
	
	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
	    // request code 0: video playback
	    if (requestCode == ZVideoPlayer.PLAY_VIDEO_REQUEST) {
	        // Playback completion is reported to native code on the view's event queue; the view
	        // still receives this and every other result below.
	        view.queueEvent(new Runnable() {
                public void run() {
                    ZVideoActivity.nativePlaybackFinished();
                }
            });
	    }
	    view.onActivityResult(requestCode, resultCode, data);
	}

    @Override
    protected void onSaveInstanceState(Bundle outState) {
       // super is not called, so the bundle holds only what the view writes, not the framework's
       // view-hierarchy or fragment state.
       view.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // An empty bundle is not passed on to the view.
        if (!savedInstanceState.isEmpty()) view.restoreState(savedInstanceState);
    }

	@Override
	public void finish() {
		// Clearing the flag here as well as in onDestroy lets a new instance pass the guard once
		// the main one has finished.
		if(isMainActivity) {
		    main = false;
		}
		
	    super.finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);
	}
	
	// DialogInterface.OnDismissListener
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Posted 500 ms later rather than run at once; dialogs from ZActivities register this
		// listener on KitKat and later.
		if(immersiveRunnable != null)
			getWindow().getDecorView().postDelayed(immersiveRunnable, 500);
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	private void tryShowDontKeepActivitiesPopup()
	{
		// Titles and messages use the same language keys; a locale missing from the title map
		// falls back to en, which both maps contain.
		Map<String, String> titleMap = new TreeMap<String, String>();
		titleMap.put("en", "Warning");
		titleMap.put("ru", "Внимание");
		titleMap.put("fr", "Attention ");
		titleMap.put("de", "Warnung");
		titleMap.put("ko", "경고");
		titleMap.put("zh", "警告");
		titleMap.put("ja", "警告");
		titleMap.put("es", "¡Advertencia!");
		titleMap.put("it", "Attenzione");
		titleMap.put("nl", "Let op");
		titleMap.put("br", "Aviso");
		titleMap.put("tr", "Uyarı");
		titleMap.put("he", "אזהרה");
		titleMap.put("ar", "تحذير");

		Map<String, String> messageMap = new TreeMap<String, String>();
		messageMap.put("en", "Please disable the \"Do not keep activities\" option in the device settings (Settings -> Developer options -> Do not keep activities).");
		messageMap.put("ru", "В настройках устройства выключите параметр «Не сохранять операции» (Настройки -> Параметры разработчика -> Не сохранять операции).");
		messageMap.put("fr", "Désactivez l'option \"Ne pas garder les activités\" dans les paramètres de l'appareil (Paramètres -> Options pour les développeurs -> Ne pas conserver activités).");
		messageMap.put("de", "Bitte deaktivieren Sie die \"Aktivitäten nicht beibehalten\"-Option in den Einstellungen des Geräts (Einstellungen -> Entwickleroptionen -> Aktionen nicht speichern).");
		messageMap.put("ko", "장치 설정에서 “액티비티 유지 안함” 옵션을 비활성화시키세요 (설정 -> 개발자 옵션 -> 액티비티 유지 안함)");
		messageMap.put("zh", "请在设备设置里取消“不要保存活动”选项 （设置－＞开发商选项－＞不要保存活动）。");
		messageMap.put("ja", "端末の設定の「アクティビティを保持しない」オプションを無効にしてください (「設定」→「開発者向けオプション」→「アクティビティを保持しない」)。");
		messageMap.put("es", "Deshabilita la opción \"No mantener actividades\" en los ajustes del dispositivo (Ajustes -> Opciones del desarrollo -> Destruir actividades).");
		messageMap.put("it", "Disattiva l'opzione \"Non conservare le attività\" nelle impostazioni del dispositivo (Impostazioni -> Opzioni sviluppatore -> Non conservare attività).");
		messageMap.put("nl", "Schakel de optie 'Activiteiten niet opslaan' uit in de apparaatinstellingen (Instellingen -> Opties voor ontwikkelaars -> Activiteiten niet opslaan).");
		messageMap.put("br", "Desative a opção \"Não manter atividades\" nas configurações do dispositivo (Configurações -> Opções do desenvolvedor -> Não manter atividades).");
		messageMap.put("tr", "Cihaz ayarlarında (Ayarlar -> Geliştirici seçenekleri -> Etkinlikleri saklama) \"Etkinlikleri saklama\" seçeneğini lütfen devre dışı bırakın.");
		messageMap.put("he", "בטל את האפשרות \"אל תשמור פעילויות\" בהגדרות המכשיר (הגדרות > אפשרויות מפתח > אל תשמור פעילויות).");
		messageMap.put("ar", "الرجاء تعطيل الخيار \"عدم الاحتفاظ بالأنشطة\" في إعدادات الجهاز (الإعدادات -> خيارات المطور -> عدم الاحتفاظ بالأنشطة).");

		String locale = ZSystemInfo.getLocaleStatic();
		if(!titleMap.containsKey(locale)) {
			locale = "en";
		}

		int dontKeepActivities;
		// Reads the always-finish-activities setting from Global on Jelly Bean MR1 and later and
		// from System before; a missing value counts as 0, meaning off.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			dontKeepActivities = Settings.Global.getInt(getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0);
		} else {
			dontKeepActivities = Settings.System.getInt(getContentResolver(), Settings.System.ALWAYS_FINISH_ACTIVITIES, 0);
		}

		// Any non-zero value shows the localized warning with a button that only closes it.
		if (dontKeepActivities != 0) {
			new AlertDialog.Builder(this)
					.setTitle(titleMap.get(locale))
					.setMessage(messageMap.get(locale))
					.setNeutralButton("Ok", null)
					.show();
		}
	}
}
