/*
 * Shares a web page to WeChat through the SDK. The constructor creates the IWXAPI from a decoded
 * app id and passes the same id to api.a. shareWebpage checks api.a() and, for timeline shares,
 * api.b(); if a check fails it shows a toast and sends nothing. Otherwise it builds a
 * WXWebpageObject inside a WXMediaMessage, adds an 80x80 JPEG thumbnail when a bitmap is given,
 * and wraps both in a j request with a timestamped transaction id passed to api.a.
 */
package com.norbelix.tuan.social;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.Toast;

import com.norbelix.tuan.util.DesUtil;
import com.norbelix.tuan.util.StringUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.j;

import java.io.ByteArrayOutputStream;

public class WeChatShare {

    private final IWXAPI api;
    private Context context;

    public WeChatShare(Context context) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, new String(DesUtil.decode("d3g3MWNhODI4YjE2YTRjMDFk".toCharArray())), true);
        //注冊到微信
        api.a(new String(DesUtil.decode("d3g3MWNhODI4YjE2YTRjMDFk".toCharArray())));
    }

    /**
     * Returns type followed by the current time in milliseconds, or the time alone when type is
     * null. Two calls in the same millisecond give the same id.
     */
    private String buildTransactionId(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Draws the top-left square of bmp, whose side is the shorter edge, scaled into an 80x80
     * RGB_565 bitmap, then JPEG-encodes it at quality 100. For example, a 200x120 image uses the
     * source square (0,0,120,120). The input is recycled only when recycle is true; the thumbnail
     * is always recycled after encoding.
     */
    private static byte[] compressThumb(Bitmap bmp, boolean recycle) {
        int side = 80;
        Bitmap thumbBmp = Bitmap.createBitmap(side, side, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(thumbBmp);
        Rect src = null;
        if (bmp.getHeight() > bmp.getWidth()) {
            src = new Rect(0, 0, bmp.getWidth(), bmp.getWidth());
        } else {
            src = new Rect(0, 0, bmp.getHeight(), bmp.getHeight());
        }
        Rect dst = new Rect(0, 0, side, side);
        c.drawBitmap(bmp, src, dst, null);

        if (recycle) {
            bmp.recycle();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        thumbBmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        thumbBmp.recycle();
        byte[] blob = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return blob;
    }

    /**
     * timelineSupported changes three things. When true, api.b() must also return true, the title
     * and description are joined into the title, and req.c_3 is 1. When false, the two fields stay
     * separate and req.c_3 is 0.
     */
    public void shareWebpage(String title, String description, String link, Bitmap bitmap, boolean timelineSupported) {

        if (!api.a()) {
            Toast.makeText(context, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
        } else {
            if ((timelineSupported && !api.b())) {
                Toast.makeText(context, "您安装的微信客户端不支持朋友圈功能,请先更新您的微信版本", Toast.LENGTH_LONG).show();
            } else {
                WXWebpageObject webpage = new WXWebpageObject();
                // A null or empty link falls back to a fixed default URL.
                if (StringUtils.isEmpty(link)) {
                    webpage.webpageUrl = "http://deals.example";
                } else {
                    webpage.webpageUrl = link;
                }

                WXMediaMessage msg = new WXMediaMessage(webpage);

                if (bitmap != null) {
                    // Passing false keeps the caller's bitmap usable after the thumbnail is made.
                    msg.thumbData = compressThumb(bitmap, false);
                }

                // When title is empty neither title nor description is set, even if description
                // has text.
                if (StringUtils.isNotEmpty(title)) {
                    if (timelineSupported) {
                        // 分享到朋友圈时把标题和描述合并到 msg.title 中
                        msg.title = title + " " + description;
                    } else {
                        msg.title = title;
                        msg.description = description;
                    }
                }

                // 构建请求的实例
                j req = new j();
                // The id is "webpage" followed by the current millisecond count.
                req.a = buildTransactionId("webpage");
                req.b = msg;
                if (timelineSupported) {
                    req.c_3 = 1;
                } else {
                    req.c_3 = 0;
                }

                // 发送消息
                api.a(req);
            }

        }
    }
}
