// Stand-in for the Tingyun (NetworkBench) APM trace engine (an analytics service, not rebuilt): no-ops.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {
    public static void startTracingInFragment(String name) {
    }

    public static void startTracing(String name) {
    }
}
