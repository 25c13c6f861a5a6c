/*
 * Contract for a channel's basic services: init, exit handling, the onResume/onPause/destroy
 * lifecycle hooks and the isMusic flag. YgBasicAdapterBase provides defaults for all of these
 * except isMusic.
 */
package com.drateno.sdk.game.basic;

import android.app.Activity;
import android.content.Context;

import com.drateno.sdk.game.Drateno4GameBasic;

public interface YgIBasicAdapter {

    /**
     * 渠道基础服务的初始化
     *
     * @param context 上下文环境
     */
    public abstract void init(Context context);

    /**
     * 退出游戏时调用的方法
     *
     * @param activity 上下文环境
     * @param listener 退出时调用的回调函数
     */
    public void exitGame(Activity activity, final Drateno4GameBasic.Drateno4GameExitListener listener);


    public abstract void onResume(Activity activity);

    public abstract void onPause();

    public abstract void destroy();

    public abstract boolean isMusic();

}
