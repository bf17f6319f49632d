package app.preview.loader

import com.brisario.flowerwallpapers.pojo.Preview

/**
 * Flips the favourite state of [preview]: removes it from the favourites when it is
 * currently marked, stores it when it is not, and publishes the new state.
 */
class FavoriteToggleJob(
    private val viewModel: PreviewViewModel,
    private val preview: Preview
) {

    suspend fun run() {
        with(viewModel) {
            val currentState = favoriteState.value
            // A null state matches neither branch, so nothing is saved or deleted until the state
            // holds true or false.
            if (currentState == true) {
                repository.dao.deletePreview(preview.id)
                favoriteState.postValue(false)
            } else if (currentState == false) {
                repository.dao.insertPreview(preview)
                favoriteState.postValue(true)
            }
        }
    }
}
