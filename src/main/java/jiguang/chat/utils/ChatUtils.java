package jiguang.chat.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.welmerel.buddy.AppApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Helpers of the group chat screens: screen metrics for the message rows, the one-line digest of
 * a message, and forwarding a message to another group.
 */
public class ChatUtils {

    /**
     * String extras the chat screens put on text messages.
     */
    public static final String EXTRA_EMOJI = "emoji";
    public static final String EXTRA_SHARE_TYPE = "share_type";
    public static final String EXTRA_SHARE_ID = "share_id";
    public static final String EXTRA_SHARE_DESC = "share_desc";
    public static final String EXTRA_SHARE_IMAGE = "share_image";
    public static final String EXTRA_SHARE_URL = "share_url";

    /**
     * Result code given to a forward callback when the message kind cannot be forwarded.
     */
    public static final int CODE_NOT_SUPPORTED = -1;

    private static float density = 2.0f;
    private static int screenWidth = 720;

    /**
     * Reads the screen metrics the message rows are sized with; call it in onCreate of a screen that
     * shows messages.
     */
    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        screenWidth = dm.widthPixels;
    }

    public static int dp2px(float dp) {
        return (int) (dp * density + 0.5f);
    }

    /**
     * Widest a message bubble may get: 60% of the screen.
     */
    public static int getMaxBubbleWidth() {
        return screenWidth * 3 / 5;
    }

    /**
     * One line for a conversation row or a notice: the text itself, or a tag like "[图片]".
     */
    public static String getMessageDigest(Message message) {
        if (message == null) {
            return "";
        }
        MessageContent content = message.getContent();
        switch (message.getContentType()) {
            case text:
                if (content.getStringExtra(EXTRA_EMOJI) != null) {
                    return "[表情]";
                }
                if (content.getStringExtra(EXTRA_SHARE_TYPE) != null) {
                    return "[分享] " + ((TextContent) content).getText();
                }
                return ((TextContent) content).getText();
            case image:
                return "[图片]";
            case voice:
                return "[语音]";
            case file:
                return content.getStringExtra("video") != null ? "[小视频]" : "[文件]";
            default:
                return "[消息]";
        }
    }

    /**
     * Forwards the messages one by one to the group (a copy of the list is taken). The callback runs
     * once, on the main thread, after the last send: code 0 when all went out, else the last error.
     * An empty list reports 0 at once.
     */
    public static void forwardMessages(List<Message> messages, final long groupId, final BasicCallback callback) {
        final List<Message> pending = new ArrayList<>(messages);
        if (pending.isEmpty()) {
            callback.gotResult(0, "Success");
            return;
        }
        final int[] left = {pending.size()};
        final int[] errorCode = {0};
        final String[] errorMessage = {"Success"};
        for (Message message : pending) {
            forwardMessage(message, groupId, new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {
                    if (responseCode != 0) {
                        errorCode[0] = responseCode;
                        errorMessage[0] = responseMessage;
                    }
                    left[0]--;
                    if (left[0] == 0) {
                        callback.gotResult(errorCode[0], errorMessage[0]);
                    }
                }
            });
        }
    }

    /**
     * Sends a copy of the message to the group. Text keeps its string extras (emoji, share); an
     * image is sent from its local file, or downloaded first when it was received. Other kinds get
     * CODE_NOT_SUPPORTED. The callback runs on the main thread.
     */
    private static void forwardMessage(final Message message, final long groupId, final BasicCallback callback) {
        MessageContent content = message.getContent();
        switch (message.getContentType()) {
            case text:
                Message textMessage = JMessageClient.createGroupTextMessage(groupId, ((TextContent) content).getText());
                for (Map.Entry<String, String> extra : content.getStringExtras().entrySet()) {
                    textMessage.getContent().setStringExtra(extra.getKey(), extra.getValue());
                }
                send(textMessage, callback);
                break;
            case image:
                String localPath = ((ImageContent) content).getLocalPath();
                if (!TextUtils.isEmpty(localPath) && new File(localPath).isFile()) {
                    sendImage(new File(localPath), groupId, callback);
                } else {
                    downloadAndSendImage(((ImageContent) content).getMediaID(), groupId, callback);
                }
                break;
            default:
                callback.gotResult(CODE_NOT_SUPPORTED, "只支持转发文本,图片");
                break;
        }
    }

    private static void send(Message message, BasicCallback callback) {
        message.setOnSendCompleteCallback(callback);
        JMessageClient.sendMessage(message);
    }

    private static void sendImage(File file, long groupId, BasicCallback callback) {
        try {
            send(JMessageClient.createGroupImageMessage(groupId, file), callback);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            callback.gotResult(CODE_NOT_SUPPORTED, "图片不存在");
        }
    }

    private static void downloadAndSendImage(final String url, final long groupId, final BasicCallback callback) {
        if (TextUtils.isEmpty(url)) {
            callback.gotResult(CODE_NOT_SUPPORTED, "图片不存在");
            return;
        }
        Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                try {
                    subscriber.onNext(download(url));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<File>() {
            @Override
            public void onNext(File file) {
                sendImage(file, groupId, callback);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                callback.gotResult(CODE_NOT_SUPPORTED, "图片下载失败");
            }
        });
    }

    /**
     * Downloads into the cache folder under a name made from the URL, so a second forward of the
     * same image reuses the file.
     */
    private static File download(String url) throws Exception {
        File dir = new File(AppApplication.getAppContext().getCacheDir(), "forward");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, Integer.toHexString(url.hashCode()) + ".jpg");
        if (file.isFile() && file.length() > 0) {
            return file;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
        } catch (Exception e) {
            file.delete();
            throw e;
        } finally {
            connection.disconnect();
        }
        return file;
    }
}
