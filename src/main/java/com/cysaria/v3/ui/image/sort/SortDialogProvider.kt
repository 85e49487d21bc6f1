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
                // Both sources come from the same view model; reading it twice yields that
                // instance each time.
                val stateTypeSource = fragment.sortViewModel
                val sortSource = fragment.sortViewModel
                SortViewModel2(stateTypeSource.dataStore, sortSource.sortFlow)
            }
        }
    }
}
