/*
 * Receives the outcome of an image pick: on success, the chosen images together with the folder
 * list; otherwise, the error that stopped the pick.
 */
package app.imagepicker;

import com.esafirm.imagepicker.model.Image;

import java.util.List;

import com.esafirm.imagepicker.model.Folder;

public interface ImagePickerCallback {
    void onImagesSelected(List<Image> images, List<Folder> folders);
    void onError(Throwable error);
}
