// Stand-in for Play Games' PlayersClient: with no one signed in, the current player is a failed task.
package com.google.android.gms.games;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class PlayersClient {
    PlayersClient() {
    }

    public Task<Player> getCurrentPlayer() {
        return Task.forException(new ApiException(ApiException.SIGN_IN_REQUIRED, "not signed in"));
    }
}
