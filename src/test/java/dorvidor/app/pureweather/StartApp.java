/*
 * Runs the whole app once, as a launcher start would, and dumps what it shows. TestEnv.start
 * brings up the local weather server with cleared stores, and a GPS fix is injected before any
 * screen exists. The splash activity's next intent is then used to build MainActivity. The main
 * looper is stepped until a WeatherFragment shows a temperature. After that, print walks the decor
 * view for visible texts, and the weather renderer and the window are drawn into a PNG under
 * target.
 */
package dorvidor.app.pureweather;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

import dorvidor.app.pureweather.module.SplashActivity;
import dorvidor.app.pureweather.module.main.MainActivity;
import dorvidor.app.pureweather.module.main.WeatherFragment;

/**
 * Starts the app in its host here, Robolectric, as a device would: the server stand-in on a free
 * port, the launcher activity, location granted with a fix, then the main screen once the first
 * weather has arrived. Prints each visible text with its view id and saves target/screenshot.png.
 * Run: mvn -o test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        HttpServer server = TestEnv.start();
        // Both location permissions are granted before any activity starts, so the app finds
        // location already granted.
        shadowOf(App.instance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) App.context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.129);
        fix.setLongitude(113.264);
        // Stamped with the current time, as a fresh fix would be.
        fix.setTime(System.currentTimeMillis());
        // GPS is enabled before the fix is simulated, so the fix arrives on an available provider.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(fix);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Robolectric records the intent the splash screen started but does not launch it, so
        // MainActivity is built from that same intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Each check first moves the looper 10 ms. The condition holds once a WeatherFragment has
        // a view and a non-empty temperature text, that is, once the first weather has been bound.
        TestEnv.idleUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof WeatherFragment && f.getView() != null
                        && ((WeatherFragment) f).mTempTv.getText().length() > 0) return true;
            }
            return false;
        });

        // a few frames for the page to lay out
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        View root = main.getWindow().getDecorView();
        print(root);
        // The size comes from the decor view, which has been laid out by this point; a zero width
        // or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The weather effect draws on the view's own surface, which a device shows behind the
        // window: it goes first, then the window without its background.
        Canvas canvas = new Canvas(bitmap);
        main.mDynamicWeatherView.mRenderer.draw(canvas);
        root.setBackground(null);
        root.draw(canvas);
        // try-with-resources closes the file even if compress throws; the target directory must
        // already exist.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
        // A delay of 0 stops the server at once.
        server.stop(0);
    }

    /**
     * Walks the tree depth-first and returns at the first view that is not shown, so texts under a
     * hidden parent are never printed. A view without an id prints as "-".
     */
    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
            System.out.println(id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
