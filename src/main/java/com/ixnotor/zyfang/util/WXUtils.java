/*
 * Builds and sends WeChat share requests through the open SDK: either a web page link with a
 * thumbnail, or an image decoded from Base64. The constructor creates and registers the IWXAPI
 * handle that both share methods use, so an instance must be built with a Context before any share
 * call. shareImage first writes the bitmap to a JPEG on external storage through
 * saveImageToGallery, then gives WeChat that file path plus a scaled thumbnail. Every request gets
 * a transaction string made of a type prefix followed by the current time in milliseconds.
 */
package com.ixnotor.zyfang.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.ixnotor.zyfang.Config;
import com.ixnotor.zyfang.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class WXUtils {

    Context context;

    /**
     * Edge length in pixels used both for Glide thumbnail loads and for createScaledBitmap.
     */
    private static final int THUMB_SIZE = 100;


    private IWXAPI api;

    //调用分享功能需要实例化WXUtils
    public WXUtils(Context context) {
        this.context = context;

        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, Config.getWXAPPID(), true);
            api.registerApp(Config.getWXAPPID());
        }
    }

    /*
    调用分享
    * */
    public void shareUrl(String title, String description, String imageUrl, String url, boolean isSession) throws ExecutionException, InterruptedException {
        WXWebpageObject wxWebpageObject = new WXWebpageObject();     //构建链接类型的WXMediaMessage对象
        wxWebpageObject.webpageUrl = url;

        WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
        wxMediaMessage.title = title;
        wxMediaMessage.description = description;

        // An empty imageUrl selects the bundled icon; a null imageUrl throws NullPointerException
        // here.
        if (imageUrl.equals("")) { //如果未指定图片则用默认icon
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ico_);
            wxMediaMessage.thumbData = BitmapUtil.bmpToByteArray(icon, true);
        } else {
            // submit(...).get() blocks the calling thread until Glide has loaded and sized the
            // image, so callers should be off the main thread; a failed load surfaces as
            // ExecutionException.
            wxMediaMessage.setThumbImage((Glide.with(context).asBitmap().load(imageUrl).submit(THUMB_SIZE, THUMB_SIZE).get()));
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();       //构建请求对象
        req.message = wxMediaMessage;
        req.transaction = buildTransaction("webpage");

        // true sends to a chat session, false posts to the timeline scene.
        if (isSession) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }


        api.sendReq(req);    //向微信请求
    }

    private static String buildTransaction(final String type) {
        // With millis 12345, "webpage" gives "webpage12345"; a null type yields just "12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    //分享图片，传入base64字符串
    public void shareImage(String imageBase64String) {
        Bitmap image = Base64Util.base64ToBitmap(imageBase64String);
        // The returned path, or null if the write failed, is where WeChat reads the full image
        // from.
        String imagePath = saveImageToGallery(image);

        WXImageObject imageObject = new WXImageObject();
        imageObject.setImagePath(imagePath);

        // 设置多媒体数据
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        // 设置略缩图
        Bitmap bmp = Bitmap.createScaledBitmap(image, THUMB_SIZE, THUMB_SIZE, true);
        // Recycled only after it was written to disk and scaled into the thumbnail, since both
        // need the pixel data; image must not be used past this line.
        image.recycle();
        msg.thumbData = BitmapUtil.bmpToByteArray(bmp, true);
        // 构造请求
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession; // 贴到会话窗口
        api.sendReq(req);
    }

    //专用于保存图片并返回地址
    public String saveImageToGallery(Bitmap bmp) {
        // The "dearxy" folder sits at the external storage root; mkdir creates only that one
        // level.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "dearxy";
        File appDir = new File(path);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Two saves in the same millisecond would target the same file, and the second overwrites
        // the first.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // Any write error prints the stack trace and returns null instead of a path.
            return null;
        }

        // For example <storage root>/dearxy/12345.jpg, the absolute path of the written file.
        path = path + "/" + fileName;
        return path;
    }
}
