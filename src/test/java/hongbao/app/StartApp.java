/*
 * Starts the test backend and launches the app through Screens.launch, prints the screen's texts,
 * and writes a picture under target/screens. The native graphics mode and the 360x640dp xhdpi
 * qualifiers give the picture a phone's size and real drawing.
 */
package hongbao.app;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import backend.Backend;
import backend.Server;

/** The README's start: the backend stand-in, then the launcher activity; prints its texts and saves a picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Server server = Backend.start();
        try {
            Activity a = Screens.launch();
            // Gives the first screen's requests time to be answered before its texts are read.
            Screens.pump(3000);
            System.out.println("[start] " + a.getClass().getName() + " with the backend at " + server.base);
            for (String t : Screens.texts(a.getWindow().getDecorView())) System.out.println("[screen] " + t);
            File png = new File("target/screens/start.png");
            Screens.shot(a, png);
            System.out.println("[start] picture: " + png.getPath());
        } finally {
            server.stop();
        }
    }
}
