/*
 * Declares an empty final class with no fields or methods.
 */
package app.buff;

/**
 * Final blocks subclassing, but the implicit public constructor still permits instances.
 */
public final class BuffConstants {}
