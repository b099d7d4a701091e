/*
 * Draws a cover bitmap that slowly spins about its own centre and slides up or down to show or
 * hide. A Handler loop started by startRotating advances the angle and invalidates, while two
 * ValueAnimators feeding onAnimationUpdate move slideOffset. onDraw combines the placement from
 * computePositions, the angle and the offset into one Matrix. startRotating and stopRotating
 * switch both the loop and the slide, and the attach and detach callbacks keep the posted task in
 * step with the window.
 */
package com.welmerel.buddy.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.welmerel.buddy.utils.BitmapLoader;

/**
 * 音频封面View
 */
public class RotatingCoverView extends View implements ValueAnimator.AnimatorUpdateListener {

    /**
     * At 0.5 degrees every 50 ms the cover turns 10 degrees a second, so one full turn takes 36
     * seconds.
     */
    private static final long FRAME_DELAY_MS = 50; // 毫秒
    private static final float ROTATE_STEP = 0.5f; // 角度
    private static final float HIDDEN_OFFSET = -25f; // 隐藏时的偏移量
    private static final float SHOWN_OFFSET = 0.0f; // 显示时的偏移量

    private Bitmap coverBitmap; // 封面图片

    /**
     * Bound to the looper of the thread that constructs the view, so rotateTask runs on that
     * thread.
     */
    private Handler handler = new Handler(); // 定时投递旋转任务
    private ValueAnimator showAnimator; // 显示封面View的动画
    private ValueAnimator hideAnimator; // 隐藏封面View的动画
    private Matrix matrix = new Matrix(); // 用于旋转和平移封面的矩阵

    private float rotation = 0; // 封面图片旋转的角度
    private float slideOffset = SHOWN_OFFSET; // 封面View出现与隐藏的偏移量
    private boolean rotating = false; // 是否处于旋转状态
    private Point coverPosition = new Point(); // 封面图片的坐标
    private Point rotationCenter = new Point(); // 图片旋转中心位置坐标

    // 封面View旋转的任务
    private Runnable rotateTask = new Runnable() {

        @Override
        public void run() {
            // The task reposts itself whether or not rotating is set, so only removeCallbacks in
            // stopRotating or onDetachedFromWindow ends the loop.
            if (rotating) {
                rotation += ROTATE_STEP;
                // Wrapping keeps rotation between 0 and 360 instead of letting the float grow
                // without bound.
                if (rotation >= 360f) {
                    rotation = 0f;
                }

                invalidate();
            }

            handler.postDelayed(this, FRAME_DELAY_MS);
        }

    };

    public RotatingCoverView(Context context) {
        this(context, null);
    }

    public RotatingCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotatingCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAnimators();
    }

    //初始化视图显示、隐藏动画
    private void initAnimators() {

        // 获取音频封面图片
        coverBitmap = BitmapLoader.getInstance().loadCoverBitmap(null, getContext());

        // 显示时的偏移动画
        // ValueAnimator由一些数据集的起始值和终结值驱动的动画的引擎，当前时间和对应的动画值
        // 然后将这些动画应用到Object的属性上；可以理解为对一些数值集合制定动画，在动画过程中对应Object的属性值动画的值，达到属性改变的目的
        showAnimator = ValueAnimator.ofFloat(HIDDEN_OFFSET, SHOWN_OFFSET);
        // 设置动画运行的时长
        showAnimator.setDuration(300L);
        /*
         * 添加一个AnimatorUpdateListener，动画值每次更新时都会回调onAnimationUpdate
         */
        showAnimator.addUpdateListener(this);

        // 隐藏时的偏移动画
        hideAnimator = ValueAnimator.ofFloat(SHOWN_OFFSET, HIDDEN_OFFSET);
        hideAnimator.setDuration(300L);
        hideAnimator.addUpdateListener(this);
    }

    /*
     * 视图在父视图中布局时调用，每次布局后重新计算封面坐标
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 每次布局时刷新封面坐标
        computePositions();
    }

    /**
     * 重新计算坐标位置
     */
    private void computePositions() {
        // 重新设置封面左右距离
        coverPosition.x = (getWidth() - coverBitmap.getWidth()) / 2;
        // 重新设置封面的top参数
        coverPosition.y = coverBitmap.getHeight() / 2;
        // 重新设置图片x,y轴
        rotationCenter.x = getWidth() / 2;
        // The cover is drawn from y = h/2 to 3h/2, so y = h together with x = width/2 is its
        // centre. For a 400 px wide view and a 200×200 cover, the position is (100, 100) and the
        // centre is (200, 200). coverBitmap must be non-null here.
        rotationCenter.y = coverBitmap.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // preTranslate places the bitmap first, the rotation then turns it about its centre, and
        // postTranslate shifts the result vertically last. The slide therefore moves the cover
        // without moving its pivot: 0 leaves it in place and -25 lifts it 25 px.
        matrix.setRotate(rotation,
                rotationCenter.x,
                rotationCenter.y);
        matrix.preTranslate(coverPosition.x,
                coverPosition.y);
        matrix.postTranslate(0, slideOffset);

        canvas.drawBitmap(coverBitmap, matrix, null);
    }

    /**
     * 设置封面显示状态
     *
     * @param shown 显示状态
     */
    public void setShownState(boolean shown) {
        slideOffset = shown ? SHOWN_OFFSET : HIDDEN_OFFSET;
        invalidate();
    }

    /**
     * 设置封面图片
     *
     * @param coverBitmap 需要设置的封面图片
     */
    public void setCoverBitmap(Bitmap coverBitmap) {
        // Positions are recomputed here, so a cover of another size is placed correctly at once.
        this.coverBitmap = coverBitmap;
        computePositions();

        // A new cover starts upright rather than at the previous cover's angle.
        rotation = 0;

        invalidate();
    }

    /**
     * 开始旋转
     */
    public void startRotating() {
        // The guard keeps a second call from posting rotateTask twice, which would double the spin
        // speed.
        if (!rotating) {
            rotating = true;
            // 将执行任务加入队列中
            handler.post(rotateTask);
            // 开始播放封面显示的动画
            showAnimator.start();
        }
    }

    /**
     * 停止旋转
     */
    public void stopRotating() {
        if (rotating) {
            // rotation is kept, so a later start resumes from the same angle.
            rotating = false;
            // 删除执行任务
            handler.removeCallbacks(rotateTask);
            // 播放隐藏封面的动画
            hideAnimator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before posting leaves exactly one pending copy of the task. The loop resumes
        // here after onDetachedFromWindow, which clears the task but leaves rotating true.
        if (rotating) {
            handler.removeCallbacks(rotateTask);
            handler.post(rotateTask);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(rotateTask);
        super.onDetachedFromWindow();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Both animators share this listener, so whichever is running drives slideOffset; ofFloat
        // makes the value a Float.
        slideOffset = (Float) valueAnimator.getAnimatedValue();
        invalidate();
    }

}
