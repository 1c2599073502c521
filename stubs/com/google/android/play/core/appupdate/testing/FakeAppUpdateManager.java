// Stand-in for Play Core's FakeAppUpdateManager: keeps the simulated update's state and tells each registered listener of every install status change.
package com.google.android.play.core.appupdate.testing;

import android.content.Context;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import java.util.ArrayList;
import java.util.List;

public class FakeAppUpdateManager {
    private static final int PENDING = 1;
    private static final int DOWNLOADING = 2;
    private static final int INSTALLING = 3;
    private static final int INSTALLED = 4;
    private static final int FAILED = 5;
    private static final int CANCELED = 6;
    private static final int DOWNLOADED = 11;

    private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();
    private Integer availableVersionCode;
    private int updatePriority;

    public FakeAppUpdateManager(Context context) {
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    public void setUpdateAvailable(int versionCode) {
        availableVersionCode = versionCode;
    }

    public void setUpdatePriority(int priority) {
        updatePriority = priority;
    }

    /** No update flow is ever started on this stand-in, so the immediate flow is never on screen. */
    public boolean isImmediateFlowVisible() {
        return false;
    }

    public void userAcceptsUpdate() {
        if (availableVersionCode != null) {
            setStatus(PENDING);
        }
    }

    public void userRejectsUpdate() {
        availableVersionCode = null;
    }

    public void downloadStarts() {
        setStatus(DOWNLOADING);
    }

    public void downloadCompletes() {
        setStatus(DOWNLOADED);
    }

    public void downloadFails() {
        setStatus(FAILED);
    }

    public void userCancelsDownload() {
        setStatus(CANCELED);
    }

    public void installCompletes() {
        setStatus(INSTALLING);
        setStatus(INSTALLED);
        availableVersionCode = null;
    }

    public void installFails() {
        setStatus(INSTALLING);
        setStatus(FAILED);
    }

    private void setStatus(int status) {
        InstallState state = new InstallState(status);
        for (InstallStateUpdatedListener listener : new ArrayList<>(listeners)) {
            listener.onStateUpdate(state);
        }
    }
}
