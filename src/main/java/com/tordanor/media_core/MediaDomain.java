/*
 * Holds playback-side state and dependencies: the repository, system and DRM providers passed in,
 * a replaceable presenter reference, mute and start-paused flags, and a set of DRM schemes. The
 * constructor null-checks its three dependencies, starts the scheme set empty and seeds an idle
 * last-action record.
 */
package com.tordanor.media_core;

import com.tordanor.android.base_core.domain.SystemProvider;
import com.tordanor.android.repository.media.MediaRepositoryImpl;

import java.util.HashSet;

import kotlin.jvm.internal.Intrinsics;

public final class MediaDomain {
    public boolean isMute;
    public MediaPresenter mediaPresenter;
    public boolean startPaused;
    public final MediaAction lastMediaAction;
    public final MediaRepositoryImpl repository;
    public final SystemProvider systemProvider;
    public final MarlinProvider marlinProvider;
    public final HashSet<DrmScheme> drmSchemesSet;
    public final String trailerString;

    public MediaDomain(MediaRepositoryImpl repository, SystemProvider systemProvider, MarlinProvider marlinProvider) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(systemProvider, "systemProvider");
        Intrinsics.checkNotNullParameter(marlinProvider, "marlinProvider");
        this.repository = repository;
        this.systemProvider = systemProvider;
        this.marlinProvider = marlinProvider;
        // Before any real command arrives, the last action reads as an IDLE command.
        this.lastMediaAction = new MediaAction(null, MediaAction.PlayerCommand.IDLE, -1, null, null, null);
        MediaModel.PlayerState state = MediaModel.PlayerState.IDLE;
        this.drmSchemesSet = new HashSet<>();
        // Fixed suffix text held for use by callers of this domain.
        this.trailerString = "(Trailer)";
    }
}
