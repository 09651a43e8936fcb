// Stand-in for Firebase Performance's trace (a service): logs its metrics and duration. See README.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Trace {
    private final String name;
    private final Map<String, Long> metrics = new LinkedHashMap<>();
    private long startedAt;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    public void putMetric(String metricName, long value) {
        metrics.put(metricName, value);
    }

    public void stop() {
        // Only logs here; the real trace is sent to the Performance service.
        Log.i("FirebasePerformance", "trace " + name + " " + (SystemClock.elapsedRealtime() - startedAt) + " ms " + metrics);
    }
}
