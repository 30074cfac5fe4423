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
            Screens.pump(3000);
            System.out.println("[start] " + a.getClass().getName() + " with the backend at " + server.base);
            for (String t : Screens.texts(a.getWindow().getDecorView())) System.out.println("[screen] " + t);
            if (System.getenv("DUMP") != null) { android.widget.TabHost th = (android.widget.TabHost) a.findViewById(android.R.id.tabhost); System.out.println("[tw] " + th.getTabWidget() + " n=" + th.getTabWidget().getChildCount() + " tabs=" + a.findViewById(android.R.id.tabs) + " p=" + th.getTabWidget().getParent()); }
            if (System.getenv("DUMP") != null) dump(a.getWindow().getDecorView(), "");
            File png = new File("target/screens/start.png");
            Screens.shot(a, png);
            System.out.println("[start] picture: " + png.getPath());
        } finally {
            server.stop();
        }
    }

    static void dump(android.view.View v, String ind) {
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        System.out.println("[view] " + ind + v.getClass().getSimpleName() + " " + xy[0] + "," + xy[1] + " " + v.getWidth() + "x" + v.getHeight()
                + (v.getId() > 0 ? " " + v.getResources().getResourceEntryName(v.getId()) : "") + (v.getVisibility() != 0 ? " hidden" : ""));
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }
}
