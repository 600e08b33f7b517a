/*
 * Keeps the trace and gathering only as flags and posts fixed success answers; the context, the
 * two intervals and the gathering flag are stored but never read, whereas the real client gathers
 * locations at those intervals and uploads them.
 */
package com.baidu.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.OnTraceListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain stand-in for the Baidu Trace (Yingyan) SDK's LBSTraceClient. There is no trace service
 * and no location gathering here: starting and stopping the trace and the gathering answer through
 * the listener (status 0, "success"; gathering needs a started trace). A history-track query is
 * handed on to the trace service's web API (GET /api/v3/track/gethistory under the setting
 * baidu.yingyan.api, by default http://yingyan.baidu.com) and its points answered; a failed call
 * answers status 2 with the error. Answers come on the main thread, after the call returns.
 */
public class LBSTraceClient {
    private static final int SUCCESS = 0;
    private static final int TRACE_NOT_STARTED = 1;
    private static final int NETWORK_FAILURE = 2;
    private static final OkHttpClient HTTP = new OkHttpClient();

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
        // Only service, entity, times, processed flag and page go into the query: the request's
        // process option and supplement mode are left out, unlike the real client, which passes
        // them to the service.
        HttpUrl url = HttpUrl.parse(System.getProperty("baidu.yingyan.api", "http://yingyan.baidu.com") + "/api/v3/track/gethistory")
                .newBuilder()
                .addQueryParameter("service_id", String.valueOf(request.getServiceId()))
                .addQueryParameter("entity_name", request.getEntityName())
                .addQueryParameter("start_time", String.valueOf(request.getStartTime()))
                .addQueryParameter("end_time", String.valueOf(request.getEndTime()))
                .addQueryParameter("is_processed", request.isProcessed() ? "1" : "0")
                .addQueryParameter("sort_type", "asc")
                .addQueryParameter("page_index", String.valueOf(request.getPageIndex()))
                .addQueryParameter("page_size", String.valueOf(request.getPageSize()))
                .build();
        HTTP.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(listener, new HistoryTrackResponse(request.getTag(), NETWORK_FAILURE, String.valueOf(e.getMessage()), 0,
                        Collections.<TrackPoint>emptyList()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                try {
                    JSONObject o = new JSONObject(body);
                    List<TrackPoint> points = new ArrayList<TrackPoint>();
                    JSONArray a = o.optJSONArray("points");
                    for (int i = 0; a != null && i < a.length(); i++) {
                        JSONObject p = a.getJSONObject(i);
                        points.add(new TrackPoint(new LatLng(p.getDouble("latitude"), p.getDouble("longitude"))));
                    }
                    answer(listener, new HistoryTrackResponse(request.getTag(), o.getInt("status"), o.optString("message"),
                            o.optInt("total"), points));
                } catch (JSONException e) {
                    answer(listener, new HistoryTrackResponse(request.getTag(), NETWORK_FAILURE, "HTTP " + response.code(), 0,
                            Collections.<TrackPoint>emptyList()));
                }
            }
        });
    }

    private void answer(final OnTrackListener listener, final HistoryTrackResponse response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onHistoryTrackCallback(response);
            }
        });
    }
}
