/*
 * Sends each loaded page to one of three outputs, chosen by mode flags: a list StateFlow, a page
 * StateFlow, or a PagingEventListener. linkListFlow, linkPageFlow and setEventListener switch the
 * mode. addNotifyTask then either pushes the page content straight to the page flow, or stores the
 * data and list and restarts a 500 ms CountDownTimer. In that second case, only the values present
 * when the timer finishes are delivered, so a burst of calls within the window results in one
 * emission. The data and newDataList fields are written by addNotifyTask and setNewDataList and
 * read when the timer fires.
 */
package com.tordanor.android.base_core.paging;

import android.os.CountDownTimer;

import com.tordanor.android.base_core.domain.BaseIdEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlin.jvm.internal.TypeIntrinsics;

public final class PagingNotifyEngine<T extends BaseIdEntity> {

    final int pageSize;
    boolean isNeedUnDirectionalWay;
    /**
     * Declared before _listStateFlow so that flow starts holding this same empty list; reordering
     * the fields would pass null to MutableStateFlow.
     */
    List<? extends T> newDataList = new ArrayList<>();

    SuccessPagingWrapper<T> data;
    PagingSourceImpl.PagingEventListener<T> pagingEventListener;

    private final CoroutineScope scope;
    private CountDownTimer timer;
    private final long delay = 500L;
    private final long tick = 200L;
    /**
     * Starts as Kotlin's EmptyList until the first page arrives in page mode.
     */
    private final MutableStateFlow _pageFlow = StateFlowKt.MutableStateFlow(EmptyList.INSTANCE);
    private final StateFlow pageFlow = _pageFlow;
    final MutableStateFlow _listStateFlow = StateFlowKt.MutableStateFlow(newDataList);
    private final StateFlow listStateFlow = _listStateFlow;
    private boolean isNeedPageDataComing;

    public PagingNotifyEngine(int pageSize, CoroutineScope scope) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        this.pageSize = pageSize;
        this.scope = scope;
    }

    private CountDownTimer updateTimerTask(long delay, long tick) {
        return new CountDownTimer(delay, tick) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Fields are read when the timer fires, not when it was started, so a list set
                // through setNewDataList in the meantime is the one delivered.
                SuccessPagingWrapper<T> data = PagingNotifyEngine.this.data;
                List<? extends T> newDataList = PagingNotifyEngine.this.newDataList;
                if (isNeedUnDirectionalWay) {
                    _listStateFlow.setValue(newDataList);
                } else if (data != null && newDataList != null) {
                    // The end flag picks the callback. The start position is page * pageSize, for
                    // example page 2 with size 20 gives 40.
                    if (data.isEnd()) {
                        PagingSourceImpl.PagingEventListener<T> listener = pagingEventListener;
                        if (listener != null) {
                            // The list is handed over typed as a mutable list.
                            listener.onLastPageCome(data.getContent(), PagingPageHelperKt.getStartPagePosition(data.getPage(), pageSize), TypeIntrinsics.asMutableList(newDataList));
                        }
                    } else {
                        PagingSourceImpl.PagingEventListener<T> listener = pagingEventListener;
                        if (listener != null) {
                            listener.onPageCome(data.getContent(), PagingPageHelperKt.getStartPagePosition(data.getPage(), pageSize), TypeIntrinsics.asMutableList(newDataList));
                        }
                    }
                }
            }
        };
    }

    public final void addNotifyTask(SuccessPagingWrapper<T> data, List<T> newDataList) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(newDataList, "newDataList");

        // List mode and an event listener are debounced. Page mode, set by linkPageFlow, emits the
        // page content at once. In any other state nothing is emitted here.
        if (isNeedUnDirectionalWay || pagingEventListener != null) {
            this.data = data;
            this.newDataList = newDataList;

            // Cancelling the pending timer before starting a new one makes this a debounce: with
            // calls at 0 ms and 300 ms, only one delivery happens, at about 800 ms. onTick is
            // empty, so the 200 ms tick has no effect.
            CountDownTimer timer = this.timer;
            if (timer != null) {
                timer.cancel();
            }
            this.timer = updateTimerTask(delay, tick);
            CountDownTimer timer1 = this.timer;
            if (timer1 != null) {
                timer1.start();
            }
        } else if (isNeedPageDataComing) {
            _pageFlow.setValue(data.getContent());
        }
    }

    public final StateFlow linkListFlow() {
        // Emits the current list immediately so collectors see existing data, and drops any
        // listener so later tasks go to this flow.
        isNeedUnDirectionalWay = true;
        _listStateFlow.setValue(newDataList);
        pagingEventListener = null;
        return listStateFlow;
    }

    public final StateFlow linkPageFlow() {
        // Turns list mode and the listener off so addNotifyTask reaches the page branch.
        isNeedUnDirectionalWay = false;
        isNeedPageDataComing = true;
        pagingEventListener = null;
        return pageFlow;
    }

    public final void setEventListener(PagingSourceImpl.PagingEventListener<T> pagingEventListener) {
        // A null listener only clears the listener and leaves list mode as it was. Any earlier
        // page mode flag also stays set.
        if (pagingEventListener != null) {
            isNeedUnDirectionalWay = false;
        }
        this.pagingEventListener = pagingEventListener;

    }

    /**
     * Replaces the list without restarting the timer or emitting; a running timer will deliver
     * this list when it finishes.
     */
    public final void setNewDataList(List<? extends T> content) {
        Intrinsics.checkNotNullParameter(content, "content");
        this.newDataList = content;
    }

    public final CoroutineScope getScope() {
        return scope;
    }
}
