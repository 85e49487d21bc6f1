package com.cysaria.v3.ui.image.sort

class SortDialogProvider(
    private val fragment: SortDialogFragment,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            // Kind 0 returns the parent fragment as the owner; any other kind builds a fresh view
            // model.
            0 -> fragment.requireParentFragment()
            else -> {
                // Fails early if the injected factory has not been set yet
                fragment.viewModelFactory
                // Both sources come from the same view model; reading value twice yields that
                // instance each time.
                val stateTypeSource = fragment.sortViewModel.value
                val sortSource = fragment.sortViewModel.value
                SortViewModel(stateTypeSource.dataStore, sortSource.sortFlow)
            }
        }
    }
}
