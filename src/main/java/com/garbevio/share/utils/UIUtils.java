/*
 * Static Android helpers for a shared loading spinner dialog, short toasts, canned view
 * animations, resource ID lookup by name, dp/px conversion and hiding the soft keyboard. The
 * showLoadingDialog overloads all funnel into the three-argument form, which builds a dialog only
 * when none is showing and stores it in the static sLoadingDialog. hideLoadingDialog dismisses
 * that dialog and clears the field, so the next show builds a fresh one. Both dialog builders
 * inflate a layout found by name through getResLayout, find the spinner image through getResId and
 * start the ANIM_SPIN animation from createAnimation on it.
 */
package com.garbevio.share.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * UI 工具类：包括UI工具类接口的函数。
 */
public class UIUtils {
    /**
     * Animation type codes accepted by createAnimation; a code with no matching case there yields
     * null.
     */
    public static final int ANIM_FADEIN = 1;
    public static final int ANIM_FADEOUT = 2;
    public static final int ANIM_SLIDE_FROM_BOTTOM = 3;
    public static final int ANIM_SLIDE_FROM_LEFT = 5;
    public static final int ANIM_SLIDE_TO_TOP = 4;
    public static final int ANIM_SPIN = 0;
    public static final int ANIM_ZOOM_IN = 6;
    public static final int ANIM_ZOOM_OUT = 7;
    /**
     * Resource names resolved at run time through getResLayout and getResId, so the layout and
     * view must exist under these names in the app's own package.
     */
    private static final String ID_LOADING_ANIM = "drateno_4_olgame_loading_anim_common";
    private static final String LAYOUT_LOADING = "drateno_4_olgame_loading_common";
    private static final String TAG = "UIUtils";
    /**
     * The one loading dialog shared by every showLoadingDialog overload and hideLoadingDialog;
     * null until the first show and again after a hide.
     */
    static Dialog sLoadingDialog = null;

    /**
     * 显示进行中的对话框。
     * <p>
     * 该方法调用后，需要在合适的时机调用 <code>hideLoadingDialog</code> 方法隐藏对话框。
     * </p>
     *
     * @param context 指定的Activity
     */
    public static final void showLoadingDialog(Activity context) {
        // Passes no cancel listener, and through the next overload cancelable false.
        showLoadingDialog(context, null);
    }

    /**
     * 显示进行中的对话框，并指定点击对话框外回调。
     * <p>
     * 该方法调用后，需要在合适的时机调用 <code>hideLoadingDialog</code> 方法隐藏对话框。
     * </p>
     *
     * @param context 指定的Activity
     * @param cancelListener 　点击对话框外的回调方法
     */
    public static final void showLoadingDialog(Activity context, DialogInterface.OnCancelListener cancelListener) {
        showLoadingDialog(context, cancelListener, false);
    }

    /**
     * 显示进行中的对话框，并指定是否可取消。
     * <p>
     * 该方法调用后，需要在合适的时机调用 <code>hideLoadingDialog</code> 方法隐藏对话框。
     * </p>
     *
     * @param context 指定的Activity
     * @param cancelable 是否可取消
     */
    public static final void showLoadingDialog(Activity context, boolean cancelable) {
        showLoadingDialog(context, null, cancelable);
    }

    /**
     * 显示进行中的对话框。
     * <p>
     * 该方法调用后，需要在合适的时机调用 <code>hideLoadingDialog</code> 方法隐藏对话框。
     * </p>
     *
     * @param context 指定的Activity
     * @param cancelListener 　点击对话框外的回调方法
     * @param cancelable 是否可取消
     */
    public static final void showLoadingDialog(Activity context, DialogInterface.OnCancelListener cancelListener,
            boolean cancelable) {

        // A finishing Activity can no longer host a new dialog window, so nothing is built for it.
        if (context.isFinishing()) {
            return;
        }

        // While a dialog is already showing the call does nothing, so repeated calls never stack
        // dialogs; a dialog that was cancelled but is still referenced is replaced here.
        if (sLoadingDialog == null || !sLoadingDialog.isShowing()) {
        	
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(getResLayout(context, LAYOUT_LOADING), null);
            sLoadingDialog = new Dialog(context);
            // With cancelable false the back key does not dismiss the dialog, so only
            // hideLoadingDialog closes it.
            sLoadingDialog.setCancelable(cancelable);
            
            if (cancelListener != null) {
                // The listener runs when the dialog is cancelled, for example by the back key when
                // cancelable is true.
                sLoadingDialog.setOnCancelListener(cancelListener);
            }
            
            Window w = sLoadingDialog.getWindow();
            // requestFeature has to come before setContentView below or the window throws; it
            // removes the title bar.
            w.requestFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams wl = w.getAttributes();

            // A near-zero dim amount leaves the screen behind the dialog almost undimmed.
            wl.dimAmount = 0.0001f;
            w.setAttributes(wl);
            // A transparent window background lets only the inflated layout's content show.
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            sLoadingDialog.setContentView(v);

            // The layout must contain a view with this id name, or iv is null and the next call
            // fails.
            ImageView iv = (ImageView) v.findViewById(getResId(context, ID_LOADING_ANIM));
            // ANIM_SPIN turns the view ten times per 20-second cycle and repeats forever, so the
            // spinner runs until the dialog goes away.
            Animation anim = createAnimation(ANIM_SPIN);
            iv.startAnimation(anim);
            sLoadingDialog.show();
        }
    }

    /**
     * 制造一个进行中的对话框。
     *
     */
    public static final Dialog makeLoadingDialog(Activity activity) {
        // Builds the same untitled, transparent spinner dialog as showLoadingDialog but neither
        // shows nor tracks it; the caller owns it and must show and dismiss it, since
        // hideLoadingDialog only touches sLoadingDialog. Cancelable is left at the Dialog default.
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(getResLayout(activity, LAYOUT_LOADING), null);

        Dialog dialog = new Dialog(activity);
        Window w = dialog.getWindow();
        w.requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wl = w.getAttributes();

        wl.dimAmount = 0.0001f;
        w.setAttributes(wl);
        w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(v);

        ImageView iv = (ImageView) v.findViewById(getResId(activity, ID_LOADING_ANIM));
        Animation anim = createAnimation(ANIM_SPIN);

        iv.startAnimation(anim);
        return dialog;
    }

    /**
     * 隐藏进行中的对话框。
     */
    public static final void hideLoadingDialog() {
        // Only a showing dialog is dismissed and cleared; a dialog the user already cancelled
        // stays referenced until the next show replaces it.
        if (sLoadingDialog != null && sLoadingDialog.isShowing()) {
            sLoadingDialog.dismiss();
            sLoadingDialog = null;
        }
    }

    public static final void showInfo(Context context, String info) {
        // A null message is dropped without showing anything.
        if (info != null) {
            Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns a new, unstarted Animation for one of the ANIM_ codes, with durations in
     * milliseconds; any other code falls through the switch and returns null.
     */
    public static final Animation createAnimation(int type) {
        Animation anim = null;

        switch (type) {
        case ANIM_FADEIN:
            anim = new AlphaAnimation(0f, 1f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setDuration(1200);
            break;

        case ANIM_FADEOUT:
            anim = new AlphaAnimation(1f, 0f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setDuration(1200);
            break;

        case ANIM_ZOOM_IN:
            // Scales both axes from 0 to full size, pivoting on the parent's top-left corner
            // (pivot fraction 0), over 300 ms.
            anim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setDuration(300);
            break;

        case ANIM_ZOOM_OUT:
            // Shrinks both axes from full size to 0 around the same top-left pivot over 300 ms.
            anim = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setDuration(300);
            break;

        case ANIM_SPIN:
            // Ten turns (3600 degrees) around the view's centre per 20000 ms is one turn every 2
            // seconds; the linear interpolator keeps the speed even across repeats.
            anim = new RotateAnimation(0, 360 * 10, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setDuration(20000);
            break;

        case ANIM_SLIDE_TO_TOP:
            // Moves the view up by its own full height (Y delta -1 of self) with X unchanged,
            // lasting 500 ms.
            anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
            anim.setDuration(300);
            anim.setDuration(500);
            break;

        case ANIM_SLIDE_FROM_LEFT:
            // Starts 70% of the view's own width to the left and slides right to its resting
            // place, lasting 500 ms.
            anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -.7f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            anim.setDuration(150);
            anim.setDuration(500);
            break;

        case ANIM_SLIDE_FROM_BOTTOM:
            // Passing true makes every child share the set's linear interpolator.
            anim = new AnimationSet(true);
            anim.setInterpolator(new LinearInterpolator());

            // Slides down from one own-height above to the resting place, lasting 500 ms.
            TranslateAnimation trans1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF,
                    0f);

            trans1.setDuration(300);
            trans1.setDuration(500);
            ((AnimationSet) anim).addAnimation(trans1);

            // The fade-in starts 350 ms in and ends at 700 ms, so the view becomes visible only
            // partway through the 500 ms slide.
            AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
            alpha.setDuration(350);
            alpha.setStartOffset(350);
            ((AnimationSet) anim).addAnimation(alpha);

            break;
        }

        return anim;
    }

    /**
     * Builds a "package:id/name" string for the app's own package; getIdentifier returns 0 for an
     * unknown name instead of throwing.
     */
    public static final int getResId(Context context, String res) {
        return 
            context.getResources().getIdentifier(context.getPackageName() + ":id/" + res,
                null, null);
    }

    /**
     * The getRes* lookups below follow the same pattern with another resource type, and each
     * returns 0 for an unknown name.
     */
    public static final int getResDrawable(Context context, String res) {
        return 
            context.getResources().getIdentifier(context.getPackageName() + ":drawable/" + res,
                null, null);
    }

    public static final int getResAnim(Context context, String res) {
        return 
            context.getResources().getIdentifier(context.getPackageName() + ":anim/" + res,
                null, null);
    }

    public static final int getResInt(Context context, String res) {
        return context.getResources()
                .getIdentifier(context.getPackageName() + ":integer/" + res, null, null);
    }

    public static final int getResDimension(Context context, String res) {
        return 
            context.getResources().getIdentifier(context.getPackageName() + ":dimen/" + res, null, null);
    }

    public static final int getResStyle(Context context, String res) {
        return 
            context.getResources().getIdentifier(context.getPackageName() + ":style/" + res, null, null);
    }

    public static final int getResStringId(Context context, String res) {
        return context.getResources()
                .getIdentifier(context.getPackageName() + ":string/" + res, null, null);
    }

    /**
     * Unlike the lookups, this fetches the text itself, so an unknown name gives id 0 and
     * getString throws Resources.NotFoundException.
     */
    public static final String getResString(Context context, String res) {
        return context.getString(getResStringId(context, res));
    }

    public static final int getResLayout(Context context, String res) {
        return context.getResources()
                .getIdentifier(context.getPackageName() + ":layout/" + res, null, null);
    }

    public static final int getResRaw(Context context, String res) {
        return 
            context.getResources().getIdentifier(context.getPackageName() + ":raw/" + res, null, null);
    }

    /**
     * Multiplies by screen density and adds 0.5 before truncating, to round to the nearest pixel:
     * 3 dp at density 1.5 is 4.5 + 0.5 = 5.0, giving 5.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;

        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inverse of dip2px with the same rounding: 100 px at density 3 is 33.33 + 0.5, truncated to
     * 33.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;

        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Does nothing for a null view; HIDE_NOT_ALWAYS leaves the keyboard up when the user opened it
     * explicitly.
     */
    public static void hideSoftInput(Context context, View v) {
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
