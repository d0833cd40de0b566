/*
 * Builds a captcha row: an input field with the captcha image laid over its end, hidden until show
 * is called. show and refresh each start a CaptchaAsyncTask that downloads an image on a
 * background thread, keeps the key from the response header and sets the bitmap on the UI thread;
 * tapping the image calls refresh. isCorrect treats a hidden row as valid and otherwise requires
 * non-empty input, and getText and getCaptchaKey supply the values a login form submits.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

import java.io.InputStream;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

/**
 * 数字验证码+验证码输入框布局
 */
public class CaptchaLayoutNew extends FrameLayout {

    /**
     * 验证码键名
     */
    private static final String KEY_CAPTCHA = "captcha_key";
    /**
     * 验证码输入框
     */
    private InputLayoutNew mInputLayout;

    /**
     * 验证码ImageView
     */
    private ImageView mImageView;

    /**
     * 验证码key
     */
    private String mCaptchaKey;

    public CaptchaLayoutNew(Context context) {
        super(context);
        init(context);
    }

    /**
     * 初始化操作
     */
    private void init(Context context) {
        // 添加图片
        mImageView = createCaptcha(context);
        mInputLayout = new InputLayoutNew(context, 0);

        FrameLayout.LayoutParams inputParams = new FrameLayout.LayoutParams(LayoutUtils.dpToPx(context, 270), LayoutUtils.dpToPx(context, 40));
        // 为验证码图片留出空间，阿拉伯语言在左侧，其它在右侧
        if ("ar".equals(Locale.getDefault().getLanguage())) {
            // 80 dp covers the 60 dp image plus its 12 dp margin (72 dp), leaving 8 dp so typed
            // text stays clear of the image on the image's side.
            mInputLayout.setPadding(LayoutUtils.dpToPx(context, 80), 0, 0, 0);
        } else {
            mInputLayout.setPadding(0, 0, LayoutUtils.dpToPx(context, 80), 0);
        }
        mInputLayout.setLayoutParams(inputParams);

        mInputLayout.setHint(Tools.getString(context, "gta_input_verification_code"));
        // The input is added first so that the image, added second, draws on top of it in the
        // FrameLayout.
        addView(mInputLayout);
        addView(mImageView);

        // LinearLayout params suit a vertical LinearLayout parent; the MATCH_PARENT and
        // WRAP_CONTENT values are then replaced with a fixed 270 x 40 dp, the same size as the
        // input.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = LayoutUtils.dpToPx(context, 270);
        params.height = LayoutUtils.dpToPx(context, 40);
        params.gravity = Gravity.CENTER;
        params.topMargin = LayoutUtils.dpToPx(context, 10);
        setLayoutParams(params);
        // Starts hidden, which makes isCorrect pass until show is called.
        setVisibility(GONE);
    }

    /**
     * 创建验证码图片，点击后刷新
     */
    private ImageView createCaptcha(Context context) {
        FrameLayout.LayoutParams lParams ;
        // 阿拉伯语言左对齐，其它右对齐
        if ("ar".equals(Locale.getDefault().getLanguage())) {
            // The 36 dp image is centred vertically in the 40 dp row, leaving 2 dp above and
            // below.
            lParams = new FrameLayout.LayoutParams(
                    LayoutUtils.dpToPx(context, 60), LayoutUtils.dpToPx(context, 36));
            lParams.leftMargin = LayoutUtils.dpToPx(context, 12);
            lParams.gravity = Gravity.LEFT | Gravity.CENTER;
        } else {
            lParams = new FrameLayout.LayoutParams(
                    LayoutUtils.dpToPx(context, 60), LayoutUtils.dpToPx(context, 36));
            lParams.rightMargin = LayoutUtils.dpToPx(context, 12);
            lParams.gravity = Gravity.RIGHT | Gravity.CENTER;
        }
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(lParams);
        // FIT_XY stretches the bitmap to exactly 60 x 36 dp, whatever its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        return imageView;
    }

    /**
     * 显示验证码布局并加载验证码图片
     * @param captchaKey 验证码key
     */
    public void show(String captchaKey) {
        // isShown is also false when an ancestor is hidden; setting VISIBLE is then harmless, and
        // the image is reloaded in either case.
        if (!isShown()) {
            setVisibility(VISIBLE);
        }
        // The query carries only the app id from the SDK config and the device id; the captchaKey
        // argument is not part of the request.
        String queryApp = "?app_id=" + SdkManager.getInstance().getConfig().getAppId();
        String queryDeviceId = "&device_id=" + Tools.getDeviceId(getContext());
        String uri = "https://sdk.game-portal.example/sdk/v4/showCaptcha" + queryApp + queryDeviceId;

        CaptchaAsyncTask captchaAsyncTask = new CaptchaAsyncTask();
        // A fresh task is needed for each load because an AsyncTask instance can be executed only
        // once.
        captchaAsyncTask.execute(uri);
    }

    /**
     * 异步请求加载验证码，并设置验证码图片以及key
     */
    private class CaptchaAsyncTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            // Only the first URL passed to execute is used.
            String url = params[0];
            LogUtils.e(url);
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);
            try {
                // Only the connection timeout is set here, at 5000 ms.
                httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
                HttpResponse response = httpClient.execute(httpGet);
                // Any status other than 200 falls through to return null, leaving the current
                // image and key unchanged.
                if (response.getStatusLine().getStatusCode() == 200) {
                    // 获取验证码key
                    Header[] headers = response.getHeaders(KEY_CAPTCHA);
                    InputStream is = response.getEntity().getContent();
                    // If the header is absent the previous key is kept; if it repeats, only the
                    // first value is used.
                    if (headers != null && headers.length > 0) {
                        mCaptchaKey = headers[0].getValue();
                    }
                    // decodeStream yields null when the body is not a decodable image, which also
                    // leaves the old image on screen.
                    Bitmap bmp = BitmapFactory.decodeStream(is);
                    is.close();
                    return bmp;
                }
            } catch (Exception e) {
                LogUtils.v(e.getMessage(), e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bmp) {
            super.onPostExecute(bmp);
            // Runs on the UI thread; a null bitmap from any failure keeps the image already
            // displayed.
            if (null != bmp) {
                mImageView.setImageBitmap(bmp);
            }
        }
    }

    /**
     * 刷新验证码
     */
    public void refresh() {
        // Sends the key stored by the last successful load; before any load it is null and is
        // appended as the text "null".
        String queryApp = "?app_id=" + SdkManager.getInstance().getConfig().getAppId();
        String queryKey = "&captcha_key=" + mCaptchaKey;
        String uri = "https://sdk.game-portal.example/sdk/v4/refreshCaptcha" + queryApp + queryKey;

        CaptchaAsyncTask captchaAsyncTask = new CaptchaAsyncTask();
        captchaAsyncTask.execute(uri);
    }

    /**
     * 获取验证码key
     */
    public String getCaptchaKey() {
        return mCaptchaKey;
    }

    /**
     * 判断验证码输入是否合法，不合法则toast提示
     */
    public boolean isCorrect() {
        // 如果验证码布局是隐藏状态则返回验证码输入是合法的
        if (!isShown()) {
            // A hidden row, or one inside a hidden ancestor, counts as valid, so forms that never
            // showed a captcha pass.
            return true;
        }

        // 验证码输入是否合法的判断，不合法则return false
        if (mInputLayout.getText().length() <= 0) {
            // Only emptiness is checked, not the digits or their length; the input hint string is
            // reused as the toast message.
            ToastUtils.show(getContext(), Tools.getString(getContext(), "gta_input_verification_code"));
            return false;
        }
        return true;
    }

    /**
     * 获取验证码输入框中的文本
     */
    public String getText() {
        return mInputLayout.getText();
    }

    /**
     * 给验证码输入框设置输入类型
     */
    public void setInputType(int type){
        mInputLayout.setInputType(type);
    }
}
