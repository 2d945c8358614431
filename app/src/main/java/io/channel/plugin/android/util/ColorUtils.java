package io.channel.plugin.android.util;

public final class ColorUtils {

    /**
     * 색상 데이터에 alpha 값을 적용합니다.
     *
     * @param color      the color to alpha setting
     * @param alphaRatio the alpha ratio between 0.0 and 1.0. 유효하지 않은 값은 {@link IllegalArgumentException}
     */
    public static final int setAlpha(
        int color,
        double alphaRatio
    ) {
        // NaN fails both comparisons, so it is rejected as well.
        final boolean isValidAlpha = 0 <= alphaRatio && alphaRatio <= 1;
        if (!isValidAlpha) {
            throw new IllegalArgumentException("alphaRatio must be between 0.0 and 1.0 [input : " + alphaRatio + "]");
        }
        // The cast truncates toward zero: 0.5 gives 127 rather than 128, and only 1.0 gives 255.
        final int alpha = (int) (255 * alphaRatio);
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha);
    }

}
