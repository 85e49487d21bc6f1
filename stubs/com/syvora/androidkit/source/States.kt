// Stand-in for the load states of the maker's in-house androidkit (com.syvora.androidkit.source), whose
// copy in the tree has UiState, ErrorState and RefreshingDataSource but not these two.
package com.syvora.androidkit.source

/**
 * No load running, and the last one (if any) succeeded.
 */
object Idle : UiState()

/**
 * A load is running.
 */
object Loading : UiState()
