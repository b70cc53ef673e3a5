package com.elvera.yunlianshangjia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.elvera.yunlianshangjia.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

import backend.BackendServer;

/**
 * The start command's host (README): starts the stand-in server, then boots the app the way
 * Android does (YunlianApp, then the launcher activity) under Robolectric, prints the texts the
 * screen shows and writes a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    public static void main(String[] args) throws IOException {
        BackendServer server = BackendServer.start(8080);
        System.setProperty("yunlian.server.url", "http://127.0.0.1:" + server.getPort() + "/");
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // wait for the default tab's goods to come from the server and be laid out
        Wait.until(() -> Screens.texts(root).contains("成交"));
        System.out.println(Screens.texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }
}
