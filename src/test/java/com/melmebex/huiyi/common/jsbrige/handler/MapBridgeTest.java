/*
 * Drives the map bridge methods "skipNavigation" and "callCar" as an H5 page would, by taking the
 * handler from the bridge method registry and subscribing to what it returns. A transparent
 * activity built by Robolectric hosts the bridge. Packages installed in Robolectric's package
 * manager decide which map apps the navigation sheet offers. Clicking the sheet's entries then
 * checks the toast and the intent each click starts.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import static com.melmebex.huiyi.hospital.HospitalScreens.click;
import static com.melmebex.huiyi.hospital.HospitalScreens.started;
import static com.melmebex.huiyi.hospital.HospitalScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.melmebex.huiyi.common.jsbrige.BridgeContainer;
import com.melmebex.huiyi.common.jsbrige.BridgeMethodRegistry;
import com.melmebex.huiyi.login.ui.activity.TransparenActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class MapBridgeTest extends AppTest {
    /**
     * Longitude comes before latitude here, while the asserted URIs carry latitude first
     * ("latlng:30.27,120.16" and "dlat=30.27&dlon=120.16"), so the handler reverses the pair.
     */
    private static final String HOSPITAL = "{\"Coordinate\":[\"120.16\",\"30.27\"]}";

    /** An H5 page's call of the bridge method, from the app's page that hosts the bridge. */
    @SuppressWarnings("unchecked")
    private static List<Object> call(BridgeContainer page, String method, String data) {
        List<Object> answers = new ArrayList<>();
        // The value and the error go into the same list, so the first entry is either the page's
        // answer or a Throwable. Callers read it at once, so they rely on the handler emitting
        // during subscribe.
        BridgeMethodRegistry.getInstance().getHandler(method).handle(page, data).subscribe(answers::add, answers::add);
        return answers;
    }

    private static BridgeContainer page() {
        // setup() runs create, start and resume, so the page is live before any bridge call.
        return Robolectric.buildActivity(TransparenActivity.class).setup().get();
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Only the package name is set; that is enough for the package manager to report the app
        // as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void navigationWithoutMapAppsOffersToInstallThemAndOpensTheMarket() {
        BridgeContainer page = page();
        // The page is answered with an empty string, and the choice of map app is left to the
        // sheet shown next.
        assertEquals("", call(page, "skipNavigation", HOSPITAL).get(0));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // With no map app installed, the entry's label carries the install hint, and clicking it
        // toasts and sends the user to the market page of that package.
        click(text(sheet, "高德地图(点击安装)"));
        assertEquals("您尚未安装高德地图", ShadowToast.getTextOfLatestToast());
        Intent market = started(page.getContext());
        assertEquals(Uri.parse("market://details?id=com.autonavi.minimap"), market.getData());
    }

    @Test
    public void anInstalledMapAppIsAskedForTheRouteToTheHospital() {
        // Both apps are installed before the page exists and before the call, so the sheet lists
        // them under their plain names.
        install("com.baidu.BaiduMap");
        install("com.autonavi.minimap");
        BridgeContainer page = page();
        call(page, "skipNavigation", HOSPITAL);
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(text(sheet, "百度地图"));
        Intent baidu = started(page.getContext());
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        // The data string is the assertion message, so a failure shows the whole URI; only the
        // prefix up to "|" is fixed.
        assertTrue(baidu.getDataString(), baidu.getDataString().startsWith("bdapp://map/direction?destination=latlng:30.27,120.16|"));
        // The same sheet stays usable for a second choice.
        click(text(sheet, "高德地图"));
        Intent amap = started(page.getContext());
        assertEquals("com.autonavi.minimap", amap.getPackage());
        assertTrue(amap.getDataString(), amap.getDataString().contains("&dlat=30.27&dlon=120.16&"));
    }

    @Test
    public void theRideAndNavigationCallsAnswerThePageAndRefuseBrokenData() {
        BridgeContainer page = page();
        assertEquals("", call(page, "callCar", "{\"lat\":\"30.27\",\"lon\":\"120.16\",\"corpName\":\"市中医院\",\"corpAddress\":\"健康路11号\"}").get(0));
        // Text that is not JSON fails the call rather than being answered.
        assertTrue(call(page, "callCar", "not json").get(0) instanceof Throwable);
        // An object without "Coordinate" fails the same way.
        assertTrue(call(page, "skipNavigation", "{}").get(0) instanceof Throwable);
    }
}
