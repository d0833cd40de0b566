/*
 * Shows the drawables named bb_splash_img_0, bb_splash_img_1 and onward in a full-screen layout,
 * one after another. Each image fades in and then partly fades out. When the images run out, the
 * activity calls the subclass's onSplashStop. Control flows from onCreate to startSplash, which
 * collects the images and builds the views, then to setSplashLayout(0). From there, each
 * animation's end callback moves to the next index. If the first image does not exist,
 * onSplashStop runs at once. Subclasses supply the background colour and decide what happens after
 * the splash.
 */
package com.welnevia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class WelneViaSplashActivity extends Activity {
    private ImageView imgView;
    private RelativeLayout splashLayout;
    /**
     * Blocks a second animation from starting while one is running. It is cleared in
     * onAnimationEnd before moving to the next image.
     */
    private boolean animationStarted = false;
    /**
     * Holds drawable ids in display order and is rebuilt on each call to startSplash.
     */
    private List<Integer> splashList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("splash", "WelneViaSplashActivity");
        super.onCreate(savedInstanceState);
        // getIdentifier returns 0 when the app defines no style with this name, so the theme is
        // applied only if it exists.
        int theme = getResources().getIdentifier("Theme_Translucent", "style", getPackageName());
        if (theme > 0) {
            setTheme(theme);
        }
        // Must come before setContentView, which startSplash calls, because the framework rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        startSplash();
    }

    public void startSplash() {
        Log.d("splash", "startSplash");
        Log.d("splash", "startSplash"+this.getResources().getIdentifier("bb_splash_img_0", "drawable",
                getPackageName()));
        // Without image 0, the sequence ends immediately and no layout is set. A lone
        // bb_splash_img_1 is never shown.
        if (this.getResources().getIdentifier("bb_splash_img_0", "drawable",
                getPackageName()) == 0) {
            onSplashStop();
            return;
        }
        int i = 0;
        splashList.clear();

        // collect bb_splash_img_0, bb_splash_img_1, ... until one is missing
        while (true) {
            // Lookup stops at the first missing index. With images 0, 1 and 2, three ids are added
            // and the lookup for 3 ends the loop. If image 1 is missing, only image 0 is added,
            // even when image 2 exists.
            int id = this.getResources().getIdentifier("bb_splash_img_" + i, "drawable",
                    getPackageName());
            i++;
            if (id == 0) {
                break;
            }
            splashList.add(id);
        }

        splashLayout = new RelativeLayout(this);
        splashLayout.setBackgroundColor(getBackgroundColor());
        // The layout starts hidden, so nothing appears until the first animation makes it visible.
        splashLayout.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        imgView = new ImageView(this);
        // CENTER_CROP fills the whole screen and trims whichever edges overflow.
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams img_layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        splashLayout.addView(imgView,img_layoutParams);

        this.setContentView(splashLayout, layoutParams);
        setSplashLayout(0);

    }

    public void stopSplash() {
        // Calls the hook directly and does not cancel an animation that is already running.
        onSplashStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity result restarts the sequence from image 0, rebuilding both the list and the
        // content view.
        this.startSplash();
    }

    /**
     * This colour fills the layout behind each image, including any area the image does not cover.
     */
    public abstract int getBackgroundColor();

    public abstract void onSplashStop();

    /**
     * Builds a set that fades from alpha 0 to 1 over 500 ms, then from 1 to 0 starting at 1500 ms
     * for 500 ms, about 2000 ms in total.
     */
    private static Animation getAnimation(){
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(500);

        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(1500);
        fadeOut.setDuration(500);

        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeIn);
        animation.addAnimation(fadeOut);


        return animation;
    }


    private void setSplashLayout(final int index){
        // An index past the last image ends the splash. With three images, index 3 calls
        // onSplashStop.
        if(splashList.size() > index){
            if(!animationStarted) {
                animationStarted = true;
                imgView.setImageResource(splashList.get(index));

                // Timing for each image: a fade-in over 0 to 500 ms, a hold, then a fade to 0.5
                // alpha from 1500 to 2000 ms. AnimationSet(false) lets each child keep its own
                // interpolator.
                Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                fadeIn.setInterpolator(new DecelerateInterpolator());
                fadeIn.setDuration(500);

                Animation fadeOut = new AlphaAnimation(1.0f, 0.5f);
                fadeOut.setInterpolator(new AccelerateInterpolator());
                fadeOut.setStartOffset(1500);
                fadeOut.setDuration(500);
                Log.d("splash", "index:"+index);
                AnimationSet aniset = new AnimationSet(false);
                aniset.addAnimation(fadeIn);
                aniset.addAnimation(fadeOut);
                aniset.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The layout is hidden before the next image loads. The next call runs
                        // from this end callback, not nested inside the current call, so long
                        // sequences do not deepen the stack.
                        splashLayout.setVisibility(View.INVISIBLE);
                        getAnimation();
                        animationStarted = false;
                        setSplashLayout(index+1);
                    }
                });
                // The animation starts first and the layout is made visible immediately after, so
                // the first frame already uses the fade-in alpha.
                splashLayout.startAnimation(aniset);
                splashLayout.setVisibility(View.VISIBLE);
            }
        }else{
            onSplashStop();
        }

    }
}
