/*
 * Builds the default full-screen splash bitmap: a radial gradient between two fixed colours, with
 * the drateno_logo drawable centred on top.
 */
package com.drateno.sdk.game;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;

import com.lorbeto.share.android.utils.RR;

/**
 * SDK工具扩展
 */
public class Drateno4GameUtils {
	
	public static final Bitmap createYodo1Splash(Context context) {
        Resources res = context.getResources();

        Bitmap logo = ((BitmapDrawable)res.getDrawable(RR.drawable(context, "drateno_logo"))).getBitmap();

        int dw = res.getDisplayMetrics().widthPixels;
        int dh = res.getDisplayMetrics().heightPixels;
        boolean landscape = dw > dh;

        int maxLogoWidth= 0;
        if (landscape){
            maxLogoWidth= dw * 2/3;
        }else{
            maxLogoWidth= dw - 10;
        }
        int logoW= logo.getWidth();
        // The logo is always scaled to exactly maxLogoWidth, so small logos are enlarged. Example
        // in portrait 1080x1920: the cap is 1070, a 535x200 logo becomes 1070x400, and it is drawn
        // at (5, 760).
        logo = Bitmap.createScaledBitmap(logo, maxLogoWidth,
                logo.getHeight()*maxLogoWidth/logoW, true);

        Bitmap bitmap = Bitmap.createBitmap(dw, dh, Config.ARGB_8888);

        Paint p = new Paint();
        p.setAntiAlias(true);

        // 背景
        GradientDrawable gradient = new GradientDrawable(Orientation.TOP_BOTTOM,
                new int[]{0xff345816, 0xff20370e});
        gradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        gradient.setSize(dw,dh);
        gradient.setGradientCenter(0.5f, 0.5f);
        // The radius is the shorter screen side, and the gradient fills the whole bitmap before
        // the logo is drawn.
        gradient.setGradientRadius(Math.min(dw,dh));

        // 画布
        Canvas c = new Canvas(bitmap);
        gradient.setBounds(0, 0, dw, dh);
        gradient.draw(c);

        // 绘制logo
        c.drawBitmap(logo,(dw-logo.getWidth())/2,
                (dh-logo.getHeight())/2, p);

        return bitmap;
    }
	
	
}
