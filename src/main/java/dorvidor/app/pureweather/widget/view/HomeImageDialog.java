/*
 * Lets the user choose a home wallpaper image, crop it to the screen's aspect ratio, set mask
 * opacity and blur, then write the processed image and switch the wallpaper on. pick() dismisses
 * the dialog and opens the gallery with request code 51. The host activity has to pass its results
 * to handleActivityResult. Code 51 starts a crop into home_wallpaper_origin.png with code 52, and
 * code 52 shows the dialog again. confirm() stores both slider values, loads the cropped file
 * through Glide with optional blur, saves it as home_wallpaper.png, then enables the wallpaper and
 * finishes the activity. clear() only disables the wallpaper and finishes the activity.
 */
package dorvidor.app.pureweather.widget.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.model.event.HomeWallpaperSwitchChangedEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import lib.common.core.base.util.display.ScreenUtils;
import lib.core.widget.base.dialog.BaseDialog;

import org.greenrobot.eventbus.EventBus;

import app.settings.AppSettings;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class HomeImageDialog extends BaseDialog {

    @BindView(R.id.masking)
    public AppCompatSeekBar mAlphaSeekBar; //  遮罩透明度

    @BindView(R.id.blur)
    public AppCompatSeekBar mBlurSeekBar; // 模糊度

    public Activity activity;

    //当前遮罩不透明度
    public int alphaProgress;
    //当前模糊度
    public int blurProgress;

    @Override
    public int getLayoutId() {
        return R.layout.layout_dialog_home_image;
    }

    @Override
    public int getThemeId() {
        return R.style.Theme_CustomDialog;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * Because the dialog is not cancelable, it is closed only through its own dismiss() calls:
     * pick, a successful confirm, or clear.
     */
    public HomeImageDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        setCancelable(false);
    }

    @Override
    public void initView(View view) {

        // The sliders start from the stored settings. alphaProgress and blurProgress keep those
        // values until the user releases a slider, and confirm() reads the fields, not the seek
        // bars.
        alphaProgress = AppSettings.getHomeWallpaperCover();
        mAlphaSeekBar.setProgress(alphaProgress);
        mAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value is taken only when the touch ends, so intermediate drag positions are
                // never recorded.
                alphaProgress = seekBar.getProgress();
            }
        });

        blurProgress = AppSettings.getHomeWallpaperBlur();
        mBlurSeekBar.setProgress(blurProgress);
        mBlurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                blurProgress = seekBar.getProgress();
            }
        });
    }

    @OnClick(R.id.pick)
    public void pick() {
        // The dialog is dismissed before the picker opens, and handleActivityResult shows it again
        // after the crop returns (code 52).
        dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 51 marks the gallery pick in handleActivityResult.
        activity.startActivityForResult(intent, 51);
    }

    public final void cropImage(Uri uri, File output) {
        // The crop aspect ratio is the screen size in pixels. For example, a 1080×2340 screen
        // gives aspectX 1080 and aspectY 2340, so the cropped image matches the screen shape. With
        // return-data false, the result is written as PNG to the output file instead of coming
        // back in the result intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        int[] size = ScreenUtils.getScreenSize(activity);
        intent.putExtra("aspectX", size[0]);
        intent.putExtra("aspectY", size[1]);

        intent.putExtra("return-data", false); // data传null
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("output", Uri.fromFile(output));
        activity.startActivityForResult(intent, 52);
    }

    public void handleActivityResult(int requestCode, Intent data) {
        switch (requestCode) {
            case 51: {
                // The picked image is cropped into home_wallpaper_origin.png in the app's external
                // pictures folder. confirm() later reads this same file.
                cropImage(data.getData(),
                        new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "home_wallpaper_origin.png"));
                break;
            }
            case 52: {
                // The crop finished, so the dialog returns for the user to adjust opacity and blur
                // and then confirm.
                show();
                break;
            }
        }
    }

    /**
     * Writes the processed image at full PNG quality, separate from the cropped original, so the
     * original can be reprocessed with new settings. Write errors are logged and return false.
     */
    public final boolean saveWallpaper(Bitmap bitmap) {
        final File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "home_wallpaper.png");
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.close();
            return written;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        // Both slider values are stored before the image is processed, so they persist even if
        // saving the wallpaper fails later.
        AppSettings.setHomeWallpaperCover(alphaProgress);
        AppSettings.setHomeWallpaperBlur(blurProgress);
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "home_wallpaper_origin.png");

        // Every crop overwrites the same file name, so the memory and disk caches are skipped to
        // make Glide decode the current file. A nonzero blurProgress becomes the blur radius, with
        // sampling factor 3.
        RequestBuilder<Bitmap> request = Glide.with(activity)
                .asBitmap()
                .load(file)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // 仅在设置了模糊度时应用模糊变换
        (blurProgress > 0 ? request.apply(RequestOptions.bitmapTransform(new BlurTransformation(blurProgress, 3))) : request)
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The wallpaper is enabled only once it is saved. The activity is finished
                        // after the dialog is dismissed.
                        if (!saveWallpaper(resource)) {
                            Toast.makeText(getContext(), "壁纸设置失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        AppSettings.setHomeWallpaperEnabled(true);
                        // Subscribers to HomeWallpaperSwitchChangedEvent are notified that the
                        // enabled flag or image has changed.
                        EventBus.getDefault().post(new HomeWallpaperSwitchChangedEvent());
                        Toast.makeText(getContext(), "壁纸设置成功", Toast.LENGTH_SHORT).show();
                        dismiss();
                        activity.finish();
                    }
                });
    }

    @OnClick(R.id.clear)
    public void clear() {
        dismiss();
        AppSettings.setHomeWallpaperEnabled(false);
        EventBus.getDefault().post(new HomeWallpaperSwitchChangedEvent());
        activity.finish();
    }
}
