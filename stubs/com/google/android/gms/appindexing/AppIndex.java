// Stand-in for Google App Indexing's AppIndex: API names it for GoogleApiClient, and
// AppIndexApi.start/end record nothing.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {
    public static final Object API = new Object();
    public static final Indexer AppIndexApi = new Indexer();

    public static class Indexer {

        public void start(GoogleApiClient client, Action action) {
        }

        public void end(GoogleApiClient client, Action action) {
        }
    }
}
