/*
 * Holds nine ComposableLambda instances, each created once when the class initializes from a fixed
 * integer key, tracked set to false, and a lambda object defined in another class. Keeping them in
 * static finals lets composable code pass the same instance on every composition instead of
 * wrapping a new lambda each time.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {

    /**
     * Each key differs from the other eight; the Compose runtime uses the key to identify the
     * lambda's group.
     */
    public static final ComposableLambda contentLambda1 = ComposableLambdaKt.composableLambdaInstance(1195410420, false, EmptyComposableLambda.instance);
    public static final ComposableLambda contentLambda2 = ComposableLambdaKt.composableLambdaInstance(-407537597, false, ComposeButtonLambda.CANCEL_BUTTON);
    public static final ComposableLambda contentLambda3 = ComposableLambdaKt.composableLambdaInstance(1820071982, false, ComposeButtonLambda.CANCEL_BUTTON_ALT);
    public static final ComposableLambda contentLambda4 = ComposableLambdaKt.composableLambdaInstance(957658647, false, ComposeButtonLambda.OK_BUTTON);
    public static final ComposableLambda contentLambda5 = ComposableLambdaKt.composableLambdaInstance(-1607153799, false, SearchIconLambda.INSTANCE);
    public static final ComposableLambda contentLambda6 = ComposableLambdaKt.composableLambdaInstance(-1046423093, false, ClearIconLambda.INSTANCE);
    public static final ComposableLambda contentLambda7 = ComposableLambdaKt.composableLambdaInstance(-1730860647, false, ComposeButtonLambda.PLACEHOLDER_ROW);
    public static final ComposableLambda contentLambda8 = ComposableLambdaKt.composableLambdaInstance(-121278317, false, ComposeButtonLambda.PLACEHOLDER_ROW_ALT);
    public static final ComposableLambda contentLambda9 = ComposableLambdaKt.composableLambdaInstance(-485588835, false, ComposeButtonLambda.PLACEHOLDER_BOX);
}
