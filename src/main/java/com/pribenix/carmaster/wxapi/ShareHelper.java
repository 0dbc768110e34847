/*
 * Shares one title, text, link and image to Weibo, to a single WeChat chat or to the WeChat
 * timeline. Callers set these fields through a constructor or setShareInfo, then call one of the
 * three public share entry points. Each entry point uses the cached app logo at once when no image
 * link is set. Otherwise it loads the link with Picasso and shares from the load callback, falling
 * back to the logo on failure. The logo and Weibo images go through the one-argument
 * scaleToMiniBitmap pixel conversion, and WeChat images are shrunk and converted only when larger
 * than 100 by 100.
 */
package com.pribenix.carmaster.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.pribenix.carmaster.R;

public class ShareHelper {

    /**
     * Bounding box, in pixels, that a loaded WeChat thumbnail is shrunk to fit, keeping its aspect
     * ratio.
     */
    private static final int HEIGHT = 100;
    private static final int WIDTH = 100;

    private String mTitle;
    private String mContent;
    private String mLink;
    private String mImgLink;

    /**
     * Picasso instance private to this helper, built with ARGB_4444 so decoded images take two
     * bytes per pixel instead of four.
     */
    private Picasso mPicasso;

    private Context mContext;

    /**
     * Lazily built, converted copy of the app logo, shared by every fallback path and reused
     * across shares.
     */
    private Bitmap mShareImg;

    public ShareHelper(Context context) {
        mContext = context;

        Picasso.Builder b = new Picasso.Builder(mContext);
        b.defaultBitmapConfig(Bitmap.Config.ARGB_4444);
        mPicasso = b.build();
    }

    /**
     * Passes an empty image link, so shares from this instance use the logo until setShareInfo
     * supplies a link.
     */
    public ShareHelper(Context context, String title, String content, String url) {
        this(context);
        setShareInfo(title, "", content, url);

    }

    /**
     * Only stores the values and loads nothing, so it can be called again to change what the next
     * share sends.
     */
    public void setShareInfo(String title, String imageLink, String content, String link){
        mTitle = title;
        mContent = content;
        mLink = link;
        mImgLink = imageLink;
    }

    /**
     * Weibo entry point: with no image link it shares at once with the logo. Otherwise the share
     * happens later, from Picasso's callback, and the loaded bitmap gets only the pixel
     * conversion, not the 100 by 100 shrink that the WeChat paths apply.
     */
    public void handleShareSinaWeibo() {
        if (TextUtils.isEmpty(mImgLink)) {
            handleShareSinaWeibo(getShareImg());
        } else {
            Target target = new Target() {

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                    handleShareSinaWeibo(scaleToMiniBitmap(bitmap));
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    // A failed download still shares, with the logo in place of the image.
                    handleShareSinaWeibo(getShareImg());
                }
            };

            // Picasso keeps the target only weakly; as the tag it is held until a callback runs.
            mPicasso.load(mImgLink).tag(target).into(target);
        }
    }

    /**
     * Sends the title and content joined by a newline, plus the given image, with the current time
     * in milliseconds as the transaction string. The context is cast to Activity below, so a
     * non-Activity context throws ClassCastException.
     */
    public void handleShareSinaWeibo(Bitmap thumbBmp) {
        IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mContext, "YOUR_WEIBO_APP_KEY");
        // 注册应用到微博客户端
        mWeiboShareAPI.registerApp();
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        TextObject textObject = new TextObject();
        textObject.text = String.format("%s\n%s", mTitle, mContent);
        weiboMessage.textObject = textObject;

        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(thumbBmp);
        weiboMessage.imageObject = imageObject;

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // Without the Weibo app installed, the request goes out with OAuth details and any saved
        // token, or an empty string when none is stored.
        boolean isInstalledWeibo = mWeiboShareAPI.isWeiboAppInstalled();
        if (!isInstalledWeibo) {
            AuthInfo authInfo = new AuthInfo(mContext,
                    "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
            Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(mContext);
            String token = "";
            if (accessToken != null) {
                token = accessToken.getToken();
            }
            mWeiboShareAPI.sendRequest((Activity) mContext, request, authInfo, token, new WeiboAuthListener() {

                @Override
                public void onWeiboException(WeiboException e) {
                    // Errors are only logged; no retry or message to the user follows.
                    Log.i("aa", e.getMessage());
                }

                @Override
                public void onComplete(Bundle bundle) {
                    // Saves the token returned after authorizing, so a later share without the app
                    // can reuse it.
                    Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                    AccessTokenKeeper.writeAccessToken(mContext, newToken);
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            // With the app installed, the request goes straight to it with no auth details.
            mWeiboShareAPI.sendRequest((Activity) mContext, request);
        }
    }

    /**
     * 分享给微信好友
     *
     */
    public void handleShareWechat() {
        // Shares to a single WeChat chat (toTimeline false) with the same image flow as Weibo,
        // except that a loaded image is also shrunk to fit WIDTH by HEIGHT.
        if (TextUtils.isEmpty(mImgLink)) {
            handleShareWechat(false, getShareImg());
        } else {
            Target target = new Target() {

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                    handleShareWechat(false, scaleToMiniBitmap(bitmap, WIDTH, HEIGHT));
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    handleShareWechat(false, getShareImg());
                }
            };

            // Picasso keeps the target only weakly; as the tag it is held until a callback runs.
            mPicasso.load(mImgLink).tag(target).into(target);
        }
    }

    /**
     * Checks that the WeChat app package is installed, and if it is not, shows a toast and returns
     * so nothing is sent. Otherwise it sends a webpage message carrying mLink, the title, the
     * content and the thumbnail, to the timeline when toTimeline is true and to a single chat
     * otherwise.
     */
    private void handleShareWechat(boolean toTimeline, Bitmap bmp) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = mContext.getPackageManager().getPackageInfo("com.tencent.mm",
                    0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        if (packageInfo == null) {
            Toast.makeText(mContext, "您还没有安装微信,请先安装!", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        IWXAPI wx = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        wx.registerApp("YOUR_WECHAT_APP_ID");

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = mLink;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = mTitle;
        msg.description = mContent;
        msg.setThumbImage(bmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wx.sendReq(req);
    }

    /**
     * Same flow as handleShareWechat, but posts to the WeChat timeline (toTimeline true).
     */
    public void handleShareFriend() {
        if (TextUtils.isEmpty(mImgLink)) {
            handleShareWechat(true, getShareImg());
        } else {
            Target target = new Target() {

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                    handleShareWechat(true, scaleToMiniBitmap(bitmap, WIDTH, HEIGHT));
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    handleShareWechat(true, getShareImg());
                }
            };
            // Picasso keeps the target only weakly; as the tag it is held until a callback runs.
            mPicasso.load(mImgLink).tag(target).into(target);
        }
    }

    /**
     * 等比例缩放图片
     *
     * @param in
     * @param widthLimit
     * @param heightLimit
     * @return
     */
    public Bitmap scaleToMiniBitmap(Bitmap in, int widthLimit, int heightLimit) {

        // Shrinks only when a side exceeds its limit, using the smaller of the two ratios so both
        // sides fit and the aspect ratio holds. For example, 400x200 into 100x100 gives factors
        // 0.25 and 0.5, so 0.25 is used and the result is 100x50. An image already within the
        // limits is returned as is, without the pixel conversion.
        int inWidth = in.getWidth();
        int inHeight = in.getHeight();
        if (inWidth > widthLimit || inHeight > heightLimit) {
            float factor = Math.min(widthLimit * 1.0F / inWidth, heightLimit * 1.0F / inHeight);
            Bitmap bmp = Bitmap.createScaledBitmap(in, (int) (inWidth * factor),
                    (int) (inHeight * factor), true);
            in = scaleToMiniBitmap(bmp);
            // Recycling the intermediate works because the conversion above returned a separate
            // bitmap; the caller's original input is left untouched.
            bmp.recycle();
        }
        return in;
    }

    /**
     * 处理图片像素，生成新的ARGB_8888图片
     *
     * @param bitmap
     * @return
     */
    public Bitmap scaleToMiniBitmap(Bitmap bitmap) {
        // Copies every pixel into an int array of width times height, so memory use grows with
        // image area.
        int inWidth = bitmap.getWidth();
        int inHeight = bitmap.getHeight();
        int[] pixels = new int[inWidth * inHeight];
        bitmap.getPixels(pixels, 0, inWidth, 0, 0, inWidth, inHeight);

        // Despite its name, this value serves as the alpha mask: curInt & black keeps only the top
        // eight alpha bits.
        int black = 0xFF000000;
        int alphAll = 0xFF000000;
        int white = 0xFFFFFFFF;
        int curIndex = 0;
        int curInt = 0;
        for (int i = 0; i < inHeight; i++) {
            for (int j = 0; j < inWidth; j++) {
                curIndex = i * inWidth + j;
                curInt = pixels[curIndex];
                int alpha = curInt & black;
                // A pixel of exactly 0 becomes opaque white, and a pixel with color bits but zero
                // alpha, such as 0x00FF0000, becomes 0xFFFF0000. Any pixel with nonzero alpha,
                // including a partly transparent one, is kept unchanged.
                if (curInt == 0) {
                    // 将无像素区域设置为白色背景
                    pixels[curIndex] = white;
                } else {
                    if (alpha == 0) {
                        // 有像素但alpha通道为零时，alpha通道置为0xFF
                        pixels[curIndex] = curInt | alphAll;
                    }
                }
            }
        }
        // Builds a new ARGB_8888 bitmap from the edited array; the input is neither changed nor
        // recycled here, so that is left to callers.
        bitmap = Bitmap.createBitmap(pixels, inWidth, inHeight, Bitmap.Config.ARGB_8888);
        return bitmap;
    }

    /**
     * Decodes and converts the logo once and caches the result; the decoded original is recycled
     * because the conversion returned a separate copy.
     */
    public Bitmap getShareImg() {
        if (mShareImg == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                    R.mipmap.cmr_logo);
            mShareImg = scaleToMiniBitmap(bitmap);
            bitmap.recycle();
        }

        return mShareImg;
    }
}
