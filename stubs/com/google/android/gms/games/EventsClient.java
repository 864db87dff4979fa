// Stand-in for Play Games' EventsClient: the app calls nothing on it.
package com.google.android.gms.games;

public class EventsClient {
    EventsClient() {
    }
}
