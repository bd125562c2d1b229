/*
 * Holds Compose snapshot state for a cast screen: the found receivers, the chosen device, and the
 * remote player's playing flag, state, duration, position and progress. The constructor registers
 * a cast-state listener, and startSearch adds an active-scan MediaRouter callback; both rebuild
 * deviceList from the router's routes. setData stores the item and selects the device's route.
 * Once a cast session exists, loadUrlToClient swaps the RemoteMediaClient listeners, stops the
 * receiver, builds MediaInfo and load options, and loads the item. release removes the listeners
 * and callbacks this model holds.
 */
package com.tordanor.media_ui.cast;

import android.net.Uri;
import android.os.Bundle;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.lifecycle.ViewModel;
import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;


import com.google.android.exoplayer2.Player;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.tordanor.android.base_core.domain.MediaUrl;
import com.tordanor.android.base_core.domain.PlayerItem;
import com.tordanor.android.base_core.domain.StreamType;
import com.tordanor.android.base_core.domain.media.MediaStatisticsType;
import com.tordanor.android.base_core.qa.SPlog;
import com.tordanor.media_ui.compose.PlayerStateHandler;
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler;
import com.tordanor.media_ui.players.exo.Exo2Player;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;

import org.json.JSONException;
import org.json.JSONObject;

public final class CastViewModel extends ViewModel {
    public final CastContext castContext;
    /**
     * Fields ending in $delegate are MutableState holders read and written through the accessors
     * below. Under structuralEqualityPolicy, setting an equal value does not notify readers.
     */
    public final MutableState currentDevice$delegate;
    /**
     * getDeviceList clears and refills this list on every router or cast-state change, so it never
     * holds stale entries.
     */
    public final SnapshotStateList deviceList;
    public final MutableState deviceState$delegate;
    /**
     * duration and currentTime hold milliseconds and are written only by the progress listener,
     * and only when the reported duration is above 0.
     */
    public final MutableIntState duration;
    public final MutableIntState currentTime;
    public final MutableState isPlaying$delegate;
    public final MediaRouter mediaRouter;
    public final MutableState playerItem$delegate;
    public final MutableState playerState$delegate;
    /**
     * This is the fraction played, from 0 to 1. For example, 30000 ms of 120000 ms gives 0.25.
     */
    public final MutableFloatState progress;
    public final MutableState remoteMediaClient$delegate;
    public final MutableState urlToPlay$delegate;
    /**
     * loadUrlToClient uses this as the series title of TvSHOW trailers.
     */
    public final String trailerNote;
    /**
     * startSearch replaces this listener and throws if it is still null, so the constructor must
     * set it first.
     */
    public CastStateListener castStateListener;
    public MobilePlayerStateHandler playerStateHandler;
    /**
     * These three are kept so each can be unregistered before it is replaced, and again in
     * release.
     */
    private RemoteMediaClient.Callback statusCallback;
    private RemoteMediaClient.ProgressListener progressListener;
    private MediaRouter.Callback mediaRouterCallback;


    public CastViewModel(CastContext castContext, MediaRouter mediaRouter) {
        this.castContext = castContext;
        this.mediaRouter = mediaRouter;
        this.urlToPlay$delegate = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
        this.playerItem$delegate = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        this.deviceState$delegate = SnapshotStateKt.mutableStateOf(CastDeviceState.SEARCHING, SnapshotStateKt.structuralEqualityPolicy());
        this.deviceList = new SnapshotStateList();
        this.currentDevice$delegate = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        this.playerState$delegate = SnapshotStateKt.mutableStateOf(PlayerState.IDLE, SnapshotStateKt.structuralEqualityPolicy());
        // This starts as true, before any remote status has arrived.
        this.isPlaying$delegate = SnapshotStateKt.mutableStateOf(Boolean.TRUE , SnapshotStateKt.structuralEqualityPolicy());
        this.duration = SnapshotIntStateKt.mutableIntStateOf(0);
        this.currentTime = SnapshotIntStateKt.mutableIntStateOf(0);
        this.progress = PrimitiveSnapshotStateKt.mutableFloatStateOf(0);
        this.remoteMediaClient$delegate = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        this.trailerNote = " (Trailer)";
        // Any cast-state change rebuilds the device list. This listener must exist before
        // startSearch runs, because startSearch removes it first.
        CastStateListener castStateListener = state -> getDeviceList();
        castContext.addCastStateListener(castStateListener);
        this.castStateListener = castStateListener;
        startSearch();
    }

    /**
     * Rebuilds deviceList from scratch using the router's current routes.
     */
    public final void getDeviceList() {
        MediaRouter mediaRouter = this.mediaRouter;
        List<MediaRouter.RouteInfo> routes = mediaRouter.getRoutes();
        Intrinsics.checkNotNullExpressionValue(routes, "getRoutes(...)");
        SnapshotStateList deviceList = this.deviceList;
        deviceList.clear();
        // A route is skipped when a device with the same name is already listed, so the first
        // route with each name wins. For example, enabled routes A, A and a disabled B yield [A].
        nextRoute: for (MediaRouter.RouteInfo routeInfo : routes) {
            if (!deviceList.isEmpty()) {
                ListIterator listIterator = deviceList.listIterator();
                while (true) {
                    if (!listIterator.hasNext()) {
                        break;
                    }
                    if (Intrinsics.areEqual(((Device) listIterator.next()).name, routeInfo.getName())) {
                        continue nextRoute;
                    }
                }
            }
            // Only enabled routes are added, and the route whose id is DEFAULT_ROUTE is excluded.
            if (routeInfo.isEnabled() && !Intrinsics.areEqual(routeInfo.getId(), "DEFAULT_ROUTE")) {
                deviceList.add(new ChromeCastDevice(routeInfo));
            }
        }
    }

    /**
     * Takes the item to cast and the phone player's handler (for its position), and selects the chosen receiver's
     * route; once its session starts the item loads there (loadUrlToClient).
     */
    public final void setData(PlayerItem playerItem, Device device, MobilePlayerStateHandler playerStateHandler) {
        setPlayerItem(playerItem);
        MediaUrl mediaUrl = playerItem != null ? playerItem.getMediaUrl() : null;
        // A missing item or playback URL leaves an empty string, which is still sent as the
        // content id.
        setUrlToPlay(mediaUrl != null && mediaUrl.getPlaybackUrl() != null ? mediaUrl.getPlaybackUrl() : "");
        this.playerStateHandler = playerStateHandler;
        this.currentDevice$delegate.setValue(device);
        // Other Device subclasses only become currentDevice; no route is selected for them.
        if (device instanceof ChromeCastDevice) {
            this.mediaRouter.selectRoute(((ChromeCastDevice) device).route);
        }
    }

    public final PlayerItem getPlayerItem() {
        return (PlayerItem) this.playerItem$delegate.getValue();
    }

    public final void setPlayerItem(PlayerItem playerItem) {
        this.playerItem$delegate.setValue(playerItem);
    }

    public final String getUrlToPlay() {
        return (String) this.urlToPlay$delegate.getValue();
    }

    public final void setUrlToPlay(String urlToPlay) {
        this.urlToPlay$delegate.setValue(urlToPlay);
    }

    public final void setRemoteMediaClient(RemoteMediaClient remoteMediaClient) {
        this.remoteMediaClient$delegate.setValue(remoteMediaClient);
    }

    public final PlayerState getPlayerState() {
        return (PlayerState) this.playerState$delegate.getValue();
    }

    public final void setPlayerState(PlayerState playerState) {
        this.playerState$delegate.setValue(playerState);
    }

    public final void setPlaying(boolean isPlaying) {
        this.isPlaying$delegate.setValue(isPlaying);
    }

    public final RemoteMediaClient getRemoteMediaClient() {
        return (RemoteMediaClient) this.remoteMediaClient$delegate.getValue();
    }

    public final boolean isPlaying() {
        return ((Boolean) this.isPlaying$delegate.getValue()).booleanValue();
    }

    public final void loadUrlToClient() {
        // The state becomes CONNECTED before the session is checked, even when no client is found.
        this.deviceState$delegate.setValue(CastDeviceState.CONNECTED);
        CastSession currentCastSession = this.castContext.getSessionManager().getCurrentCastSession();
        RemoteMediaClient remoteMediaClient = currentCastSession != null ? currentCastSession.getRemoteMediaClient() : null;
        // This must run before the new client is stored, because releaseRemoteClientListeners
        // unregisters from whichever client is current.
        releaseRemoteClientListeners();
        this.remoteMediaClient$delegate.setValue(remoteMediaClient);
        RemoteMediaClient remoteMediaClient2 = getRemoteMediaClient();
        if (remoteMediaClient2 != null) {
            // Stops whatever the receiver is playing before the new load.
            remoteMediaClient2.stop();
        }
        RemoteMediaClient remoteMediaClient3 = getRemoteMediaClient();
        if (remoteMediaClient3 != null) {
            this.statusCallback = new RemoteMediaClient.Callback() {
                // Each status update refreshes isPlaying and playerState and replaces the progress
                // listener that fires every 500 ms.
                public final void onStatusUpdated() {
                    CastViewModel castViewModel = CastViewModel.this;
                    // The client is read again on each update, so clearing or replacing it makes
                    // old callbacks do nothing.
                    if (castViewModel.getRemoteMediaClient() == null) {
                        return;
                    }
                    RemoteMediaClient remoteMediaClient4 = castViewModel.getRemoteMediaClient();
                    if (remoteMediaClient4 != null) {
                        castViewModel.isPlaying$delegate.setValue(Boolean.valueOf(remoteMediaClient4.isPlaying()));
                        castViewModel.playerState$delegate.setValue(remoteMediaClient4.isBuffering() ? PlayerState.BUFFERING : PlayerState.READY);
                        remoteMediaClient4.getStreamDuration();
                        if (castViewModel.progressListener != null) {
                            remoteMediaClient4.removeProgressListener(castViewModel.progressListener);
                        }
                        castViewModel.progressListener = (progressMs, durationMs) -> {
                            Intrinsics.checkNotNullParameter(castViewModel, "this$0");
                            // The duration guard avoids dividing by zero. At position 0, progress
                            // keeps its previous value.
                            if (durationMs > 0) {
                                castViewModel.duration.setIntValue((int) durationMs);
                                castViewModel.currentTime.setIntValue((int) progressMs);
                                if (progressMs > 0) {
                                    castViewModel.progress.setFloatValue((float) progressMs / durationMs);
                                }
                            }
                        };
                        remoteMediaClient4.addProgressListener(castViewModel.progressListener, 500L);
                    }
                }
            };
            remoteMediaClient3.registerCallback(this.statusCallback);
        }

        int mediaType;
        PlayerItem playerItem = getPlayerItem();
        MediaStatisticsType mediaStatisticsType = playerItem != null ? playerItem.getMediaStatisticsType() : null;
        // A missing statistics type is treated as TV. TV, RADIO and LIVE_EVENT map to generic, VOD
        // and CATCHUP to movie, and TvSHOW to TV show.
        switch (mediaStatisticsType == null ? MediaStatisticsType.TV : mediaStatisticsType) {
            case TV:
            case RADIO:
            case LIVE_EVENT:
                mediaType = MediaMetadata.MEDIA_TYPE_GENERIC;
                break;
            case VOD:
            case CATCHUP:
                mediaType = MediaMetadata.MEDIA_TYPE_MOVIE;
                break;
            case TvSHOW:
                mediaType = MediaMetadata.MEDIA_TYPE_TV_SHOW;
                break;
            default:
                // Any other enum value throws NoWhenBranchMatchedException before anything is
                // loaded.
                throw new NoWhenBranchMatchedException();
        }

        MediaMetadata mediaMetadata = new MediaMetadata(mediaType);
        PlayerItem playerItem2 = getPlayerItem();
        String contentTitle = playerItem2 != null ? playerItem2.getContentTitle() : null;
        if (contentTitle == null) {
            contentTitle = "";
        }
        mediaMetadata.putString(MediaMetadata.KEY_TITLE, contentTitle);
        PlayerItem playerItem3 = getPlayerItem();
        MediaUrl mediaUrl;
        // The queue item id comes from the media URL's id, or 0 when the item or URL is missing.
        mediaMetadata.putInt(MediaMetadata.KEY_QUEUE_ITEM_ID, (playerItem3 == null || (mediaUrl = playerItem3.getMediaUrl()) == null) ? 0 : mediaUrl.getId());
        PlayerItem playerItem4 = getPlayerItem();
        // The poster URL becomes the cast image, with a fixed placeholder image when there is
        // none.
        String channelSizesImgUrl = playerItem4 != null && playerItem4.getPosterUrl() != null ? playerItem4.getPosterUrl() : "http://media.example/android/ic_tv_no_logo_square_midday_mountain.png";
        mediaMetadata.addImage(new WebImage(Uri.parse(channelSizesImgUrl)));
        PlayerItem playerItem5 = getPlayerItem();
        // Series fields are set only for TvSHOW. A trailer gets " (Trailer)" as its series title.
        // Other episodes get an empty title with season and episode set to 0.
        if ((playerItem5 != null ? playerItem5.getMediaStatisticsType() : null) == MediaStatisticsType.TvSHOW) {
            PlayerItem playerItem6 = getPlayerItem();
            if (playerItem6 != null && playerItem6.isTrailer()) {
                mediaMetadata.putString(MediaMetadata.KEY_SERIES_TITLE, "" + this.trailerNote);
            } else {
                mediaMetadata.putString(MediaMetadata.KEY_SERIES_TITLE, "");
                mediaMetadata.putInt(MediaMetadata.KEY_SEASON_NUMBER, 0);
                mediaMetadata.putInt(MediaMetadata.KEY_EPISODE_NUMBER, 0);
            }
        }

        // A JSONException from put is only printed, and the load still goes ahead.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("licenseURL", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The same URL serves as both the content id and the content URL.
        MediaInfo.Builder customData = new MediaInfo.Builder((String) this.urlToPlay$delegate.getValue())
                .setContentUrl((String) this.urlToPlay$delegate.getValue());
        PlayerItem playerItem7 = getPlayerItem();
        StreamType streamType = playerItem7 != null ? playerItem7.getStreamType() : null;
        // Live streams are cast as live, VOD or unknown ones as buffered.
        int streamTypeCode = MediaInfo.STREAM_TYPE_LIVE;
        // Any non-null StreamType other than Live and Vod throws NoWhenBranchMatchedException.
        if (!Intrinsics.areEqual(streamType, StreamType.Live.INSTANCE)) {
            if (!Intrinsics.areEqual(streamType, StreamType.Vod.INSTANCE) && streamType != null) {
                throw new NoWhenBranchMatchedException();
            }
            streamTypeCode = MediaInfo.STREAM_TYPE_BUFFERED;
        }

        MediaInfo mediaInfo = customData.setStreamType(streamTypeCode).setMetadata(mediaMetadata).setCustomData(jSONObject).build();
        Intrinsics.checkNotNullExpressionValue(mediaInfo, "build(...)");
        MediaLoadOptions.Builder builder = new MediaLoadOptions.Builder();
        PlayerStateHandler playerStateHandler = this.playerStateHandler;
        // Start casting from the local player's current position.
        long playPosition = 0L;
        if (playerStateHandler != null) {
            // The referenced Exo2Player may already be cleared. In that case, or with no handler
            // or player, casting starts at 0.
            Reference exo2PlayerReference = playerStateHandler.exo2Player;
            if (exo2PlayerReference != null) {
                Exo2Player exo2Player = (Exo2Player) exo2PlayerReference.get();
                if (exo2Player != null) {
                    Player player = exo2Player.player;
                    if (player != null) {
                        playPosition = player.getCurrentPosition();
                    }
                }
            }
        }

        // The position is in milliseconds, as ExoPlayer reports it, and autoplay starts playback
        // at once.
        MediaLoadOptions loadOptions = builder.setPlayPosition(playPosition).setAutoplay(true).build();
        Intrinsics.checkNotNullExpressionValue(loadOptions, "build(...)");
        RemoteMediaClient remoteMediaClient5 = getRemoteMediaClient();
        // Without a client, nothing loads, although deviceState already reads CONNECTED.
        if (remoteMediaClient5 != null) {
            remoteMediaClient5.load(mediaInfo, loadOptions);
        }
    }

    /**
     * Can be called again at any time. Each call swaps in a fresh cast-state listener and router
     * callback and sets the state back to SEARCHING.
     */
    public final void startSearch() {
        CastStateListener castStateListener = this.castStateListener;
        // This throws if the constructor's listener has not been set yet.
        if (castStateListener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("castStateListener");
            throw null;
        }
        if (castStateListener != null) {
            this.castContext.removeCastStateListener(castStateListener);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("castStateListener");
            throw null;
        }
        CastStateListener castStateListener2 = state -> getDeviceList();
        this.castContext.addCastStateListener(castStateListener2);
        this.castStateListener = castStateListener2;
        SPlog.INSTANCE.d("Connected_DEVICE", "start search");
        ArrayList<String> controlCategories = new ArrayList<>();
        if (!controlCategories.contains(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)) {
            controlCategories.add(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK);
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("controlCategories", controlCategories);
        // The selector limits discovery to routes that support remote playback.
        MediaRouteSelector mediaRouteSelector = new MediaRouteSelector.Builder().addControlCategories(controlCategories).build();
        // Each added, removed or changed route triggers a full rebuild of the device list.
        MediaRouter.Callback mediaRouterCallback = new MediaRouter.Callback() {
            @Override
            public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) { getDeviceList(); }

            @Override
            public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) { getDeviceList(); }

            @Override
            public void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo route) { getDeviceList(); }
        };
        // Flag 1 is MediaRouter's active-scan flag. Each call replaces the previous router callback.
        if (this.mediaRouterCallback != null) {
            this.mediaRouter.removeCallback(this.mediaRouterCallback);
        }
        this.mediaRouterCallback = mediaRouterCallback;
        this.mediaRouter.addCallback(mediaRouteSelector, mediaRouterCallback, MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
        this.deviceState$delegate.setValue(CastDeviceState.SEARCHING);
    }

    /**
     * Acts only on the current client. The callback and listener fields keep their objects
     * afterwards.
     */
    private void releaseRemoteClientListeners() {
        RemoteMediaClient client = getRemoteMediaClient();
        if (client == null) {
            return;
        }
        if (this.statusCallback != null) {
            client.unregisterCallback(this.statusCallback);
        }
        if (this.progressListener != null) {
            client.removeProgressListener(this.progressListener);
        }
    }

    // The model lives in CastManager, not in a ViewModelStore: the activity releases the old one
    // before it makes another.
    public final void release() {
        // Each null check skips a listener that was never registered.
        if (this.castStateListener != null) {
            this.castContext.removeCastStateListener(this.castStateListener);
        }
        if (this.mediaRouterCallback != null) {
            this.mediaRouter.removeCallback(this.mediaRouterCallback);
        }
        releaseRemoteClientListeners();
    }
}
