/*
 * Drives the photo-attachment screens under Robolectric with native graphics, so real JPEGs are
 * encoded and decoded, and checks what reaches the store. Camera shots are simulated by writing
 * MOH.jpg to external storage before returning RESULT_OK; gallery picks go through the Gallery
 * provider, whose single row names the file. Each test checks the stored attachment's name, size
 * and dominant colour, that source files stay byte-identical, and the toasts shown when no picture
 * was obtained.
 */
package com.tellevia.moh.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import moh.standin.Store;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The guest attaches a photo (camera or gallery) to the case just created. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AttachPhotoTest extends ServiceTest {

    /** The device's media store as the gallery answers it: every image row points at one file. */
    public static class Gallery extends ContentProvider {
        /**
         * Set before each pick; null imitates a provider row without a file path.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // Only the DATA column is offered, whatever projection the screen asks for.
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
            c.addRow(new Object[] {path});
            return c;
        }
        @Override public String getType(Uri u) { return "image/jpeg"; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** FileProvider caches the storage root it first saw; each Robolectric test has its own root. */
    @Before
    public void forgetStorageRoots() throws Exception {
        // Reflection reaches the private static cache; without clearing it, a later test would
        // resolve file URIs against the previous test's storage root.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Creates a case and answers Yes to attaching an image. */
    private Store.Case caseAndAttachScreen(PhotoAttachmentForCustomer[] screen) {
        // The phone number, picker indices and texts only need to produce a valid case; the OK on
        // the confirmation dialog leads to the attach screen, which screen[0] passes back to the
        // caller.
        PublicCreateCases form = CreateCaseTest.openForm("99112233", false);
        CreateCaseTest.pick(form, R.id.btn_disable, 1);
        CreateCaseTest.pick(form, R.id.btn_sub_category, 0);
        CreateCaseTest.submit(form, "Rude guard", "Shouted at us.");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogOk).performClick();
        screen[0] = next(form, PhotoAttachmentForCustomer.class);
        // Takes the last case in the store as the one this form created.
        return store.cases.get(store.cases.size() - 1);
    }

    /**
     * Writes a solid-colour JPEG of the given size at quality 95, creating missing parent folders.
     */
    private static File picture(File file, int width, int height, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    private static void assertPicture(Store.Attachment a, String name, int width, int height, int channel) {
        assertEquals(name, a.fileName);
        Bitmap b = BitmapFactory.decodeByteArray(a.bytes, 0, a.bytes.length);
        assertEquals(width + "x" + height, b.getWidth() + "x" + b.getHeight());
        // channel is the bit shift of the colour byte to check in the ARGB int: 16 for red, 0 for
        // blue. The centre pixel must have that byte above 200 while its three colour bytes sum
        // below 330; pure red 0xFFFF0000 gives 255 and 255, while white would sum 765 and fail.
        // The margins absorb the rounding of lossy JPEG.
        int p = b.getPixel(width / 2, height / 2);
        assertTrue(Integer.toHexString(p), (p >> channel & 0xff) > 200 && (p & 0xff) + (p >> 8 & 0xff) + (p >> 16 & 0xff) < 330);
    }

    /** The camera writes MOH.jpg into the external storage root; Done sends it (a quarter of each side). */
    private static void takePhotoAndSend(Activity screen) throws Exception {
        screen.findViewById(R.id.photo).performClick();
        Intent camera = started(screen);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Written after the capture intent starts and before the result arrives, and the result
        // carries no data, so the screen must find the file itself; the 400x200 shot should come
        // back as 100x50.
        picture(new File(Environment.getExternalStorageDirectory(), "MOH.jpg"), 400, 200, Color.RED);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        screen.findViewById(R.id.myDone).performClick();
        settle();
    }

    @Test
    public void cameraAndGalleryPicturesAreStoredWithTheCase() throws Exception {
        PhotoAttachmentForCustomer[] s = new PhotoAttachmentForCustomer[1];
        Store.Case c = caseAndAttachScreen(s);
        PhotoAttachmentForCustomer screen = s[0];
        assertEquals("إرفاق صورة", text(screen.findViewById(R.id.mytext)));
        assertEquals("منجز", text(screen.findViewById(R.id.myDone)));

        takePhotoAndSend(screen);
        // Camera shot: 400x200 stored as 100x50 and checked on the red byte.
        assertPicture(c.attachments.get(0), "MOH.jpg", 100, 50, 16);
        Dialog done = ShadowDialog.getLatestDialog();
        // The confirmation dialog shows the id of the case the photo joined; Yes is pressed before
        // the same screen is used again.
        assertEquals(String.valueOf(c.id), text(done.findViewById(R.id.txtIncidentId)));
        done.findViewById(R.id.btnYes).performClick();

        // Another photo, from the gallery; the gallery's file stays as it was.
        File clinic = picture(new File(Environment.getExternalStorageDirectory(), "DCIM/clinic.jpg"), 300, 150, Color.BLUE);
        // Read before the pick so the bytes can be compared afterwards.
        byte[] original = Files.readAllBytes(clinic.toPath());
        pickFromGallery(screen, clinic.getPath());
        screen.findViewById(R.id.myDone).performClick();
        settle();
        assertEquals(2, c.attachments.size());
        // Gallery pictures keep their 300x150 size, unlike the camera's, and are checked on the
        // blue byte.
        assertPicture(c.attachments.get(1), "clinic.jpg", 300, 150, 0);
        assertArrayEquals(original, Files.readAllBytes(clinic.toPath()));
    }

    /** The gallery's pick of the image at path (null: a provider that gives no file path). */
    private static void pickFromGallery(Activity screen, String path) {
        Gallery.path = path;
        Robolectric.setupContentProvider(Gallery.class, "media");
        screen.findViewById(R.id.gallery).performClick();
        Intent chooser = started(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser result points at a media row; the screen has to resolve it through Gallery
        // to reach the file path.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
    }

    @Test
    public void photoAttachmentWorksWhenStarted() throws Exception {
        Robolectric.setupActivity(HomeScreen.class);
        // The test stores case id 1002 under these preferences, and the assertions below expect
        // the pictures on case 1002.
        RuntimeEnvironment.getApplication().getSharedPreferences("NEW_INCIDENT_ID", 0).edit()
                .putString("NEW_INCIDENT_ID_SAVE", "1002").commit();
        PhotoAttachment screen = Robolectric.setupActivity(PhotoAttachment.class);
        assertEquals("إرفاق صورة", text(screen.findViewById(R.id.mytext)));
        takePhotoAndSend(screen);
        assertPicture(store.caseById(1002).attachments.get(0), "MOH.jpg", 100, 50, 16);

        File clinic = picture(new File(Environment.getExternalStorageDirectory(), "DCIM/clinic.jpg"), 300, 150, Color.BLUE);
        byte[] original = Files.readAllBytes(clinic.toPath());
        pickFromGallery(screen, clinic.getPath());
        assertArrayEquals(original, Files.readAllBytes(clinic.toPath()));
        // Cleared so the toast checked next can only come from the null-path pick.
        ShadowToast.reset();
        pickFromGallery(screen, null);
        assertEquals("لم تؤخذ صورتي", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doneWithoutAPictureIsRefused() {
        PhotoAttachmentForCustomer[] s = new PhotoAttachmentForCustomer[1];
        Store.Case c = caseAndAttachScreen(s);
        PhotoAttachmentForCustomer screen = s[0];
        screen.findViewById(R.id.myDone).performClick();
        assertEquals("لم يتم اختيار صورة", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.photo).performClick();
        // A cancelled camera result shows the not-taken toast and leaves nothing to send, so Done
        // stays refused.
        shadowOf(screen).receiveResult(started(screen), Activity.RESULT_CANCELED, null);
        assertEquals("لم تؤخذ صورتي", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.myDone).performClick();
        settle();
        assertEquals("لم يتم اختيار صورة", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        pickFromGallery(screen, null);
        assertEquals("لم تؤخذ صورتي", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.myDone).performClick();
        settle();
        assertEquals("لم يتم اختيار صورة", ShadowToast.getTextOfLatestToast());
        // No refused attempt may have stored anything.
        assertTrue(c.attachments.isEmpty());
    }
}
