/*
 * Provides one shared CoroutineContext for background work. It is created during static
 * initialisation, so every reader sees the same instance.
 */
package text;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlinx.coroutines.scheduling.DefaultScheduler;

public abstract class CoroutineDefaults
{
    /**
     * Always DefaultScheduler.INSTANCE (Dispatchers.Default), set once when the class initialises.
     */
    public static final CoroutineContext defaultContext;
    
    static {
        final CoroutineDispatcher background = Dispatchers.getDefault();
        defaultContext = DefaultScheduler.INSTANCE;
    }
}
