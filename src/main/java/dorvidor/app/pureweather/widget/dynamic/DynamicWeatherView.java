/*
 * Draws animation frames on a transparent SurfaceView from a background thread, through a
 * pluggable RenderCallback. Each surface creation starts a new RenderThread; surface destruction
 * stops that thread and waits for it to finish. Size changes update the width and height the
 * thread reads and pass them on to the renderer. The thread draws only while a renderer is set and
 * both dimensions are nonzero: it locks the canvas, calls draw, posts the frame, and sleeps 1 ms
 * between frames.
 */
package dorvidor.app.pureweather.widget.dynamic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 动态天气效果的View
 */
public class DynamicWeatherView extends SurfaceView implements SurfaceHolder.Callback {

    public Context mContext;
    public SurfaceHolder mSurfaceHolder;
    public RenderThread mRenderThread;

    public RenderCallback mRenderer;

    /**
     * Written in onSizeChanged and read by the render thread. Both stay 0 until the first size
     * change, and the thread draws nothing until then.
     */
    public int mViewWidth, mViewHeight;

    public DynamicWeatherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicWeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
        mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;

        // A renderer set after the last size change gets no onResize call here; it learns the size
        // only at the next change.
        if (mRenderer != null)
            mRenderer.onResize(mContext, w, h);
    }

    public int getViewWidth() {
        return mViewWidth;
    }

    public int getViewHeight() {
        return mViewHeight;
    }

    public void setRenderer(RenderCallback renderer) {
        mRenderer = renderer;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new thread is made each time because a finished Thread cannot be started again.
        mRenderThread = new RenderThread();
        mRenderThread.setRunning(true);
        mRenderThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The thread leaves its loop on the next check; waiting for it keeps it off the surface
        // once this returns.
        mRenderThread.setRunning(false);
        try {
            mRenderThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Inner class, so it reads the view's holder, renderer and size fields directly.
     */
    public class RenderThread extends Thread {
        /**
         * Volatile so the false written by surfaceDestroyed is seen by this thread's loop.
         */
        public volatile boolean running = false;
        public void setRunning(boolean isRun){
            running = isRun;
        }

        @Override
        public void run() {
            while (running){
                if (mRenderer != null && mViewWidth != 0 && mViewHeight != 0) {
                    // lockCanvas may return null when the surface is not ready. In that case
                    // nothing is drawn and the loop checks again.
                    Canvas canvas = mSurfaceHolder.lockCanvas();
                    if (canvas != null) {
                        mRenderer.draw(canvas);

                        // The canvas is always posted, which releases the surface lock. If the
                        // view is stopped during draw, the loop exits at once.
                        mSurfaceHolder.unlockCanvasAndPost(canvas);
                        if (!running) {
                            break;
                        }
                        SystemClock.sleep(1);
                    }
                }
            }
        }
    }

    public interface RenderCallback {
        /**
         * 当尺寸发生变化时回调
         * @param context context
         * @param w width
         * @param h height
         */
        void onResize(Context context, int w, int h);

        /**
         * 渲染时需实现的动画效果
         * @param canvas canvas
         */
        void draw(Canvas canvas);
    }
}
