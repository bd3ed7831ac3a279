/*
 * Forwards each string it receives to IconPackTask$applySaved$1.logMessage, so that static call
 * can be passed wherever a Consumer<String> is expected.
 */
package com.samsung.android.themedesigner.domain;

import java.util.function.Consumer;

public final class ApplySavedConsumer implements Consumer<String> {
    @Override // java.util.function.Consumer
    public final void accept(String it) {
        IconPackTask$applySaved$1.logMessage(it);
    }
}
