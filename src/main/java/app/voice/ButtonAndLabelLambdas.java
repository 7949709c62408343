/*
 * Holds seventeen shared composable lambdas for buttons, labels and filler content, so composables
 * can pass one prebuilt object rather than build a wrapper on every composition. The abstract
 * class only holds static final fields, which the static initializer fills once, the first time
 * the class is used.
 */
package app.voice;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Every lambda here is built once when the class loads and shared. Entries wrap either
 * ComposeScreen or OnboardingLambdas values, and each one is passed its own integer.
 */
public abstract class ButtonAndLabelLambdas
{
    public static final ComposableLambda offlineMessage;
    public static final ComposableLambda allLinesLabel;
    public static final ComposableLambda upgradeButton;
    public static final ComposableLambda loadOlderButton;
    public static final ComposableLambda viewAnswerButton;
    public static final ComposableLambda syncButton;
    public static final ComposableLambda whereLinesKeptLabel;
    public static final ComposableLambda notNowButton;
    public static final ComposableLambda rowContent;
    public static final ComposableLambda fillerBlock;
    public static final ComposableLambda emptyColumn;
    public static final ComposableLambda addButton;
    public static final ComposableLambda closeButton;
    public static final ComposableLambda applyButton;
    public static final ComposableLambda discardButton;
    public static final ComposableLambda resetButton;
    public static final ComposableLambda doneDialogButton;
    
    static {
        // The first argument is the lambda's key, and all seventeen keys here differ; false marks
        // the lambda untracked, matching a final field whose wrapped value is never swapped.
        offlineMessage = ComposableLambdaKt.composableLambdaInstance(-72940584, false, OnboardingLambdas.OfflineMessage);
        // The field names do not always match the wrapped entry: allLinesLabel holds
        // ComposeScreen.AllLinesButton.
        allLinesLabel = ComposableLambdaKt.composableLambdaInstance(1479651554, false, ComposeScreen.AllLinesButton);
        upgradeButton = ComposableLambdaKt.composableLambdaInstance(1622357928, false, ComposeScreen.UpgradeButton);
        loadOlderButton = ComposableLambdaKt.composableLambdaInstance(849966063, false, ComposeScreen.LoadOlderButton);
        viewAnswerButton = ComposableLambdaKt.composableLambdaInstance(1201159929, false, ComposeScreen.ViewAnswerButton);
        syncButton = ComposableLambdaKt.composableLambdaInstance(1195048400, false, ComposeScreen.SyncButton);
        // whereLinesKeptLabel wraps ComposeScreen.StorageInfoIcon, so this slot draws whatever
        // that entry draws.
        whereLinesKeptLabel = ComposableLambdaKt.composableLambdaInstance(-857291979, false, ComposeScreen.StorageInfoIcon);
        notNowButton = ComposableLambdaKt.composableLambdaInstance(1241991357, false, ComposeScreen.NotNowButton);
        rowContent = ComposableLambdaKt.composableLambdaInstance(1534523739, false, ComposeScreen.RowContent);
        fillerBlock = ComposableLambdaKt.composableLambdaInstance(1091736227, false, ComposeScreen.FillerBlock);
        // emptyColumn and offlineMessage are the only entries here taken from OnboardingLambdas.
        emptyColumn = ComposableLambdaKt.composableLambdaInstance(-1387576414, false, OnboardingLambdas.EmptyColumn);
        addButton = ComposableLambdaKt.composableLambdaInstance(-900718578, false, ComposeScreen.AddButton);
        closeButton = ComposableLambdaKt.composableLambdaInstance(-10840892, false, ComposeScreen.CloseButton);
        applyButton = ComposableLambdaKt.composableLambdaInstance(402426861, false, ComposeScreen.ApplyButton);
        discardButton = ComposableLambdaKt.composableLambdaInstance(1448032214, false, ComposeScreen.DiscardButton);
        resetButton = ComposableLambdaKt.composableLambdaInstance(-1641324551, false, ComposeScreen.ResetButton);
        // doneDialogButton wraps ConfirmDoneButton and is a separate lambda from the doneButton
        // fields of DoneButtonLambda and ClearAndDoneLambdas.
        doneDialogButton = ComposableLambdaKt.composableLambdaInstance(-1432822842, false, ComposeScreen.ConfirmDoneButton);
    }
}
