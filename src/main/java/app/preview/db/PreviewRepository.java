/*
 * Data access contract for saved previews. Insert, delete and the saved check take a Kotlin
 * Continuation that receives their result and return Object. getPreviews exposes the saved list as
 * LiveData.
 */
package app.preview.db;

import androidx.lifecycle.LiveData;

import com.brisario.flowerwallpapers.pojo.Preview;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface PreviewRepository {

    Object insertPreview(Preview preview, Continuation<? super Long> continuation);

    Object deletePreview(int previewId, Continuation<? super Unit> continuation);

    Object isPreviewSaved(int previewId, Continuation<? super Boolean> continuation);

    LiveData<List<Preview>> getPreviews();
}
