/*
 * Wraps OnboardingLambdas.WhatFolReadsPanel in a ComposableLambda under a fixed key, with tracked
 * set to false; the abstract class holds nothing but that static field.
 */
package app.voice;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class WhatFolReadsLambda
{
    /**
     * Built once when the class loads and shared by every user of whatFolReadsPanel.
     */
    public static final ComposableLambda whatFolReadsPanel;
    
    static {
        whatFolReadsPanel = ComposableLambdaKt.composableLambdaInstance(-1581604869, false, OnboardingLambdas.WhatFolReadsPanel);
    }
}
