/*
 * Builds five TextView stars at construction. Each star's tag holds its 1-based rating. A tap
 * copies that tag into mRating, recolors the row, then notifies the listener. mRating is always 0
 * to 5, and it is 0 only until the first tap.
 */
package com.unity3d.player.rate;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unity.template.R;

/**
 * A row of five stars; tapping star n fills stars 1..n, makes n the rating and tells the listener.
 */
public class ProperRatingBar extends LinearLayout implements View.OnClickListener {

    private static final int STAR_COUNT = 5;
    /**
     * 0 means nothing picked yet, so every star starts gray.
     */
    private int mRating = 0;
    private RatingListener mListener;

    public ProperRatingBar(Context context) {
        this(context, null);
    }

    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < STAR_COUNT; i++) {
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
            star.setPadding(8, 0, 8, 0);
            // The tag is the rating that this star stands for.
            star.setTag(i + 1);
            // The bar itself handles every star's click, so onClick tells stars apart only by tag.
            star.setOnClickListener(this);
            addView(star);
        }
        // Paints the first state; with mRating 0, all five stars are light gray.
        UpdateStars();
    }

    @Override
    public void onClick(View v) {
        // The cast relies on every clicked view being a star whose Integer tag was set in the
        // constructor.
        mRating = (Integer) v.getTag();
        UpdateStars();
        if (mListener != null) {
            // Called after recoloring, so getRating inside the callback already returns the new
            // value.
            mListener.onRatePicked(this);
        }
    }

    private void UpdateStars() {
        int filled = getResources().getColor(R.color.accent);
        // A star at child index i is filled when i < mRating; with rating 3, children 0 to 2 use
        // the accent color and children 3 and 4 are light gray.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < mRating ? filled : Color.LTGRAY);
        }
    }

    public int getRating() {
        return mRating;
    }

    public void setListener(RatingListener listener) {
        // Passing null stops notifications; taps still change the rating and colors.
        mListener = listener;
    }
}
