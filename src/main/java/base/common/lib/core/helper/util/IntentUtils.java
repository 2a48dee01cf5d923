/*
 * Static helpers that start other apps: a URL viewer, a share sheet for an image rendered from a
 * view, and the live wallpaper picker. shareViewAsImage lays out and draws the view off-screen,
 * writes a PNG into the cache directory and shares it through a FileProvider URI. The other two
 * helpers each build a single intent.
 */
package base.common.lib.core.helper.util;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 常用的跳转：打开网址、把视图作为图片分享、打开动态壁纸设置
 */
public class IntentUtils {

    /**
     * 用浏览器打开网址；没有能打开的应用时抛出 ActivityNotFoundException
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A non-activity context has no task to join, so the new activity needs its own.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 将未添加到界面的视图按屏幕宽度绘制成 PNG，保存到缓存目录的 dirName 下，再通过 FileProvider 分享
     *
     * @param dirName   缓存目录下的子目录，须在 FileProvider 的路径配置里
     * @param fileName  图片文件名
     * @param authority FileProvider 的 authority
     */
    public static void shareViewAsImage(Activity activity, View view, String dirName, String fileName, String authority) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // Width is forced to the screen width while height is left unspecified, so the view takes
        // its full natural height.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Each side is at least 1, because a bitmap cannot have a zero dimension.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()),
                Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // PNG keeps transparency, so the white fill gives see-through areas a solid background.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);

        File dir = new File(activity.getCacheDir(), dirName);
        File file = new File(dir, fileName);
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("mkdirs failed: " + dir);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (IOException e) {
            Toast.makeText(activity, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            // Recycling in finally frees the bitmap on both paths; the share below reads only the
            // file.
            bitmap.recycle();
        }

        Uri uri = FileProvider.getUriForFile(activity, authority, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The grant lets the receiving app read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * 打开系统的动态壁纸预览并选中 serviceClass；系统不支持直接选中时打开动态壁纸列表
     */
    public static void startLiveWallpaperPicker(Context context, Class<?> serviceClass) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, serviceClass));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The fallback opens the general live wallpaper list without preselecting anything.
            context.startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
        }
    }
}
