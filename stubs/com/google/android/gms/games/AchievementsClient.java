// Stand-in for Play Games' AchievementsClient: the app calls nothing on it.
package com.google.android.gms.games;

public class AchievementsClient {
    AchievementsClient() {
    }
}
