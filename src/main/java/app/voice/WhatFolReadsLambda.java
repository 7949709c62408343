package app.voice;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class WhatFolReadsLambda
{
    /**
     * Built once when the class loads and shared by every user of key.
     */
    public static final ComposableLambda key;
    
    static {
        final OnboardingLambdas instance = OnboardingLambdas.WhatFolReadsPanel;
        key = ComposableLambdaKt.composableLambdaInstance(-1581604869, false, instance);
    }
}
