// Stand-in for the Tingyun (NetworkBench) APM fragment session hooks (an analytics service, not rebuilt): no-ops.
package com.networkbench.agent.impl.instrumentation;

/**
 * Every hook here is empty, so no fragment timing is recorded or reported, unlike the Tingyun
 * agent.
 */
public class NBSFragmentSession {
    private static final NBSFragmentSession INSTANCE = new NBSFragmentSession();

    public static NBSFragmentSession getInstance() {
        return INSTANCE;
    }

    public static void fragmentOnCreateViewBegin(String name, String base, Object container) {
    }

    public static void fragmentOnCreateViewEnd(String name, String base) {
    }

    public static void fragmentSessionResumeBegin(String name, String base) {
    }

    public static void fragmentSessionResumeEnd(String base) {
    }

    public static void fragmentSessionResumeEnd(String name, String base) {
    }

    public static void setUserVisibleHint(boolean visible, String name) {
    }

    public static void fragmentOnCreateEnd(String name) {
    }

    public static void fragmentStartEnd(String name, String base) {
    }

    public void fragmentSessionPause(String name, boolean visible) {
    }

    public void fragmentSessionStarted(String name, String base) {
    }
}
