/*
 * Sends one app performance record to the diagnostics content provider from a background task. The
 * constructor stores a config and an Operation. run builds a Bundle with the SDK version, the
 * service ID and the Operation, passes it through ContentResolver.call, and logs the returned
 * result and cause. Each failure is logged and dropped, so no exception reaches the caller.
 */
package com.sec.android.diagmonagent.log.provider.threadExecutor;

import android.content.ContentResolver;
import android.os.Bundle;

import com.sec.android.diagmonagent.common.logger.AppLog;
import com.sec.android.diagmonagent.common.util.executor.AsyncTaskClient;
import com.sec.android.diagmonagent.dma.aperf.Operation;
import com.sec.android.diagmonagent.log.provider.DiagMonConfig;
import com.sec.android.diagmonagent.log.provider.utils.DiagMonUtil;

public class AppPerfReportExecutor implements AsyncTaskClient {

    /**
     * Supplies the Context used to reach the provider and the service ID written into the report.
     */
    private final DiagMonConfig config;
    private final Operation operation;

    public AppPerfReportExecutor(DiagMonConfig config, Operation operation) {
        this.config = config;
        this.operation = operation;
    }

    /**
     * Called through AsyncTaskClient; the whole report, including the provider call, runs inside
     * this method.
     */
    @Override
    public void run() {
        ReportAppPerfData();
    }

    /**
     * Always returns 0, whatever the outcome of the report.
     */
    @Override
    public int onFinish() {
        return 0;
    }

    /**
     * Stops early with a warning if config, operation or the built Bundle is null. Any exception
     * from the provider call, such as a missing context or provider, is caught and only logged.
     */
    private void ReportAppPerfData() {
        /* check null and config values */
        if (config == null) {
            AppLog.w("Configuration is null");
            return;
        }

        if (operation == null) {
            AppLog.w("operation is null");
            return;
        }
        /* set for diagmon */
        Bundle perfData = makeAppPerfData(operation);
        if (perfData == null) {
            AppLog.w("It can't make AppPerfData");
            return;
        }

        Bundle result;
        try {
            /* report AppPerf */
            AppLog.i("Report AppPerf: " + operation.getOpName() + "(" + operation.getOpId() + ")");
            ContentResolver cr = config.getContext().getContentResolver();
            // The provider is picked by DiagMonUtil.URI and the method name "report_aperf". The
            // returned Bundle may be null, which printResult handles.
            result = cr.call(DiagMonUtil.URI, "report_aperf", "aperf", perfData);
            printResult(result);
        } catch (Exception e) {
            AppLog.w("Fail to app perf Data");
        }
    }

    /**
     * Returns null instead of throwing if building the Bundle fails, and the caller then skips the
     * report.
     */
    private Bundle makeAppPerfData(Operation operation) {
        Bundle perfData = null;
        try {
            perfData = new Bundle();
            perfData.putString("sdkVersion", DiagMonUtil.getSdkVersion());
            perfData.putString("serviceId", config.getServiceId());

            perfData.putParcelable("theOperation", operation);
        } catch (Exception e) {
            perfData = null;
        }
        return perfData;
    }

    private void printResult(Bundle result) {
        try {
            // A null result throws NullPointerException here, which the catch below turns into a
            // "might be null" log line.
            String results = result.getString("result");
            String cause = result.getString("cause");
            if (cause == null) {
                AppLog.i("Results : " + results + ", " + operation.getOpName() + "(" + operation.getOpId() + ")");
            } else {
                AppLog.i("Results : " + results + ", Cause : " + cause + ", " + operation.getOpName() + "(" + operation.getOpId() + ")");
            }
        } catch (Exception e) {
            AppLog.i("Results : Failed, Cause : The result might be null");
            AppLog.w(e.getMessage());
        }
    }
}
