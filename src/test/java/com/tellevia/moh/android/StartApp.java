package com.tellevia.moh.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import moh.standin.MohWebService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: does the host's part. It starts the web-service stand-in, points the app at it,
 * launches HomeScreen under Robolectric, prints the texts the
 * screen shows and saves a picture of it as target/HomeScreen.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 asks for any free port, which is why the chosen one is read back and printed.
        MohWebService service = MohWebService.start(0).useAsHttpProxy();
        System.out.println("web-service stand-in on port " + service.port());
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        View root = home.getWindow().getDecorView();
        print(root);
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // FileOutputStream creates no folders, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/HomeScreen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/HomeScreen.png");
        service.stop();
    }

    private static void print(View view) {
        // isShown needs the view and all its ancestors visible; Buttons and EditTexts also pass
        // here as TextViews.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
