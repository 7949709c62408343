package app.voice;

import lambdas.ComposableLambda;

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
        offlineMessage = new ComposableLambda(-72940584, instance, false);
        final ComposeScreen instance2 = ComposeScreen.AllLinesLabel;
        allLinesLabel = new ComposableLambda(1479651554, instance2, false);
        final ComposeScreen instance3 = ComposeScreen.UpgradeButton;
        upgradeButton = new ComposableLambda(1622357928, instance3, false);
        final ComposeScreen instance4 = ComposeScreen.LoadOlderButton;
        loadOlderButton = new ComposableLambda(849966063, instance4, false);
        final ComposeScreen instance5 = ComposeScreen.ViewAnswerButton;
        viewAnswerButton = new ComposableLambda(1201159929, instance5, false);
        final ComposeScreen instance6 = ComposeScreen.SyncButton;
        syncButton = new ComposableLambda(1195048400, instance6, false);
        final ComposeScreen instance7 = ComposeScreen.WhereLinesKeptLabel;
        whereLinesKeptLabel = new ComposableLambda(-857291979, instance7, false);
        final ComposeScreen instance8 = ComposeScreen.NotNowButton;
        notNowButton = new ComposableLambda(1241991357, instance8, false);
        final ComposeScreen instance9 = ComposeScreen.RowContent;
        rowContent = new ComposableLambda(1534523739, instance9, false);
        final ComposeScreen instance10 = ComposeScreen.FillerBlock;
        fillerBlock = new ComposableLambda(1091736227, instance10, false);
        final OnboardingLambdas instance11 = OnboardingLambdas.EmptyColumn;
        emptyColumn = new ComposableLambda(-1387576414, instance11, false);
        final ComposeScreen instance12 = ComposeScreen.AddButton;
        addButton = new ComposableLambda(-900718578, instance12, false);
        final ComposeScreen instance13 = ComposeScreen.CloseButton;
        closeButton = new ComposableLambda(-10840892, instance13, false);
        final ComposeScreen instance14 = ComposeScreen.ApplyButton;
        applyButton = new ComposableLambda(402426861, instance14, false);
        final ComposeScreen instance15 = ComposeScreen.DiscardButton;
        discardButton = new ComposableLambda(1448032214, instance15, false);
        final ComposeScreen instance16 = ComposeScreen.ResetButton;
        resetButton = new ComposableLambda(-1641324551, instance16, false);
        final ComposeScreen instance17 = ComposeScreen.DoneDialogButton;
        doneDialogButton = new ComposableLambda(-1432822842, instance17, false);
    }
}
