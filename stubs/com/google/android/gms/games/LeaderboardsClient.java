// Stand-in for Play Games' LeaderboardsClient: with no one signed in, scores are only logged and the leaderboard screen is a failed task.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class LeaderboardsClient {
    LeaderboardsClient() {
    }

    public void submitScore(String leaderboardId, long score) {
        Log.i("GamesStandIn", "LeaderboardsClient stand-in: score " + score + " for " + leaderboardId + " not sent, not signed in");
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Task.forException(new ApiException(ApiException.SIGN_IN_REQUIRED, "not signed in"));
    }
}
