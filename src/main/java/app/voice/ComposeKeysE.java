package app.voice;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Every lambda here is built once when the class loads and shared. Entries wrap either
 * ComposeScreen or OnboardingLambdas values, and each one is passed its own integer.
 */
public abstract class ComposeKeysE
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
        final OnboardingLambdas instance = OnboardingLambdas.OfflineMessage;
        offlineMessage = ComposableLambdaKt.composableLambdaInstance(-72940584, false, instance);
        final ComposeScreen instance2 = ComposeScreen.AllLinesButton;
        allLinesLabel = ComposableLambdaKt.composableLambdaInstance(1479651554, false, instance2);
        final ComposeScreen instance3 = ComposeScreen.UpgradeButton;
        upgradeButton = ComposableLambdaKt.composableLambdaInstance(1622357928, false, instance3);
        final ComposeScreen instance4 = ComposeScreen.LoadOlderButton;
        loadOlderButton = ComposableLambdaKt.composableLambdaInstance(849966063, false, instance4);
        final ComposeScreen instance5 = ComposeScreen.ViewAnswerButton;
        viewAnswerButton = ComposableLambdaKt.composableLambdaInstance(1201159929, false, instance5);
        final ComposeScreen instance6 = ComposeScreen.SyncButton;
        syncButton = ComposableLambdaKt.composableLambdaInstance(1195048400, false, instance6);
        final ComposeScreen instance7 = ComposeScreen.StorageInfoIcon;
        whereLinesKeptLabel = ComposableLambdaKt.composableLambdaInstance(-857291979, false, instance7);
        final ComposeScreen instance8 = ComposeScreen.NotNowButton;
        notNowButton = ComposableLambdaKt.composableLambdaInstance(1241991357, false, instance8);
        final ComposeScreen instance9 = ComposeScreen.RowContent;
        rowContent = ComposableLambdaKt.composableLambdaInstance(1534523739, false, instance9);
        final ComposeScreen instance10 = ComposeScreen.FillerBlock;
        fillerBlock = ComposableLambdaKt.composableLambdaInstance(1091736227, false, instance10);
        final OnboardingLambdas instance11 = OnboardingLambdas.EmptyColumn;
        emptyColumn = ComposableLambdaKt.composableLambdaInstance(-1387576414, false, instance11);
        final ComposeScreen instance12 = ComposeScreen.AddButton;
        addButton = ComposableLambdaKt.composableLambdaInstance(-900718578, false, instance12);
        final ComposeScreen instance13 = ComposeScreen.CloseButton;
        closeButton = ComposableLambdaKt.composableLambdaInstance(-10840892, false, instance13);
        final ComposeScreen instance14 = ComposeScreen.ApplyButton;
        applyButton = ComposableLambdaKt.composableLambdaInstance(402426861, false, instance14);
        final ComposeScreen instance15 = ComposeScreen.DiscardButton;
        discardButton = ComposableLambdaKt.composableLambdaInstance(1448032214, false, instance15);
        final ComposeScreen instance16 = ComposeScreen.ResetButton;
        resetButton = ComposableLambdaKt.composableLambdaInstance(-1641324551, false, instance16);
        final ComposeScreen instance17 = ComposeScreen.ConfirmDoneButton;
        doneDialogButton = ComposableLambdaKt.composableLambdaInstance(-1432822842, false, instance17);
    }
}
