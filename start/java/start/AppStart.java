package start;

import android.Manifest;
import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import stubs.feed.FeedServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: opens a screen of the app under Robolectric (its host here) as the launcher would, with the
 * feed stand-in answering, then prints the texts on the screen and writes a picture of it under target/.
 * Run by the README's start command: -Dactivity=NAME (default HomeActivity) -Dextras=key=value,key=value.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	private static FeedServer feed;

	/** Before the application is created, so that its start-up reads (the generic config) reach the feed too. */
	@BeforeClass
	public static void startFeed() throws Exception {
		feed = FeedServer.start();
	}

	@Test
	public void start() throws Exception {
		try {
			String name = System.getProperty("activity", "");
			if (name.isEmpty())
				name = "HomeActivity";
			Intent intent = new Intent(RuntimeEnvironment.getApplication(),
					Class.forName("com.zalvetor.footylightx.activity." + name));
			if (name.equals("HomeActivity")) {
				intent.setAction(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
			}
			for (String pair : System.getProperty("extras", "").split(",")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
			}
			Activity activity = open(intent, feed);
			show(activity, name, feed);
			if (activity instanceof TabActivity) {
				Activity tab = openTab((TabActivity) activity, feed);
				show(tab, name + "-" + tab.getClass().getSimpleName(), feed);
			}
		} finally {
			feed.stop();
		}
	}

	/**
	 * Grants the manifest's INTERNET permission, as a device does at install (Robolectric denies it until granted),
	 * then builds the activity from its Intent, through onResume, and lets its loads finish.
	 */
	public static Activity open(Intent intent, FeedServer feed) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
		Activity activity = Robolectric.buildActivity(classOf(intent), intent).setup().get();
		settle(feed);
		return activity;
	}

	/** Robolectric's TabHost starts no tab activity: this opens the current tab's from its recorded Intent. */
	public static Activity openTab(TabActivity host, FeedServer feed) {
		Intent content = shadowOf(shadowOf(host.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		return open(content, feed);
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** Idles the main looper until the feed has had no new request for a while (background loads done). */
	public static void settle(final FeedServer feed) {
		final int[] seen = { -1 };
		final long[] quietSince = { System.currentTimeMillis() };
		waitFor(new BooleanSupplier() {
			@Override
			public boolean getAsBoolean() {
				int now = feed.requests().size();
				if (now != seen[0]) {
					seen[0] = now;
					quietSince[0] = System.currentTimeMillis();
				}
				return System.currentTimeMillis() - quietSince[0] > 700;
			}
		});
	}

	/** Idles the main looper (AsyncTasks and the image loader run on real threads) until the condition holds. */
	public static boolean waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return true;
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		return condition.getAsBoolean();
	}

	private static void show(Activity activity, String name, FeedServer feed) throws Exception {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		settle(feed);
		root.layout(0, 0, 480, 800);
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		System.out.println("== " + name + " (" + activity.getTitle() + ")\n" + texts);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target", name + ".png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== picture: " + png.getAbsolutePath());
	}

	/** The texts of every shown TextView, in screen order. */
	public static void collectTexts(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
	}
}
