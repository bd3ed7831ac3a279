/*
 * Applies one theme component through IThemeManager once the listener reports that the service has
 * initialized, then waits for that component's state change to finish. The applied flag keeps a
 * repeated initialization callback from applying the component twice. On completion for its
 * componentId, the listener unregisters itself, disconnects the StatusListenerConnection it was
 * given and runs onComplete. With a null componentId, onComplete runs right after the apply call
 * instead.
 */
package app.ui;

import com.samsung.android.themedesigner.theme.ThemeUtils;
import com.samsung.android.thememanager.IThemeManager;

import kotlin.jvm.functions.Function0;

public final class ThemeApplyListener extends StatusListenerBase {
    public boolean applied;
    public final String componentId;
    public final StatusListenerConnection listenerHolder;
    public final Function0 onComplete;
    public final String packageName;
    public final IThemeManager themeManager;

    public ThemeApplyListener(IThemeManager themeManager, String packageName, String componentId, Function0 onComplete, StatusListenerConnection listenerHolder) {
        super();
        this.themeManager = themeManager;
        this.packageName = packageName;
        this.componentId = componentId;
        this.onComplete = onComplete;
        this.listenerHolder = listenerHolder;
    }

    @Override // com.samsung.android.thememanager.IStatusListener
    public final void onStateChangeProgress(String startFor, int progress) {
        super.onStateChangeProgress(startFor, progress);
        ThemeUtils.logJson(progress);
    }

    @Override // com.samsung.android.thememanager.IStatusListener
    public final void onStateChangeCompleted(String startFor, String state, int result) {
        // State changes for other components leave the listener registered and waiting.
        if (this.componentId.equals(startFor)) {
            // Unregistering comes before the disconnect, while the connection held by
            // listenerHolder is still open.
            this.themeManager.unregisterStatusListener(this);
            StatusListenerConnection statusListenerConnection = this.listenerHolder;
            statusListenerConnection.binder.disconnect(statusListenerConnection);
            this.onComplete.invoke();
        }
    }

    @Override // com.samsung.android.thememanager.IStatusListener
    public final void onInitializationCompleted() {
        if (!this.applied) {
            ThemeUtils.logInfo("");
            this.themeManager.applyThemeComponent(this.packageName, this.componentId, false, null, null);
            this.applied = true;
            if (this.componentId == null) {
                this.onComplete.invoke();
            }
        }
    }
}
