package com.baidu.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.OnTraceListener;

import java.util.Collections;

/**
 * Plain stand-in for the Baidu Trace (Yingyan) SDK's LBSTraceClient. There is no trace service
 * and no location gathering here: starting and stopping the trace and the gathering answer through
 * the listener (status 0, "success"; gathering needs a started trace), and a history-track query
 * answers with status 0 and no points. Answers come on the main thread, after the call returns.
 */
public class LBSTraceClient {
    private static final int SUCCESS = 0;
    private static final int TRACE_NOT_STARTED = 1;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int gatherInterval;
    private int packInterval;
    private Trace trace;
    private boolean gathering;

    public LBSTraceClient(Context context) {
        this.context = context;
    }

    /** Seconds between two gathered locations and between two uploads. */
    public void setInterval(int gatherInterval, int packInterval) {
        this.gatherInterval = gatherInterval;
        this.packInterval = packInterval;
    }

    public void startTrace(final Trace trace, final OnTraceListener listener) {
        this.trace = trace;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBindServiceCallback(SUCCESS, "success");
                listener.onStartTraceCallback(SUCCESS, "success");
            }
        });
    }

    public void stopTrace(Trace trace, final OnTraceListener listener) {
        this.trace = null;
        gathering = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStopTraceCallback(SUCCESS, "success");
            }
        });
    }

    public void startGather(final OnTraceListener listener) {
        final boolean started = trace != null;
        gathering = started;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    listener.onStartGatherCallback(SUCCESS, "success");
                } else {
                    listener.onStartGatherCallback(TRACE_NOT_STARTED, "trace not started");
                }
            }
        });
    }

    public void stopGather(final OnTraceListener listener) {
        gathering = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStopGatherCallback(SUCCESS, "success");
            }
        });
    }

    public void queryHistoryTrack(final HistoryTrackRequest request, final OnTrackListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onHistoryTrackCallback(new HistoryTrackResponse(request.getTag(), SUCCESS, "success",
                        0, Collections.<TrackPoint>emptyList()));
            }
        });
    }
}
