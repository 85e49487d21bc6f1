package viewer

/**
 * What a full-screen image viewer reports: taps, the page shown, how far a swipe-to-dismiss has
 * gone (1 at rest, towards 0 while the image is dragged away) and the dismiss itself.
 */
interface ViewerListener {
    fun onSingleTap()

    /**
     * The position is zero-based, so the third of ten pages arrives as 2 with a count of 10.
     */
    fun onPageSelected(position: Int, pageCount: Int)

    fun onSlide(progress: Float)

    fun onDismiss()
}
