/*
 * Exercises the place picker activity: the nearby list around the fix, searching around a moved
 * map centre, keyword suggestions and search, and the saved home and company slots. Each picker is
 * built from an intent whose requestCode extra selects start or end place. A tapped result sets a
 * response code and a JSON place extra, which returned() parses back into a PlaceDTO. Saved slots
 * are checked by building a fresh picker, so they must outlast the first one.
 */
package com.bratator.user.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.GsonUtils;
import com.bratator.user.AppTestBase;
import com.bratator.user.MainActivity;
import com.bratator.user.R;
import com.bratator.user.activity.order.PlaceSearchActivity;
import com.bratator.user.enums.order.OrderPlaceIntendCode;
import com.bratator.user.model.dto.place.PlaceDTO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class PlaceSearchTest extends AppTestBase {
    /**
     * The picker under test, replaced each time open builds a new one.
     */
    private PlaceSearchActivity picker;

    private void open(Intent intent) {
        picker = Robolectric.buildActivity(PlaceSearchActivity.class, intent).setup().get();
        // Idles so the first place search has filled the list before it is read.
        idle();
    }

    /** The picker as MainFragment opens it for the end place. */
    private void openForEnd() {
        loginAs("13812345678", "123456");
        open(new Intent().putExtra("requestCode", OrderPlaceIntendCode.END_PLACE_REQUEST_CODE.getCode()));
    }

    private ListView list() {
        return picker.findViewById(R.id.poi_place_list_view);
    }

    private String item(int i) {
        // Builds the row for position i from the adapter and reads its name view, so the text is
        // read without any list layout.
        return ((TextView) list().getAdapter().getView(i, null, list()).findViewById(R.id.poi_place_name)).getText().toString();
    }

    private void tap(int i) {
        // Passes i as both the position and the id.
        list().performItemClick(list().getAdapter().getView(i, null, list()), i, i);
    }

    /** Long-presses result i and confirms the dialog. */
    private void save(int i) {
        // Calls the long-click listener directly, with a null view, then confirms the dialog it
        // shows.
        list().getOnItemLongClickListener().onItemLongClick(list(), null, i, i);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private String text(int id) {
        return ((TextView) picker.findViewById(id)).getText().toString();
    }

    private String returned() {
        // Parses the place extra of the picker's result as a PlaceDTO and returns its place name.
        return GsonUtils.fromJson(shadowOf(picker).getResultIntent().getStringExtra("place"), PlaceDTO.class).getPlace();
    }

    @Test
    public void startPlaceFromNearbyPlacesReturnsToMain() {
        loginAs("13812345678", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.start_place_input).performClick();
        // The intent the home screen starts for the start place; it carries the start-place
        // request code.
        Intent started = nextStarted(main);
        open(started);
        assertEquals("人民广场", item(0)); // nearest to the fix
        String name = item(1);
        tap(1);
        // A picker opened for the start place answers with the start-place response code.
        assertEquals(OrderPlaceIntendCode.START_PLACE_RESPONSE_CODE.getCode(), shadowOf(picker).getResultCode());
        // Delivering the result back to the home screen writes the tapped name into its start
        // input.
        shadowOf(main).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(name, ((TextView) main.findViewById(R.id.start_place_input)).getText().toString());
    }

    @Test
    public void movingTheMapSearchesAroundTheNewCentre() {
        openForEnd();
        ((MapView) picker.findViewById(R.id.mMap)).getMap().moveCamera(CameraUpdateFactory.newLatLng(new LatLng(35.3995, 116.5647)));
        idle();
        assertEquals("济宁站", item(0));
    }

    @Test
    public void typingSuggestsAndKeywordSearchFinds() {
        openForEnd();
        // Searching with an empty keyword sends nothing and shows a toast.
        picker.findViewById(R.id.do_search).performClick();
        assertEquals("请输入关键字", latestToast());
        AutoCompleteTextView input = picker.findViewById(R.id.place_input);
        input.setText("万达");
        idle();
        // Typing fills the input's suggestion adapter, whose first entry is the matching place.
        assertEquals("万达广场", input.getAdapter().getItem(0));
        picker.findViewById(R.id.do_search).performClick();
        idle();
        // The keyword search replaces the list with its single result, which is then tapped and
        // returned.
        assertEquals(1, list().getAdapter().getCount());
        tap(0);
        assertEquals(OrderPlaceIntendCode.END_PLACE_RESPONSE_CODE.getCode(), shadowOf(picker).getResultCode());
        assertEquals("万达广场", returned());
    }

    @Test
    public void emptyKeywordResultKeepsShownPlacesTappable() {
        openForEnd();
        // The name of the first place shown before the search that finds nothing.
        String first = item(0);
        ((AutoCompleteTextView) picker.findViewById(R.id.place_input)).setText("没有这个地方");
        idle();
        picker.findViewById(R.id.do_search).performClick();
        assertEquals("没有结果", latestToast());
        // The empty search leaves the earlier list in place, so tapping row 0 still returns that
        // first place.
        tap(0);
        assertEquals(first, returned());
    }

    /** With one slot saved and its code taken by a long-press, setting the other slot adds an address. */
    private void settingOtherSlotKeepsSavedOne(int saved, int savedText, int other, int otherText) {
        openForEnd();
        picker.findViewById(saved).performClick(); // none saved: choose the tag
        save(0);
        // Names read after the first save; row 0 went into the saved slot and row 1 goes into the
        // other.
        String savedName = item(0);
        String otherName = item(1);
        // The long-press on the saved slot's text comes first, then the other slot is long-pressed
        // and row 1 is saved.
        picker.findViewById(savedText).performLongClick(); // saved: change it
        picker.findViewById(other).performLongClick(); // none saved: add it instead
        save(1);
        // A fresh picker built from the same intent must show both names, so both slots were kept.
        open(new Intent().putExtra("requestCode", OrderPlaceIntendCode.END_PLACE_REQUEST_CODE.getCode()));
        assertEquals(savedName, text(savedText));
        assertEquals(otherName, text(otherText));
    }

    @Test
    public void settingHomeKeepsSavedCompany() {
        settingOtherSlotKeepsSavedOne(R.id.company_place, R.id.compayPlaceText, R.id.home_place, R.id.homePlaceText);
    }

    @Test
    public void settingCompanyKeepsSavedHome() {
        settingOtherSlotKeepsSavedOne(R.id.home_place, R.id.homePlaceText, R.id.company_place, R.id.compayPlaceText);
    }

    @Test
    public void savedHomeAddressIsAddedChangedAndReturned() {
        openForEnd();
        // Saving before any slot icon is chosen only shows a toast.
        save(0);
        assertEquals("请点击对应地址图标", latestToast());
        picker.findViewById(R.id.home_place).performClick(); // none saved: choose the tag
        save(0);
        assertEquals(item(0), text(R.id.homePlaceText));
        // Once a slot holds a place, its title shows 修改.
        assertEquals("修改", text(R.id.homePlaceTitle));
        picker.findViewById(R.id.homePlaceText).performLongClick(); // saved: change it
        save(1);
        assertEquals(item(1), text(R.id.homePlaceText));
        idle();
        // Tapping the saved home slot returns its place, here the row chosen at the second save.
        picker.findViewById(R.id.home_place).performClick();
        assertEquals(item(1), returned());
    }
}
