/*
 * Checks what getImageInfo reports as the picture of a SingleUploadImage changes: a type code plus
 * the file chosen, starting from either an empty view or one showing a url.
 */
package com.valmetix.code.foodtalent.widget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SingleUploadImageTest {
    @Test
    public void imageInfoTellsWhatChanged() {
        File photo = new File("photo.png");
        SingleUploadImage image = new SingleUploadImage(RuntimeEnvironment.getApplication());
        // A fresh view with nothing set reports type -1.
        assertEquals(-1, image.getImageInfo().type);
        image.setFile(photo);
        // A file chosen when no url was shown gives type 0 and carries that file.
        assertEquals(0, image.getImageInfo().type);
        assertEquals(photo, image.getImageInfo().file);

        image = new SingleUploadImage(RuntimeEnvironment.getApplication());
        image.setImageUrl("http://127.0.0.1:9/img/food1.png");
        // Only showing a url is no change, so the type stays -1.
        assertEquals(-1, image.getImageInfo().type);
        // Clicking the delete button on the shown url gives type 1, with no file.
        image.deleteButton.performClick();
        assertEquals(1, image.getImageInfo().type);
        assertNull(image.getImageInfo().file);
        // A file chosen after the url was deleted gives type 2 rather than 0.
        image.setFile(photo);
        assertEquals(2, image.getImageInfo().type);
        assertEquals(photo, image.getImageInfo().file);
    }
}
