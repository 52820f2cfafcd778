// Stand-in for the Tingyun (NetworkBench) APM click hooks (an analytics service, not rebuilt): no-ops.
package com.networkbench.agent.impl.instrumentation;

public class NBSActionInstrumentation {
    public static void onClickEventEnter(Object view, Object listener) {
    }

    public static void onClickEventExit() {
    }
}
