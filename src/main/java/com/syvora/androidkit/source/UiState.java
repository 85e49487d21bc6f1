/*
 * Empty abstract base for UI state; it declares nothing, so subclasses define every field.
 */
package com.syvora.androidkit.source;

public abstract class UiState {}
