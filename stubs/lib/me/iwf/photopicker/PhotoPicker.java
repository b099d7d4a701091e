/* Stand-in for PhotoPicker (me.iwf.photopicker, served by no registry): starts the stand-in's PhotoPickerActivity for a result; the chosen file paths come back as an ArrayList<String> under KEY_SELECTED_PHOTOS. */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;

public class PhotoPicker {

    /** Request code of the picker (onActivityResult). */
    public static final int REQUEST_CODE = 233;
    /** Result extra: ArrayList<String> of absolute file paths. */
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_ORIGINAL_PHOTOS = "ORIGINAL_PHOTOS";

    private PhotoPicker() {
    }

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private int photoCount = 9;
        private ArrayList<String> selected;

        /** How many photos may be chosen; 1 returns as soon as a photo is tapped. */
        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            this.photoCount = Math.max(1, photoCount);
            return this;
        }

        /** The stand-in picker has no camera tile (every caller turns it off). */
        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            if (showCamera) {
                Log.w("PhotoPicker", "camera tile requested; the stand-in picker has none");
            }
            return this;
        }

        /** The stand-in picker has no in-picker preview (every caller turns it off). */
        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            if (previewEnabled) {
                Log.w("PhotoPicker", "preview requested; the stand-in picker has none");
            }
            return this;
        }

        /** Paths already chosen: shown as selected and returned unless the user unselects them. */
        public PhotoPickerBuilder setSelected(ArrayList<String> selected) {
            this.selected = selected;
            return this;
        }

        private Intent intent(Context context) {
            Intent intent = new Intent(context, PhotoPickerActivity.class);
            intent.putExtra(EXTRA_MAX_COUNT, photoCount);
            if (selected != null) {
                intent.putStringArrayListExtra(EXTRA_ORIGINAL_PHOTOS, new ArrayList<>(selected));
            }
            return intent;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(intent(activity), REQUEST_CODE);
        }
    }
}
