package com.unity3d.player.rate;

/**
 * Told once the user taps a star; the bar's getRating() holds the stars picked.
 */
public interface RatingListener {
    void onRatePicked(ProperRatingBar ratingBar);
}
