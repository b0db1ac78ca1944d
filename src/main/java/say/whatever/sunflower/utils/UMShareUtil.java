/*
 * Opens the Umeng share panel for a web link or an image and forwards its events to one optional
 * caller callback. Each share method builds its own UMShareListener, which relays start, result,
 * error and cancel to umShareResultCallBack only when that field is set. The field is read as each
 * event fires, so a callback set or cleared after open still takes effect. The web variants differ
 * only in the thumbnail source: the app logo resource, a Bitmap or an image URL. ShareBitmap
 * shares the image itself. All four methods offer the same four SHARE_MEDIA targets.
 */
package say.whatever.sunflower.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import say.whatever.R;

/**
 * 功能描述：友盟分享封装
 */
public class UMShareUtil {
    /**
     * Serves as the context for thumbnail images and as the host of the share panel.
     */
    private Activity activity;
    /**
     * Public and also set through setUmShareResultCallBack; while it is null, events are dropped.
     */
    public UMShareResultCallBack umShareResultCallBack;

    public UMShareUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Uses the app logo resource as the thumbnail; title, description and link go on a UMWeb.
     */
    public void ShareWebUrl(String title, String content, String url) {
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(final SHARE_MEDIA platform) {
                if (umShareResultCallBack != null) {
                    umShareResultCallBack.onUMShareStart(platform);
                }
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                if (umShareResultCallBack != null) {
                    umShareResultCallBack.onUMShareSuccess(platform);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                if (umShareResultCallBack != null) {
                    umShareResultCallBack.onUMShareError(platform, t);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                if (umShareResultCallBack != null) {
                    umShareResultCallBack.onUMShareCancel(platform);
                }
            }
        };
        UMImage image = new UMImage(activity, R.mipmap.logo);
        //链接
        UMWeb web = new UMWeb(url);
        web.setThumb(image);
        web.setDescription(content);
        web.setTitle(title);
        // setDisplayList fixes which targets appear in the panel and in what order. open shows the
        // panel, and the outcome arrives later through the listener.
        new ShareAction(activity).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(umShareListener).open();
    }


    /**
     * Same flow as the first overload, with the caller's Bitmap as the thumbnail.
     */
    public void ShareWebUrl(String title, String content, String url,Bitmap bitmap) {
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(final SHARE_MEDIA platform) {
                if (umShareResultCallBack != null) {
                    umShareResultCallBack.onUMShareStart(platform);
                }
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                if (umShareResultCallBack != null) {
                    umShareResultCallBack.onUMShareSuccess(platform);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                if (umShareResultCallBack != null) {
                    umShareResultCallBack.onUMShareError(platform, t);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                if (umShareResultCallBack != null) {
                    umShareResultCallBack.onUMShareCancel(platform);
                }
            }
        };
        UMImage image = new UMImage(activity, bitmap);
        //链接
        UMWeb web = new UMWeb(url);
        web.setThumb(image);
        web.setDescription(content);
        web.setTitle(title);
        new ShareAction(activity).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(umShareListener).open();
    }

    /**
     * Same flow, with the thumbnail loaded from imgUrl; jumpUrl is the page the card links to. A
     * call with a null fourth argument does not compile, because it matches both this overload and
     * the Bitmap one.
     */
    public void ShareWebUrl(String title, String content, String jumpUrl,String imgUrl) {
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(final SHARE_MEDIA platform) {
                if (umShareResultCallBack != null) {
                    umShareResultCallBack.onUMShareStart(platform);
                }
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                if (umShareResultCallBack != null) {
                    umShareResultCallBack.onUMShareSuccess(platform);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                if (umShareResultCallBack != null) {
                    umShareResultCallBack.onUMShareError(platform, t);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                if (umShareResultCallBack != null) {
                    umShareResultCallBack.onUMShareCancel(platform);
                }
            }
        };
        UMImage image = new UMImage(activity, imgUrl);
        //链接
        UMWeb web = new UMWeb(jumpUrl);
        web.setThumb(image);
        web.setDescription(content);
        web.setTitle(title);
        new ShareAction(activity).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(umShareListener).open();
    }

    /**
     * Shares the bitmap as a plain image with no title, text or link.
     */
    public void ShareBitmap(Bitmap bitmap) {
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(final SHARE_MEDIA platform) {
                if (umShareResultCallBack != null) {
                    umShareResultCallBack.onUMShareStart(platform);
                }
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                if (umShareResultCallBack != null) {
                    umShareResultCallBack.onUMShareSuccess(platform);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                if (umShareResultCallBack != null) {
                    umShareResultCallBack.onUMShareError(platform, t);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                if (umShareResultCallBack != null) {
                    umShareResultCallBack.onUMShareCancel(platform);
                }
            }
        };
        UMImage image = new UMImage(activity, bitmap);
        new ShareAction(activity).withMedia(image)
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(umShareListener).open();
    }

    /**
     * Each listener event calls exactly one of these, and platform tells which target the user
     * picked.
     */
    public interface UMShareResultCallBack {
        void onUMShareStart(SHARE_MEDIA platform);

        void onUMShareSuccess(SHARE_MEDIA platform);

        void onUMShareError(SHARE_MEDIA platform, Throwable t);

        void onUMShareCancel(SHARE_MEDIA platform);
    }

    public void setUmShareResultCallBack(UMShareResultCallBack umShareResultCallBack) {
        // Replaces any earlier callback; passing null stops event delivery.
        this.umShareResultCallBack = umShareResultCallBack;
    }
}
