package app.voice;

import lambdas.ComposableLambda;

public abstract class ComposeKeysB
{
    /**
     * Built once when the class loads and shared by every user of key.
     */
    public static final ComposableLambda key;
    
    static {
        final OnboardingLambdas instance = OnboardingLambdas.WhatFolReadsPanel;
        key = new ComposableLambda(-1581604869, instance, false);
    }
}
