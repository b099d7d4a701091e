package com.welmerel.buddy.testing;

import android.content.ContentResolver;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The phone's gallery for a picture file. The platform decodes the file with ImageDecoder, which
 * Robolectric cannot do for a file source; here the gallery takes any existing file.
 */
@Implements(MediaStore.Images.Media.class)
public class GardenGalleryShadow {

    private static int added;

    @Implementation
    protected static String insertImage(ContentResolver cr, String imagePath, String name, String description)
            throws FileNotFoundException {
        if (!new File(imagePath).isFile()) {
            throw new FileNotFoundException(imagePath);
        }
        return "content://media/external/images/media/" + (++added);
    }
}
