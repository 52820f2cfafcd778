// Stand-in for the Tingyun (NetworkBench) APM trace unit type (an analytics service, not rebuilt).
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
