/*
 * Robolectric tests of the watch binding flow, from the start screen's visitor, buy and scan
 * buttons through the bind code input and the relation screen to the bind itself. Each test runs
 * against its own Backend rule and local store rule. signIn registers and logs in the account the
 * later requests go out as, so it runs before any screen that calls the server. typeCode returns
 * the intent the input screen starts, which the relation tests feed straight to
 * DeviceRelationActivity, and pickRelation carries the relation picker's result back to that
 * screen as the system would.
 */
package com.welmerel.buddy.ui.app;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.DeviceStatusBean;
import com.welmerel.buddy.db.DeviceHolderRealm;
import com.welmerel.buddy.qrcode.ActivityScanerCode;
import com.welmerel.buddy.testing.Accounts;
import com.welmerel.buddy.testing.AppFixtures;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.testing.DeviceFixtures;
import com.welmerel.buddy.ui.app.activities.UserService;
import com.welmerel.buddy.ui.device.api.DeviceService;
import com.welmerel.buddy.ui.my.AddBabyActivity;
import com.welmerel.buddy.utils.UserSettings;
import com.welmerel.buddy.view.DeviceBindDialog;
import com.welmerel.buddy.view.MyItemEditView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.welmerel.buddy.testing.AppFixtures.click;
import static com.welmerel.buddy.testing.AppFixtures.started;
import static com.welmerel.buddy.testing.AppFixtures.type;
import static org.robolectric.Shadows.shadowOf;

/**
 * Entering as a visitor, buying a watch, scanning the bind code, typing it,
 * choosing the relation and binding.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceBindingTest {

    /**
     * The bind code every test uses: 16 characters, which backend.server().deviceIdOf maps to the
     * watch's device id. A 15-character cut of it is refused for its length before any request.
     */
    private static final String CODE = "8600201800000011";

    /**
     * As a JUnit rule it is set up before and torn down after each test, so a test's accounts and
     * binds are its own.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * An ExternalResource rule, so its before and after steps wrap every test in this class, as
     * the backend rule does.
     */
    @Rule
    public ExternalResource localStore = DeviceFixtures.ownLocalStore();

    @Before
    public void setUp() {
        // Resets the static click flag an earlier test may have left set; otherwise the first
        // click of this test could be ignored.
        AppFixtures.clicksEnabled();
    }

    /**
     * Blocks until login returns, so UserSettings holds this user before any screen opens; every
     * account shares the password "secret1".
     */
    private void signIn(String phone) {
        Accounts.register(backend, phone, "secret1");
        new UserService().login(phone, "secret1").toBlocking().first();
    }

    /**
     * Types the bind code on the input screen and returns the screen it opens.
     */
    private Intent typeCode(String code) throws Exception {
        QRCodeInputActivity input = Robolectric.buildActivity(QRCodeInputActivity.class).setup().get();
        type(input, R.id.et_bind_code, code);
        click(input, R.id.btn_add);
        // The code is checked in the background, so this polls until the input screen starts its
        // next screen; peek leaves the intent for getNextStartedActivity below.
        Backend.waitFor(() -> shadowOf(input).peekNextStartedActivity() != null);
        // The input screen closes itself once it has moved on.
        assertTrue(input.isFinishing());
        return shadowOf(input).getNextStartedActivity();
    }

    /**
     * Opens the relation picker from the relation screen, picks the relation at the position and
     * hands the pick back.
     */
    private void pickRelation(DeviceRelationActivity relation, int position) {
        click(relation, R.id.item_device_relation);
        // Takes the for-result request, whose intent builds the picker and later pairs with its
        // result.
        ShadowActivity.IntentForResult request = shadowOf(relation).getNextStartedActivityForResult();
        assertEquals(DeviceRelationSelectActivity.class.getName(), started(relation));
        DeviceRelationSelectActivity select = Robolectric.buildActivity(DeviceRelationSelectActivity.class, request.intent).setup().get();
        RecyclerView list = select.findViewById(R.id.recyclerView);
        // Rows are bound by setup, so the holder at the position exists and its row view takes the
        // click.
        AppFixtures.click(list.findViewHolderForAdapterPosition(position).itemView);
        // The header's right button confirms the pick and sets the picker's result.
        click(select, R.id.layout_header_right);
        // Hands the picker's result code and intent back as the system would once the picker
        // finishes.
        shadowOf(relation).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    @Test
    public void aVisitorGoesOnToTheMainScreen() {
        DeviceBindStartActivity start = Robolectric.buildActivity(DeviceBindStartActivity.class).setup().get();
        click(start, R.id.btn_visitor);
        // A visitor needs no account: the start screen goes straight to the main screen and
        // finishes.
        assertEquals(MainActivity.class.getName(), started(start));
        assertTrue(start.isFinishing());
    }

    @Test
    public void aVisitorIsAskedToBindAWatchBeforeTheWatchSettings() throws Exception {
        signIn("13800000057");
        DeviceFixtures.useOwnStore();
        // Fetches the account's holder list, which has no watch, before the main screen reads it.
        new DeviceService().getDeviceHolderList().toBlocking().first();
        MainActivity main = DeviceFixtures.mainScreen();
        click(main, R.id.tab_my);
        click(main, R.id.item_device_setting);

        // Opening the watch settings without a bound watch shows DeviceBindDialog instead;
        // confirming it leads to the bind start screen.
        Dialog bind = ShadowDialog.getLatestDialog();
        assertTrue(bind instanceof DeviceBindDialog);
        click(bind.findViewById(R.id.tv_confirm));
        assertEquals(DeviceBindStartActivity.class.getName(), started(main));
    }

    @Test
    public void buyingAWatchOpensTheShopPage() {
        DeviceBindStartActivity start = Robolectric.buildActivity(DeviceBindStartActivity.class).setup().get();
        click(start, R.id.btn_buy);
        Intent shop = shadowOf(start).getNextStartedActivity();

        // The shop intent is built into a real ProtocolActivity to check the page its web view
        // loads.
        ProtocolActivity page = Robolectric.buildActivity(ProtocolActivity.class, shop).setup().get();
        assertEquals("http://shop.kidwatch.example/h5/", shadowOf(page.getMyWebView().getWebView()).getLastLoadedUrl());
    }

    @Test
    public void aScannedBindCodeGoesToTheCodeInputWithItsLast16Characters() throws Exception {
        DeviceBindStartActivity start = Robolectric.buildActivity(DeviceBindStartActivity.class).setup().get();
        click(start, R.id.btn_add);
        // Granted before the scanner is built, so the scanner's setup finds the camera allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityScanerCode scanner = Robolectric.buildActivity(ActivityScanerCode.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        SurfaceView surface = scanner.findViewById(R.id.surface_scan);
        // The fake surface holder never reports a surface by itself; firing surfaceCreated on each
        // registered callback lets the scanner start its camera preview.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }

        // The camera shows the code: every frame it previews holds it.
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The scanned text is "BUDDY" followed by the code, 21 characters; the input screen should
        // keep only the last 16, which are CODE.
        byte[] frame = qrFrame("BUDDY" + CODE, size.width, size.height);
        // Decoding runs apart from the test, so the same frame is fed again until the scanner
        // starts the input screen.
        Backend.waitFor(() -> {
            shadowOf(camera).invokePreviewCallback(frame);
            return shadowOf(scanner).peekNextStartedActivity() != null;
        });

        QRCodeInputActivity input = Robolectric.buildActivity(QRCodeInputActivity.class,
                shadowOf(scanner).getNextStartedActivity()).setup().get();
        assertEquals(CODE, ((EditText) input.findViewById(R.id.et_bind_code)).getText().toString());
    }

    /**
     * A camera preview frame (its luminance plane) showing the text as a QR code.
     */
    private static byte[] qrFrame(String text, int width, int height) throws Exception {
        // The code's side is half the preview height; for a 640x480 preview it is 240 pixels
        // square.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height / 2, height / 2);
        // A frame in the NV21 layout, the camera's default preview format: a width*height
        // luminance plane, then half as many chroma bytes. 640x480 gives 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // All white to start; only the luminance plane is then darkened, which is all a QR decoder
        // reads.
        java.util.Arrays.fill(frame, (byte) 0xff);
        // Centres the code: for 640x480 and a 240-pixel code, left is 200 and top is 120.
        int left = (width - qr.getWidth()) / 2;
        int top = (height - qr.getHeight()) / 2;
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                if (qr.get(x, y)) {
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        return frame;
    }

    @Test
    public void aTypedBindCodeOpensTheRelationScreenWithTheWatchStatus() throws Exception {
        signIn("13800000051");
        Intent next = typeCode(CODE);

        assertEquals(DeviceRelationActivity.class.getName(), next.getComponent().getClassName());
        // The relation screen receives the watch's status under "key_bean": its device id and that
        // the server knows it as bindable.
        DeviceStatusBean status = next.getParcelableExtra("key_bean");
        assertEquals(backend.server().deviceIdOf(CODE), status.getDeviceId());
        assertTrue(status.isBindDevice());
    }

    @Test
    public void aBindCodeOfTheWrongLengthOrUnknownToTheServerIsRefused() throws Exception {
        signIn("13800000052");
        QRCodeInputActivity input = Robolectric.buildActivity(QRCodeInputActivity.class).setup().get();
        // Fifteen characters: refused locally with the length toast, with no request sent.
        type(input, R.id.et_bind_code, "860020180000001");
        click(input, R.id.btn_add);
        assertEquals(input.getString(R.string.toast_bindCode_error), ShadowToast.getTextOfLatestToast());

        // Sixteen characters but unknown to the server: the server's refusal toast appears after
        // the request, and no next screen is started.
        type(input, R.id.et_bind_code, "8600201899999999");
        click(input, R.id.btn_add);
        Backend.waitFor(() -> "绑定码无效，请检查后重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(input).getNextStartedActivity());
    }

    @Test
    public void theFirstGuardianBindsTheWatchWithTheChildAndGoesOnToTheChildsProfile() throws Exception {
        signIn("13800000053");
        DeviceRelationActivity relation = Robolectric.buildActivity(DeviceRelationActivity.class, typeCode(CODE)).setup().get();
        // Position 1 is the relation whose nickname, "妈妈", the screen then fills in.
        pickRelation(relation, 1);
        assertEquals("妈妈", ((MyItemEditView) relation.findViewById(R.id.item_device_nick)).getContent());
        // The child's name field is an EditText nested inside a MyItemEditView, so it is looked up
        // in two steps.
        AppFixtures.type(relation.findViewById(R.id.item_baby_name).findViewById(R.id.editText_my_item_content), "小米");
        type(relation, R.id.et_baby_height, "110");
        type(relation, R.id.et_baby_weight, "20");
        click(relation, R.id.btn_confirm);

        Backend.waitFor(() -> shadowOf(relation).peekNextStartedActivity() != null);
        Intent next = shadowOf(relation).getNextStartedActivity();
        assertEquals(AddBabyActivity.class.getName(), next.getComponent().getClassName());
        // The first guardian lands on the child's profile marked as the first one.
        assertTrue(next.getBooleanExtra("key_is_first", false));
        String deviceId = backend.server().deviceIdOf(CODE);
        assertEquals(deviceId, UserSettings.getInstance().getDeviceId());
        List<DeviceHolderBean> holders = new DeviceService().getDeviceHolderList().toBlocking().first().getData();
        // After binding, the holder list has two entries: the named child, held as admin, and a
        // virtual holder at index 1.
        assertEquals(2, holders.size());
        assertTrue(holders.get(1).isVirtual());
        assertEquals("小米", holders.get(0).getName());
        assertTrue(holders.get(0).isAdmin());
    }

    @Test
    public void aFurtherGuardianFollowsTheWatchAndGoesHome() throws Exception {
        Accounts.register(backend, "13800000054", "secret1");
        // Binding the watch to another account on the server first makes the signed-in phone a
        // further guardian, not the first.
        backend.server().watchBind(CODE, backend.server().userIdOfPhone("13800000054"));
        signIn("13800000055");
        DeviceRelationActivity relation = Robolectric.buildActivity(DeviceRelationActivity.class, typeCode(CODE)).setup().get();
        // A further guardian is not asked for the child's details.
        assertFalse(relation.findViewById(R.id.layout_info).isShown());
        pickRelation(relation, 0);
        click(relation, R.id.btn_confirm);

        Backend.waitFor(() -> shadowOf(relation).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), started(relation));
        assertFalse(DeviceHolderRealm.findByDeviceId(backend.server().deviceIdOf(CODE)).isAdmin());
        // The first guardian receives a push whose text says someone has joined.
        assertTrue(backend.server().pendingPushes(backend.server().userIdOfPhone("13800000054")).stream().anyMatch(push -> push.contains("已加入")));
    }

    @Test
    public void theRelationAndTheChildsDetailsAreCheckedBeforeBinding() throws Exception {
        signIn("13800000056");
        DeviceRelationActivity relation = Robolectric.buildActivity(DeviceRelationActivity.class, typeCode(CODE)).setup().get();
        // Confirming with no relation picked only shows a toast.
        click(relation, R.id.btn_confirm);
        assertEquals(relation.getString(R.string.toast_relation_select_first), ShadowToast.getTextOfLatestToast());

        pickRelation(relation, 1);
        AppFixtures.type(relation.findViewById(R.id.item_baby_name).findViewById(R.id.editText_my_item_content), "小米");
        // A height of 256 is over the allowed maximum: the screen shows the max toast and clears
        // the field.
        type(relation, R.id.et_baby_height, "256");
        type(relation, R.id.et_baby_weight, "20");
        click(relation, R.id.btn_confirm);
        assertEquals(relation.getString(R.string.toast_height_max), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) relation.findViewById(R.id.et_baby_height)).getText().toString());
        // Still one holder: neither refused attempt bound the watch.
        assertEquals(1, new DeviceService().getDeviceHolderList().toBlocking().first().getData().size());
    }
}
