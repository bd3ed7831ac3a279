/*
 * Hands a stored Function0 to one of four static helpers chosen by taskIndex: 0 goes to HomeTask,
 * 1 to IconPackCreateTask, 2 to IconPackTask, and any other value to ThemeTask. The callback is
 * passed unchanged, so the index only selects which task class handles it.
 */
package com.samsung.android.themedesigner.domain;

import kotlin.jvm.functions.Function0;

public final class DomainTaskRunnable implements Runnable {


    public final int taskIndex;
    public final Function0 task;

    public DomainTaskRunnable(Function0 task, int taskIndex) {
        this.taskIndex = taskIndex;
        this.task = task;
    }

    @Override
    public final void run() {
        int taskIndex = this.taskIndex;
        Function0 task = this.task;
        switch (taskIndex){
            case 0:
                HomeTask.invokeCallback(task);
                return;
            case 1:
                IconPackCreateTask.runOnComplete(task);
                return;
            case 2:
                IconPackTask.invokeFunction(task);
                return;
            default:
                ThemeTask.invokeCallback(task);
                return;
        }
    }
}
