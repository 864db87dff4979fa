package com.unity3d.player.nineoldandroids.animation;
import com.nineoldandroids.animation.TypeEvaluator;

public class ArgbEvaluator implements TypeEvaluator {

    /**
     * Interpolates between two colors packed as ARGB integers, treating each
     * channel separately.
     *
     * @param fraction The fraction from the start to the end color.
     * @param startValue The start color, an Integer in ARGB form.
     * @param endValue The end color, an Integer in ARGB form.
     * @return The in-between color as an Integer in ARGB form.
     */
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        int startInt = (Integer) startValue;
        int startA = (startInt >> 24) & 0xff;
        int startR = (startInt >> 16) & 0xff;
        int startG = (startInt >> 8) & 0xff;
        int startB = startInt & 0xff;

        int endInt = (Integer) endValue;
        int endA = (endInt >> 24) & 0xff;
        int endR = (endInt >> 16) & 0xff;
        int endG = (endInt >> 8) & 0xff;
        int endB = endInt & 0xff;

        return (int)((startA + (int)(fraction * (endA - startA))) << 24) |
                (int)((startR + (int)(fraction * (endR - startR))) << 16) |
                (int)((startG + (int)(fraction * (endG - startG))) << 8) |
                (int)((startB + (int)(fraction * (endB - startB))));
    }
}
