/*
 * Nothing is asserted, so the run passes unless startup, drawing or writing the file throws. The
 * printed lines give the current pager page, the status and button texts, and each DNS entry in
 * the home list.
 */
package com.galbedex.dnschanger;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import app.dns.list.DnsEntry;
import app.home.HomeDnsAdapter;

/**
 * Starts the app in its host, Robolectric: `mvn -q test -Dtest=LaunchApp`. It boots DNSChangerApp
 * from the manifest, opens the launcher activity, saves target/screenshot.png and prints what the
 * window shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        DNSChangerMainConsentActivity activity = Robolectric.buildActivity(DNSChangerMainConsentActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // setup has laid out the decor view at the w411dp-h731dp size, which gives the bitmap its
        // dimensions; createBitmap throws if either is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes draw produce real pixels on the canvas.
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target directory must
        // already exist or the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Page: " + activity.viewPager.getCurrentItem());
        System.out.println("Status: " + ((TextView) activity.findViewById(R.id.tvStatus)).getText());
        System.out.println("Button: " + ((TextView) activity.findViewById(R.id.btStart)).getText());
        RecyclerView list = activity.findViewById(R.id.rcDnsList);
        // getItems yields plain objects, and each is cast to DnsEntry, so any other item type
        // would throw ClassCastException.
        for (Object item : ((HomeDnsAdapter) list.getAdapter()).getItems()) {
            DnsEntry entry = (DnsEntry) item;
            System.out.println("DNS: " + entry.getName() + "  " + entry.getFirstDns() + "  " + entry.getSecondDns());
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
