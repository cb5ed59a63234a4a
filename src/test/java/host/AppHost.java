package host;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.sellarel.mcloud.background.MMeasureService;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import standin.server.Server;

/**
 * Runs the app under Robolectric as a user would see it (tools/start.sh runs it; `mvn test` leaves
 * it out). Starts the stand-in server, starts the launcher, a deep link or an activity class, then
 * follows the steps read from the file named by -Dhost.args (the target and steps, one a line):
 * click:<id name or text> (waited for and scrolled to), type:<id name>=<text> (<text> {sms:<phone>}: the last SMS
 * code sent to it; a wheel turns to the item), enter (the keyboard's action key), back (the system's back key),
 * navigate:<url>, swipe[:<pager id>], restart, wait[:ms], login:<phone>/<password>, route:<app link>,
 * device:<stand-in device>=<values> or device:off (devices.standin.Bench); click:<id name>#<n> takes the n-th view with that id;
 * pick:<text> (the album, or another app asked for a picture, hands out one holding the text as a
 * QR code; pick: alone, a picture without a code), call:<doctor's IM id>/<name> (the doctor starts a video call).
 * The work the app queues for its job services runs as the system would run it, and each page a WebView
 * loads tells its client it started and finished.
 * Activities the app starts are created and kept on a back stack; after each step the foreground
 * is printed (with the last URL each WebView loaded) and drawn to target/screens/NN-<step>.png.
 * "{server}" in an argument stands for the stand-in server's address.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {testing.WorkQueue.class, AppHost.SystemActivity.class, AppHost.ScriptedWebView.class})
public class AppHost {

  @BeforeClass
  public static void startServer() throws Exception {
    Server.start();
    System.setProperty("huiyi.server", Server.url());
  }

  /**
   * An activity as Android runs it where Robolectric's differs: back ends in the activity's own
   * finish(), and its current focus is the focused view of its window.
   */
  @Implements(Activity.class)
  public static class SystemActivity extends ShadowActivity {
    @RealObject private Activity activity;

    @Implementation
    protected void onBackPressed() {
      activity.finish();
    }

    @Implementation
    protected View getCurrentFocus() {
      return activity.getWindow().getDecorView().findFocus();
    }
  }

  /** Each javascript: the app sent a WebView's page during the step, in order. */
  private static final java.util.Map<android.webkit.WebView, List<String>> scripts = new java.util.WeakHashMap<>();

  /** A WebView that keeps each javascript: the app sends its page, for the step's web line. */
  @Implements(android.webkit.WebView.class)
  public static class ScriptedWebView extends org.robolectric.shadows.ShadowWebView {
    @RealObject private android.webkit.WebView web;

    @Implementation
    @Override
    protected void loadUrl(String url, java.util.Map<String, String> headers) {
      super.loadUrl(url, headers);
      if (url.startsWith("javascript:")) scripts.computeIfAbsent(web, key -> new ArrayList<>()).add(url);
    }
  }

  /** One activity on the back stack, with who started it for which result. */
  private static final class Entry {
    ActivityController<? extends Activity> controller;
    Intent request;
    Activity caller;
    int requestCode;
    boolean resumed = true;
  }

  private final Application app = RuntimeEnvironment.getApplication();
  private final List<Entry> stack = new ArrayList<>();
  private int steps = -1;
  private int toasts;
  /** The URL each WebView loaded last. */
  private final java.util.Map<android.webkit.WebView, String> pages = new java.util.WeakHashMap<>();
  /** The last request left to another app, with who asked for its result. */
  private Intent outside;
  private Activity outsideCaller;

  @Test
  public void run() throws Exception {
    // Frames come as the clock moves, so a looping animation can't run the clock on by itself.
    ShadowChoreographer.setPaused(true);
    List<String> args = new ArrayList<>();
    for (String line : Files.readAllLines(new File(System.getProperty("host.args", "target/host-args.txt")).toPath())) {
      if (!line.trim().isEmpty()) args.add(line.trim().replace("{server}", Server.url()));
    }
    String target = args.isEmpty() || args.get(0).matches("(click|type|navigate|wait|swipe|device|login|route|pick|call)(:.*)?|back|restart|swipe|enter") ? null : args.remove(0);
    new File("target/screens").mkdirs();
    // The system's chooser, which passes a request on to the apps that can answer it, and the album.
    testing.AppTest.resolve(app, "android", "com.android.internal.app.ChooserActivity", new Intent(Intent.ACTION_CHOOSER));
    testing.AppTest.resolve(app, "com.android.gallery3d", "com.android.gallery3d.app.GalleryActivity", new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"),
        new Intent(Intent.ACTION_PICK).setType("image/*"), new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    testing.AppTest.installProviders(app);
    testing.AppTest.installAlipay(app);
    step("start " + (target == null ? "" : target), () -> {
      devices.standin.Bench.phone(app, () -> Robolectric.setupService(MMeasureService.class).onBind(new Intent()));
      // the phone's ringtone
      org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(app, android.provider.Settings.System.DEFAULT_RINGTONE_URI),
          new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
      launch(target);
      pump();
    });
    for (String arg : args) {
      int colon = arg.indexOf(':');
      String verb = colon < 0 ? arg : arg.substring(0, colon);
      String value = colon < 0 ? "" : arg.substring(colon + 1);
      step(arg, () -> perform(verb, value));
    }
    Server.stop();
  }

  private interface Action {
    void run() throws Exception;
  }

  private void step(String name, Action action) throws Exception {
    System.out.println("== " + name);
    scripts.clear();
    try {
      action.run();
      settle(name.startsWith("wait") ? 0 : 500);
    } catch (Throwable e) {
      while (e instanceof InvocationTargetException && e.getCause() != null) e = e.getCause();
      System.out.println("  error: " + e);
      for (StackTraceElement element : e.getStackTrace()) {
        System.out.println("    at " + element);
        if (element.getClassName().equals(AppHost.class.getName())) break;
      }
    }
    report(name);
  }

  private void perform(String verb, String value) throws Exception {
    switch (verb) {
      case "click": click(seek(value)); break;
      case "type": {
        int eq = value.indexOf('=');
        View view = find(value.substring(0, eq));
        String text = value.substring(eq + 1);
        if (view.getParent() instanceof NumberPicker) view = (View) view.getParent();
        if (view instanceof NumberPicker) {
          turn((NumberPicker) view, text);
          break;
        }
        TextView field = (TextView) view;
        // {sms:<phone>}: the last SMS code the stand-in server sent to that phone, as the user reads it.
        if (text.startsWith("{sms:")) text = String.valueOf(Server.map("smsCodes").get(text.substring(5, text.length() - 1)));
        field.requestFocus();
        field.setText(text);
        break;
      }
      case "back": {
        List<View> windows = windows();
        View top = windows.get(windows.size() - 1);
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        break;
      }
      case "enter": {
        // the keyboard's action key: the focused text box's editor action (Android follows it with Enter)
        View focused = windows().get(windows().size() - 1).findFocus();
        if (!(focused instanceof TextView)) throw new IllegalStateException("no text box has the focus");
        TextView field = (TextView) focused;
        field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        break;
      }
      case "navigate": navigate(value); break;
      case "swipe": swipe(value); break;
      case "restart":
        for (Entry entry : stack) entry.controller.get().finish();
        pump();
        launch(null);
        break;
      case "wait": settle(value.isEmpty() ? 1000 : Long.parseLong(value)); break;
      case "device": devices.standin.Bench.device(app, value); break;
      case "login": testing.AppTest.login(value.split("/")[0], value.split("/")[1]); break;
      case "route": com.github.mzule.activityrouter.router.Routers.open(foreground(), value); break;
      case "call": {
        // the doctor's side starts a video call (videoState 1) to the logged-in user
        String[] doctor = value.split("/");
        standin.server.ImHost.sendCustom(doctor[0], com.melmebex.huiyi.core.UserManager.getInstance().getRcUserId(),
            "{\"type\":\"app:video\",\"content\":\"{\\\"roomID\\\":8,\\\"videoState\\\":1,\\\"requestUser\\\":\\\""
            + doctor[0] + "\\\",\\\"requestUserName\\\":\\\"" + doctor[1] + "\\\"}\"}", true);
        break;
      }
      case "pick": {
        if (outside == null) {
          System.out.println("  no app was asked for a picture");
          break;
        }
        Uri picture = testing.Pictures.file(testing.Pictures.qr(value, 400), new File(app.getCacheDir(), "picked-" + steps + ".png"));
        shadowOf(outsideCaller).receiveResult(outside, Activity.RESULT_OK, new Intent().setData(picture));
        outside = null;
        break;
      }
      default: throw new IllegalArgumentException("unknown step " + verb);
    }
  }

  // ---- activities ----

  private void launch(String target) throws Exception {
    Intent intent = target == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
        : target.contains(":") ? new Intent(Intent.ACTION_VIEW, Uri.parse(target))
        : new Intent(app, Class.forName(target));
    app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }

  /** Runs the main looper, then brings up the activities the app started and pops finished ones. */
  private void pump() throws Exception {
    for (boolean changed = true; changed; ) {
      testing.AppTest.deliverConnectivity();
      shadowMainLooper().idle();
      changed = false;
      // the system runs the work the app queued for its job services
      while (!testing.WorkQueue.work.isEmpty()) {
        java.util.Map.Entry<ComponentName, Intent> job = testing.WorkQueue.work.remove(0);
        android.app.Service service = Robolectric.setupService(Class.forName(job.getKey().getClassName()).asSubclass(android.app.Service.class));
        Method handle = android.support.v4.app.JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, job.getValue());
        shadowMainLooper().idle();
        changed = true;
      }
      ShadowActivity.IntentForResult started;
      while ((started = shadowOf(app).getNextStartedActivityForResult()) != null) {
        shadowOf(app).getNextStartedActivity();
        open(started.intent, started.requestCode);
        changed = true;
      }
      for (Entry entry : new ArrayList<>(stack)) {
        Activity activity = entry.controller.get();
        if (!activity.isFinishing()) continue;
        stack.remove(entry);
        if (entry.requestCode >= 0 && entry.caller != null && !entry.caller.isDestroyed()) {
          shadowOf(entry.caller).receiveResult(entry.request, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        }
        entry.controller.close();
        changed = true;
      }
      for (View root : new ArrayList<>(roots())) changed |= finishLoads(root);
      Entry top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
      if (top != null && !top.resumed) {
        top.controller.restart().resume().topActivityResumed(true);
        top.resumed = true;
        changed = true;
      }
      for (Entry entry : stack) {
        // the system gives the keys to the top activity's window once it shows
        View decor = entry.controller.get().getWindow().peekDecorView();
        boolean focus = entry == stack.get(stack.size() - 1);
        if (decor != null && decor.getViewRootImpl() != null && decor.hasWindowFocus() != focus) entry.controller.windowFocusChanged(focus);
      }
    }
  }

  /**
   * Tells the clients of each WebView under the view that the page it last loaded started and
   * finished, and the page's title, as the WebView would.
   */
  private boolean finishLoads(View view) throws Exception {
    // the app's WebView (the X5 one holds the system WebView it falls back to)
    android.webkit.WebView web = isWebView(view.getClass()) ? systemWebView(view) : null;
    String url = web == null ? null : shadowOf(web).getLastLoadedUrl();
    Object client = web == null ? null : client(view, "WebViewClient");
    if (url != null && !url.startsWith("javascript:") && !url.equals(pages.put(web, url)) && client != null) {
      call(client, "onPageStarted", view, url, null);
      call(client, "onPageFinished", view, url);
      java.util.regex.Matcher title = java.util.regex.Pattern.compile("<title>(.*?)</title>").matcher(page(url));
      Object chrome = client(view, "WebChromeClient");
      if (title.find() && chrome != null) call(chrome, "onReceivedTitle", view, title.group(1));
      return true;
    }
    boolean told = false;
    for (int i = 0; web == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) told |= finishLoads(((ViewGroup) view).getChildAt(i));
    return told;
  }

  private static android.webkit.WebView systemWebView(View view) {
    if (view instanceof android.webkit.WebView) return (android.webkit.WebView) view;
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      android.webkit.WebView web = systemWebView(((ViewGroup) view).getChildAt(i));
      if (web != null) return web;
    }
    return null;
  }

  /** The page at the URL, or nothing where it doesn't load. */
  private static String page(String url) {
    try (java.io.InputStream in = new java.net.URL(url).openStream()) {
      return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
    } catch (Exception e) {
      return "";
    }
  }

  private void open(Intent intent, int requestCode) throws Exception {
    ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
    ComponentName component = intent.getComponent() != null ? intent.getComponent()
        : resolved == null ? null : new ComponentName(resolved.activityInfo.packageName, resolved.activityInfo.name);
    if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()) && !stack.isEmpty()) {
      // the user allows what the app asks for
      String[] names = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
      shadowOf(app).grantPermissions(names);
      System.out.println("  permission allowed: " + String.join(", ", names));
      shadowOf(foreground()).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
          .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
      return;
    }
    if (component == null || !component.getPackageName().equals(app.getPackageName())) {
      System.out.println("  left to another app: " + intent);
      outside = intent;
      outsideCaller = foreground();
      return;
    }
    Intent request = intent;
    intent = new Intent(intent).setComponent(component);
    ActivityInfo info = app.getPackageManager().getActivityInfo(component, 0);
    int flags = intent.getFlags();
    if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
      for (Entry entry : stack) entry.controller.get().finish();
    }
    Entry existing = null;
    for (Entry entry : stack) {
      if (entry.controller.get().getClass().getName().equals(component.getClassName()) && !entry.controller.get().isFinishing()) existing = entry;
    }
    Entry top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
    boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
        || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
    boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
    if (existing != null && (clearTop || singleTop && existing == top)) {
      for (Entry entry : stack.subList(stack.indexOf(existing) + 1, stack.size())) entry.controller.get().finish();
      if (existing.resumed) existing.controller.pause();
      existing.controller.newIntent(intent);
      if (existing.resumed) existing.controller.resume();
      return;
    }
    Entry entry = new Entry();
    entry.request = request;
    entry.caller = top == null ? null : top.controller.get();
    entry.requestCode = requestCode;
    if (top != null && top.resumed) top.controller.pause();
    entry.controller = Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class), intent);
    stack.add(entry);
    entry.controller.setup();
    if (top != null && top.resumed) {
      top.controller.stop();
      top.resumed = false;
    }
  }

  /** Lets time pass, on the looper's clock and the real one, so timers, threads and the server run. */
  private void settle(long ms) throws Exception {
    long end = System.currentTimeMillis() + ms;
    do {
      pump();
      Thread.sleep(20);
      shadowMainLooper().idleFor(Duration.ofMillis(20));
    } while (System.currentTimeMillis() < end);
    pump();
    // windows shown since the last frame are laid out, as the next frame does
    for (int frame = 0; frame < 10 && roots().stream().anyMatch(root -> root.isShown() && root.isLayoutRequested()); frame++) {
      shadowMainLooper().idleFor(ShadowChoreographer.getFrameDelay());
      pump();
    }
  }

  // ---- views ----

  private Activity foreground() {
    return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
  }

  /** The windows of the foreground activity, bottom first: its own, then dialogs and pop-ups. */
  private List<View> windows() {
    Activity activity = foreground();
    List<View> windows = new ArrayList<>();
    if (activity != null) windows.add(activity.getWindow().getDecorView());
    List<View> decors = new ArrayList<>();
    for (Entry entry : stack) decors.add(entry.controller.get().getWindow().peekDecorView());
    for (View root : roots()) {
      Activity owner = activityOf(root.getContext());
      if (!decors.contains(root) && root.isShown() && (owner == null || owner == activity)) windows.add(root);
    }
    return windows;
  }

  /** The root view of each window the app has added. */
  private static List<View> roots() {
    return ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
  }

  private static Activity activityOf(Context context) {
    while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
    return context instanceof Activity ? (Activity) context : null;
  }

  /** Every shown view of the windows, topmost window first, on-screen ones before the others. */
  private List<View> views() {
    List<View> all = new ArrayList<>();
    List<View> windows = windows();
    for (int i = windows.size() - 1; i >= 0; i--) collect(windows.get(i), all);
    List<View> sorted = new ArrayList<>();
    for (View view : all) if (view.getGlobalVisibleRect(new Rect())) sorted.add(view);
    for (View view : all) if (!sorted.contains(view)) sorted.add(view);
    return sorted;
  }

  private static void collect(View view, List<View> out) {
    if (!view.isShown()) return;
    out.add(view);
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }
  }

  private View find(String key) {
    int nth = 1;
    if (key.matches(".+#\\d+")) {
      nth = Integer.parseInt(key.substring(key.lastIndexOf('#') + 1));
      key = key.substring(0, key.lastIndexOf('#'));
    }
    int id = app.getResources().getIdentifier(key, "id", app.getPackageName());
    if (id == 0) id = app.getResources().getIdentifier(key, "id", "android");
    List<View> views = views();
    for (View view : views) if (id != 0 && view.getId() == id && --nth == 0) return view;
    for (View view : views) if (key.equals(text(view)) || key.equals(String.valueOf(view.getContentDescription()))) return view;
    for (View view : views) if (text(view) != null && text(view).contains(key)) return view;
    throw new IllegalArgumentException("no view " + key);
  }

  /**
   * The view, looked for a few seconds as a user does, scrolling each list on screen up and then down
   * to it, then brought into sight. A list where it isn't goes back where it was.
   */
  private View seek(String key) throws Exception {
    for (long end = System.currentTimeMillis() + 5000; ; settle(200)) {
      View view = findOrNull(key);
      for (View list : views()) if (view == null) view = scan(list, key);
      if (view != null) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        return view;
      }
      if (System.currentTimeMillis() > end) return find(key);
    }
  }

  private View findOrNull(String key) {
    try {
      return find(key);
    } catch (IllegalArgumentException e) {
      return null;
    }
  }

  /** Scrolls the list to its top and then to its end, half a screen at a time, until the view shows in it. */
  private View scan(View list, String key) {
    boolean recycler = list instanceof android.support.v7.widget.RecyclerView;
    if (!list.isAttachedToWindow() || !recycler && !(list instanceof AbsListView)) return null;
    int[] moved = {0};
    android.support.v7.widget.RecyclerView.OnScrollListener counter = new android.support.v7.widget.RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(android.support.v7.widget.RecyclerView view, int dx, int dy) {
        moved[0] += dy;
      }
    };
    AbsListView plain = recycler ? null : (AbsListView) list;
    int first = recycler ? 0 : plain.getFirstVisiblePosition();
    int top = recycler || plain.getChildCount() == 0 ? 0 : plain.getChildAt(0).getTop();
    if (recycler) ((android.support.v7.widget.RecyclerView) list).addOnScrollListener(counter);
    View view = null;
    for (int direction = -1; direction <= 1 && view == null; direction += 2) {
      for (int turns = 0; turns < 50 && view == null && list.canScrollVertically(direction); turns++) {
        if (recycler) list.scrollBy(0, direction * list.getHeight() / 2);
        else plain.scrollListBy(direction * list.getHeight() / 2);
        view = findOrNull(key);
      }
    }
    if (recycler) {
      if (view == null) list.scrollBy(0, -moved[0]);
      ((android.support.v7.widget.RecyclerView) list).removeOnScrollListener(counter);
    } else if (view == null) {
      plain.setSelectionFromTop(first, top);
    }
    return view;
  }

  /** Turns the wheel to the item with that text, as a user's swipe does. */
  private static void turn(NumberPicker wheel, String text) throws Exception {
    for (int value = wheel.getMinValue(); value <= wheel.getMaxValue(); value++) {
      String[] items = wheel.getDisplayedValues();
      if (!text.equals(items == null ? String.valueOf(value) : items[value - wheel.getMinValue()])) continue;
      Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
      set.setAccessible(true);
      set.invoke(wheel, value, true);
      return;
    }
    throw new IllegalArgumentException("no item " + text);
  }

  private static String text(View view) {
    return view instanceof TextView ? ((TextView) view).getText().toString().trim() : null;
  }

  private static void click(View view) {
    for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
      ViewParent parent = v.getParent();
      if (v.isClickable() || v.hasOnClickListeners()) {
        // A disabled view takes no tap.
        if (v.isEnabled()) v.performClick();
        return;
      }
      if (parent instanceof AdapterView) {
        AdapterView<?> list = (AdapterView<?>) parent;
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        return;
      }
    }
    view.performClick();
  }

  private void navigate(String url) throws Exception {
    for (View view : views()) {
      if (!isWebView(view.getClass())) continue;
      Object client = client(view, "WebViewClient");
      if (client != null && Boolean.TRUE.equals(call(client, "shouldOverrideUrlLoading", view, url))) return;
      view.getClass().getMethod("loadUrl", String.class).invoke(view, url);
      return;
    }
    throw new IllegalStateException("no WebView on screen");
  }

  /** The WebView's client of that kind (WebViewClient, WebChromeClient), from its getter or its fields. */
  private static Object client(View view, String kind) throws Exception {
    Object client = null;
    try {
      client = view.getClass().getMethod("get" + kind).invoke(view);
    } catch (NoSuchMethodException e) {
      // looked up in its fields below
    }
    for (Class<?> c = view.getClass(); client == null && c != null; c = c.getSuperclass()) {
      for (Field field : c.getDeclaredFields()) {
        if (!field.getType().getSimpleName().endsWith(kind)) continue;
        field.setAccessible(true);
        if (field.get(view) != null) client = field.get(view);
      }
    }
    return client;
  }

  /** Turns the first shown pager (or the one with that id) to its next page, as a swipe to the left does. */
  private void swipe(String key) throws Exception {
    List<View> pagers = new ArrayList<>();
    for (View view : key.isEmpty() ? views() : java.util.Collections.singletonList(find(key))) {
      for (Class<?> c = view.getClass(); c != null; c = c.getSuperclass()) if (c.getSimpleName().equals("ViewPager")) pagers.add(view);
    }
    if (pagers.isEmpty()) throw new IllegalStateException("no pager on screen");
    View pager = pagers.get(0);
    int current = (int) pager.getClass().getMethod("getCurrentItem").invoke(pager);
    pager.getClass().getMethod("setCurrentItem", int.class, boolean.class).invoke(pager, current + 1, false);
  }

  private static boolean isWebView(Class<?> c) {
    return c != null && (c.getSimpleName().equals("WebView") || isWebView(c.getSuperclass()));
  }

  /** Calls the client's method of that name whose first parameter takes the view and second a String. */
  private static Object call(Object client, String name, Object... args) throws Exception {
    for (Method method : client.getClass().getMethods()) {
      Class<?>[] types = method.getParameterTypes();
      if (method.getName().equals(name) && types.length == args.length && types[0].isInstance(args[0]) && types[1] == String.class) {
        method.setAccessible(true);
        return method.invoke(client, args);
      }
    }
    return null;
  }

  // ---- report ----

  private void report(String step) throws Exception {
    steps++;
    Activity activity = foreground();
    StringBuilder names = new StringBuilder();
    for (Entry entry : stack) names.append(names.length() == 0 ? "" : " > ").append(entry.controller.get().getClass().getSimpleName());
    System.out.println("  activity: " + (activity == null ? "none" : activity.getClass().getName()) + "   [" + names + "]");
    List<View> windows = windows();
    for (int i = 0; i < windows.size(); i++) {
      List<View> views = new ArrayList<>();
      collect(windows.get(i), views);
      StringBuilder line = new StringBuilder();
      for (View view : views) {
        String item = describe(view);
        if (item != null && view.getGlobalVisibleRect(new Rect())) line.append(line.length() == 0 ? "" : " | ").append(item);
      }
      System.out.println("  " + (i == 0 ? "texts" : windowName(windows.get(i))) + ": " + line);
      for (View view : views) {
        if (!(view instanceof android.webkit.WebView)) continue;
        List<String> sent = scripts.getOrDefault(view, java.util.Collections.emptyList());
        // the page, then each javascript: the app sent it during the step
        System.out.println("  web: " + pages.getOrDefault(view, shadowOf((android.webkit.WebView) view).getLastLoadedUrl()) + (sent.isEmpty() ? "" : " | " + String.join(" | ", sent)));
      }
    }
    if (ShadowToast.shownToastCount() > toasts) {
      toasts = ShadowToast.shownToastCount();
      View custom = ShadowToast.getLatestToast().getView();
      System.out.println("  toast: " + (custom == null ? ShadowToast.getTextOfLatestToast() : toastText(custom)));
    }
    if (!windows.isEmpty()) {
      File png = new File(String.format("target/screens/%02d-%.100s.png", steps, step.replaceAll("[^A-Za-z0-9._-]+", "_")));
      draw(windows, png);
      System.out.println("  screen: " + png);
    }
  }

  /** The texts of a toast with its own view, e.g. a mark and a message. */
  private static String toastText(View view) {
    if (view instanceof TextView) return text(view);
    StringBuilder texts = new StringBuilder();
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      String text = toastText(((ViewGroup) view).getChildAt(i));
      if (!text.isEmpty()) texts.append(texts.length() == 0 ? "" : " | ").append(text);
    }
    return texts.toString();
  }

  private static String windowName(View root) {
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog.getWindow() != null && dialog.getWindow().peekDecorView() == root) return "dialog " + dialog.getClass().getName();
    }
    return "pop-up";
  }

  private String describe(View view) {
    String name = view.getId() > 0 ? idName(view.getId()) : null;
    if (view instanceof EditText) {
      EditText edit = (EditText) view;
      return "#" + (name == null ? "edit" : name) + (edit.length() > 0 ? "=\"" + edit.getText() + "\"" : "[" + (edit.getHint() == null ? "" : edit.getHint()) + "]");
    }
    if (view instanceof TextView) {
      String text = text(view).replaceAll("\\s+", " ");
      if (view instanceof CompoundButton) text = (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + text;
      return text.isEmpty() ? null : text;
    }
    return name != null && view.hasOnClickListeners() ? "#" + name : null;
  }

  private String idName(int id) {
    try {
      return app.getResources().getResourceEntryName(id);
    } catch (Exception e) {
      return null;
    }
  }

  /** Draws the activity's window, then each dialog or pop-up where its gravity puts it. */
  private static void draw(List<View> windows, File png) throws Exception {
    View base = windows.get(0);
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(Color.WHITE);
    base.draw(canvas);
    Rect screen = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    for (View window : windows.subList(1, windows.size())) {
      WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
      if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
      Rect place = new Rect();
      Gravity.apply(params.gravity == 0 ? Gravity.TOP | Gravity.START : params.gravity, window.getWidth(), window.getHeight(), screen, params.x, params.y, place);
      canvas.save();
      canvas.translate(place.left, place.top);
      window.draw(canvas);
      canvas.restore();
    }
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
