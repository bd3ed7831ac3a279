/*
 * Routes each accepted value, together with a stored Function1, to one of seven IconPackState
 * handlers chosen by actionIndex. 0 goes to acceptClearIconPack, 1 to acceptUpdateIcons, 2 to
 * acceptInitCustomList, 3 to acceptImportSamsungIconPack, 4 to acceptImport3rdPartyIconPack and 5
 * to acceptSyncCustomList. Any other value goes to acceptUpdateUris. The consumer adds no logic;
 * the chosen handler decides how the value and callback are used.
 */
package com.samsung.android.themedesigner.state;

import java.util.function.Consumer;

import kotlin.jvm.functions.Function1;

public final class IconPackStateConsumer implements Consumer {

    public final int actionIndex;
    public final Function1 callback;

    public IconPackStateConsumer(Function1 function1, int i) {
        this.actionIndex = i;
        this.callback = function1;
    }

    @Override
    public final void accept(Object obj) {
        int actionIndex = this.actionIndex;
        Function1 callback = this.callback;
        switch (actionIndex){
            case 0:
                IconPackState.acceptClearIconPack(callback, obj);
                return;
            case 1:
                IconPackState.acceptUpdateIcons(callback, obj);
                return;
            case 2:
                IconPackState.acceptInitCustomList(callback, obj);
                return;
            case 3:
                IconPackState.acceptImportSamsungIconPack(callback, obj);
                return;
            case 4:
                IconPackState.acceptImport3rdPartyIconPack(callback, obj);
                return;
            case 5:
                IconPackState.acceptSyncCustomList(callback, obj);
                return;
            default:
                IconPackState.acceptUpdateUris(callback, obj);
        }
    }

}
