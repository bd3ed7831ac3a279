// Stand-in (not the real SDK): a task the diagnostics SDK runs off the caller's thread.
package com.sec.android.diagmonagent.common.util.executor;

public interface AsyncTaskClient {
    void run();

    int onFinish();
}
