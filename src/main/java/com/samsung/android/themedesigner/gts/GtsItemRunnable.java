/*
 * Carries a GTSProvider.GtsItemJob and its provider into a deferred call. Index 0 runs
 * confirmOverlayItemJob, and any other index runs passOverlayItemJob. Both are static methods on
 * GTSProvider that receive the job and the provider together.
 */
package com.samsung.android.themedesigner.gts;

public final class GtsItemRunnable implements Runnable {


    public final int jobIndex;
    public final GTSProvider.GtsItemJob job;
    public final GTSProvider provider;

    public GtsItemRunnable(GTSProvider.GtsItemJob gtsItemJob, GTSProvider provider, int i) {
        this.jobIndex = i;
        this.job = gtsItemJob;
        this.provider = provider;
    }

    @Override
    public final void run() {
        switch (this.jobIndex){
            case 0:
                GTSProvider.confirmOverlayItemJob(job, provider);
                return;
            default:
                GTSProvider.passOverlayItemJob(job, provider);
                return;
        }
    }

}
