package com.welmerel.buddy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water Wave Progress View
 */
public class WaveView extends View {
    //<editor-fold desc="Default">
    // Default properties
    private static final float DEFAULT_WAVE_SHIFT_RATIO = 0F;
    private static final float DEFAULT_WATER_LEVEL_RATIO = 0.5F;
    private static final float DEFAULT_WAVE_LENGTH_RATIO = 1.0F;
    private static final float DEFAULT_AMPLITUDE_RATIO = 0.05F;
    public static final int DEFAULT_FRONT_COLOR = Color.parseColor("#8FFFFFFF");
    public static final int DEFAULT_BACK_COLOR = Color.parseColor("#9FFFFFFF");
    public static final ShapeType DEFAULT_SHAPE_TYPE = ShapeType.CIRCLE;
//</editor-fold>

   //<editor-fold desc="Attributes">
    // Properties
    private Paint wavePaint;
    private Paint borderPaint;
    private float amplitudeRatio = DEFAULT_AMPLITUDE_RATIO;
    private float waveLengthRatio = DEFAULT_WAVE_LENGTH_RATIO;
    private float waterLevelRatio = DEFAULT_WATER_LEVEL_RATIO;
    private float waveShiftRatio = DEFAULT_WAVE_SHIFT_RATIO;
    private int frontColor = DEFAULT_FRONT_COLOR;
    private int backColor = DEFAULT_BACK_COLOR;
    private ShapeType shapeType = DEFAULT_SHAPE_TYPE;
    private boolean showWave;

    // Object used to draw
    // Shader containing repeated waves
    private BitmapShader waveShader;
    // Shader matrix
    private Matrix matrix;

    private double waveFrequency;
    private float waterLevel;
    private float waveAmplitude;
    /**
     * View Width
     */
    private float viewWidth;
    //</editor-fold>

    //<editor-fold desc="Constructors">
    public WaveView(Context context) {
        super(context);
        initPaints();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }
    //</editor-fold>

    // Init paints
    private void initPaints() {
        matrix = new Matrix();

        // The ANTI_ALIAS_FLAG bit AntiAliasing smooths out the edges of what is being drawn, but is has
        // no impact on the interior of the shape. See setDither() and setFilterBitmap() to affect how
        // colors are treated.
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
    }


   //<editor-fold desc="Setter/Getter">
    /**
     * @return wave shift ratio
     */
    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    /**
     * Shift the wave horizontally according to <code>waveShiftRatio</code>.
     *
     * @param waveShiftRatio Should be 0 ~ 1. Default to be 0. <br>
     *                       shift of waves relative to the View
     */
    public void setWaveShiftRatio(float waveShiftRatio) {
        if (this.waveShiftRatio != waveShiftRatio) {
            this.waveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

    /**
     * @return water level ratio
     */
    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    /**
     * Set vertical size of wave according to <code>waterLevelRatio</code>.
     *
     * @param waterLevelRatio Ratio of the wave to the height of this View.
     *                        Should be 0 ~ 1. Default to be 0.5.
     */
    public void setWaterLevelRatio(float waterLevelRatio) {
        if (this.waterLevelRatio != waterLevelRatio) {
            this.waterLevelRatio = waterLevelRatio;
            invalidate();
        }
    }

    /**
     * @return wave amplitude ratio
     */
    public float getAmplitudeRatio() {
        return amplitudeRatio;
    }

    /**
     * Set wave amplitude according to <code>amplitudeRatio</code>
     *
     * @param amplitudeRatio Ratio of amplitude to the height of the wave.
     *                       Default to be 0.05.
     */
    public void setAmplitudeRatio(float amplitudeRatio) {
        if (this.amplitudeRatio != amplitudeRatio) {
            this.amplitudeRatio = amplitudeRatio;
            invalidate();
        }
    }

    /**
     * @return wave length ratio
     */
    public float getWaveLengthRatio() {
        return waveLengthRatio;
    }

    /**
     * @param waveLengthRatio Ratio of wave length to the width of the View.
     *                        Default to be 1.
     */
    public void setWaveLengthRatio(float waveLengthRatio) {
        this.waveLengthRatio = waveLengthRatio;
    }

    /**
     * @return show wave
     */
    public boolean isShowWave() {
        return showWave;
    }

    /**
     * @param showWave Whether render the wave, default to be false
     */
    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
    }

    /**
     * Set border color and width
     *
     * @param width border width
     * @param color border color
     */
    public void setBorder(int width, int color) {
        if (borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(Paint.Style.STROKE);
        }
        borderPaint.setColor(color);
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * set Wave Color
     *
     * @param frontColor color of the front wave
     * @param backColor  color of the back wave
     */
    public void setWaveColors(int frontColor, int backColor) {
        this.frontColor = frontColor;
        this.backColor = backColor;

        // With no size yet, the colors are only stored. onSizeChanged builds the shader with them
        // later.
        if (getWidth() > 0 && getHeight() > 0) {
            waveShader = null;
            buildWaveShader();
            invalidate();
        }
    }

    /**
     * Set shape type
     *
     * @param shapeType shape type
     */
    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    /**
     * support two shapes
     */
    public enum ShapeType {
        CIRCLE, SQUARE
    }
   //</editor-fold>

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildWaveShader();
    }

    /**
     * Build the shader with two layers of base waves,
     * one wave period across the width of the View.
     * The back wave is shifted by a quarter of the width.
     */
    private void buildWaveShader() {
        // One full sine period across the width. Example: width 200 gives 2π/200 per pixel.
        waveFrequency = 2 * Math.PI / getWidth();
        waveAmplitude = getHeight() * DEFAULT_AMPLITUDE_RATIO;
        waterLevel = getHeight() * DEFAULT_WATER_LEVEL_RATIO;
        viewWidth = getWidth();

        // Determine size of wave shader bitmap
        Bitmap waveBitmapShader = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas waveShaderCanvas = new Canvas(waveBitmapShader);

        // Draw upper wave
        Paint wavePaint = new Paint();
        wavePaint.setStrokeWidth(2);
        wavePaint.setAntiAlias(true);

        // Wave is drawn a little beyond the view bounds
        int WAVE_EXTENDING = 3;
        // A quarter of the width is a quarter period. Example: width 200 shifts the back wave 50
        // px.
        int waveShift = (int) (viewWidth / 4);
        // Lines run 3 px past the right and bottom edges so no gap is left at the bitmap border.
        int endX = getWidth() + WAVE_EXTENDING;
        int endY = getHeight() + WAVE_EXTENDING;

        // Front wave heights are stored so the back wave can reuse them with a phase shift.
        float[] waveY = new float[endX];

        wavePaint.setColor(frontColor);

        // Drawing vertical lines with different height to create the wave effect
        for (int beginX = 0; beginX < endX; beginX++) {
            double wx = beginX * waveFrequency;
            float beginY = (float) (waterLevel + waveAmplitude * Math.sin(wx));
            waveShaderCanvas.drawLine(beginX, beginY, beginX, endY, wavePaint);

            waveY[beginX] = beginY;
        }

        wavePaint.setColor(backColor);

        // Drawing vertical lines with different height to create the wave effect
        for (int beginX = 0; beginX < endX; beginX++) {
            // The modulo wraps the shifted index back into waveY. Example: endX 203, beginX 180,
            // shift 50 reads index 27.
            waveShaderCanvas.drawLine(beginX, waveY[(beginX + waveShift) % endX], beginX, endY, wavePaint);
        }

        // Use the bitmap to create a shader
        waveShader = new BitmapShader(waveBitmapShader, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        // The field paint is the one onDraw uses, not the local paint used for drawing the bitmap.
        this.wavePaint.setShader(waveShader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(showWave && waveShader != null){
            // The shader is cleared while the wave is hidden
            if (wavePaint.getShader() == null) {
                wavePaint.setShader(waveShader);
            }

            // Real wave phase offset, Set scale of wave
            matrix.setScale(waveLengthRatio / DEFAULT_WAVE_LENGTH_RATIO, amplitudeRatio / DEFAULT_AMPLITUDE_RATIO, 0F, waterLevel);
            // Shift the wave horizontally and move it to the water level
            matrix.postTranslate(waveShiftRatio * getWidth(), (0.5F - waterLevelRatio) * getHeight());
            // Assign matrix to invalidate the shader
            waveShader.setLocalMatrix(matrix);

            // Without a border paint the border width is 0, so no border is drawn and the wave
            // fills the bounds.
            float borderWidth = borderPaint == null ? 0 : borderPaint.getStrokeWidth();
            switch (shapeType) {
                case CIRCLE: {
                    if (borderWidth > 0) {
                        // A stroke straddles its path, so the radius is pulled in to keep the
                        // border inside the view.
                        canvas.drawCircle(getWidth() / 2F, getHeight() / 2F, (getWidth() - borderWidth) / 2F - 1F, borderPaint);
                    }
                    // The wave circle stops at the border's inner edge.
                    float radius = getWidth() / 2F - borderWidth;
                    canvas.drawCircle(getWidth() / 2F, getHeight() / 2F, radius, wavePaint);
                    break;
                }
                case SQUARE: {
                    if (borderWidth > 0) {
                        // Inset by half the stroke width so the whole border line stays inside the
                        // view.
                        canvas.drawRect(borderWidth / 2F, borderWidth / 2F, getWidth() - borderWidth / 2F - 0.5F, getHeight() - borderWidth / 2F - 0.5F, borderPaint);
                    }
                    canvas.drawRect(borderWidth, borderWidth, getWidth() - borderWidth, getHeight() - borderWidth, wavePaint);
                }
                default:
                    break;
            }
        }else{
            // Hiding the wave clears the shader, and the next draw with showWave set restores it.
            wavePaint.setShader(null);
        }
    }
}
