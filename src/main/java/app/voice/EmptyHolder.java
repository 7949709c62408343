/*
 * Declares a final class with no fields, methods or explicit constructor.
 */
package app.voice;

public final class EmptyHolder {}
