package app.preview.loader

class FetchPreviewsJob(
    private val viewModel: PreviewViewModel,
    private val previewId: Int
) {
    /** Looks up whether the preview with [previewId] is a favourite and publishes the result. */
    suspend fun favorite() {
        with(viewModel) {
            // This result is the state FavoriteToggleJob reads before flipping it.
            favoriteState.postValue(repository.dao.isPreviewSaved(previewId))
        }
    }
}
