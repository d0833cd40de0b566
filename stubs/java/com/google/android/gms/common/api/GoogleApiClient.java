// Stand-in for Google Sign-In (not rebuilt): signing in completes at once with a stand-in account,
// through the same onActivityResult path as the real one.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A client that connects at once: an auto-managed one on build(), any other on connect().
 * Connection callbacks registered while connected are called at once.
 */
public abstract class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(com.google.android.gms.common.ConnectionResult result);
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public abstract boolean isConnected();

    public abstract void connect();

    public abstract void registerConnectionCallbacks(ConnectionCallbacks callbacks);

    /** The context the client was built with. */
    public abstract Context getContext();

    public static final class Builder {

        private final Context context;
        private boolean autoManage;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            autoManage = true;
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public GoogleApiClient build() {
            StandInClient client = new StandInClient(context);
            if (autoManage) {
                client.connect();
            }
            return client;
        }
    }

    private static final class StandInClient extends GoogleApiClient {

        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();
        private boolean connected;

        StandInClient(Context context) {
            this.context = context;
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public void connect() {
            connected = true;
            for (ConnectionCallbacks callback : new ArrayList<ConnectionCallbacks>(callbacks)) {
                callback.onConnected(null);
            }
        }

        @Override
        public void registerConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.add(callback);
            if (connected) {
                callback.onConnected(null);
            }
        }
    }
}
