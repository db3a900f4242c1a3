// The start command's host: stands in for the phone that runs the app. In Robolectric it starts the backend
// stand-in, signs in an account when asked, starts the launcher (or the Activity named on the command line,
// with its extras), waits until the screen's requests are answered, prints the screen's visible texts and
// saves a picture of it. It does the host's part only.
//
//   mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
//       [-Dactivity=ViewAllShopsActivity] [-Dextras=type=2,other=value] [-Daccount=carl@mail.test]
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalrivik.truelysell.network.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;
import backend.SignIn;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Picasso is set up by its content provider on a phone; Robolectric starts none.
        Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        Backend backend = new Backend(0);
        ApiClient.BASE_URL = backend.url();
        String account = System.getProperty("account", "");
        if (!account.isEmpty()) {
            SignIn.signIn(backend, account);
        }
        String name = System.getProperty("activity", "ViewAllCategoryActivity");
        Class<?> screen = Class.forName(name.contains(".") ? name : "com.zalrivik.truelysell." + name);
        Intent intent = new Intent();
        for (String extra : System.getProperty("extras", "").split(",")) {
            int eq = extra.indexOf('=');
            if (eq > 0) {
                intent.putExtra(extra.substring(0, eq), extra.substring(eq + 1));
            }
        }
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) screen, intent).setup().get();
        // The screen's requests are answered on other threads and delivered on the main looper.
        long end = System.currentTimeMillis() + 3000;
        // Unlike a phone, waiting stops after three seconds, so replies that arrive later reach
        // neither the printed texts nor the picture.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        // A phone sizes the window to its display; here it is always 720 by 1280 pixels, the
        // bitmap's size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        System.out.println("== " + screen.getSimpleName() + (account.isEmpty() ? " (guest)" : " (" + account + ")"));
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/" + screen.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + png.getAbsolutePath());
        backend.stop();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
