/*
 * Connects PlaceSearchActivity to its views. The constructor finds each view by id, fills the
 * activity's fields, and attaches click and long-click listeners that forward to the activity. The
 * home title, the home text and the home_place row share homePlaceSelect and homePlaceSet, and the
 * three company views share the company pair, so a touch anywhere on a saved-address row behaves
 * the same. unbind detaches every listener and clears the references, and it may run only once.
 */
package com.bratator.user.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratator.user.R;

/**
 * Binds PlaceSearchActivity's views; the home and company rows select the saved address on a
 * click and start setting it on a long click.
 */
public class PlaceSearchActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the guard in unbind checks it.
   */
  private PlaceSearchActivity target;

  private View homePlaceTitleView;

  private View homePlaceTextView;

  private View companyPlaceTitleView;

  private View companyPlaceTextView;

  private View searchBtnView;

  private View homePlaceView;

  private View companyPlaceView;

  private View returnBtnView;

  /**
   * Searches the activity's whole window through the decor view, so it has to run after
   * setContentView.
   */
  public PlaceSearchActivity_ViewBinding(PlaceSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id throws IllegalStateException naming the field and
   * methods in the quoted text.
   */
  public PlaceSearchActivity_ViewBinding(final PlaceSearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.homePlaceTitle, "field 'homePlaceTitle', method 'homePlaceSelect', and method 'homePlaceSet'");
    target.homePlaceTitle = Utils.castView(view, R.id.homePlaceTitle, "field 'homePlaceTitle'", TextView.class);
    homePlaceTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homePlaceSelect();
      }
    });
    // Returning true consumes the long press, so the click listener does not also fire and select
    // the address while it is being set.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.homePlaceSet();
        return true;
      }
    });
    view = Utils.findRequiredView(source, R.id.homePlaceText, "field 'homePlaceText', method 'homePlaceSelect', and method 'homePlaceSet'");
    target.homePlaceText = Utils.castView(view, R.id.homePlaceText, "field 'homePlaceText'", TextView.class);
    homePlaceTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homePlaceSelect();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.homePlaceSet();
        return true;
      }
    });
    // The layout id is compayPlaceTitle and the field is companyPlaceTitle; the lookup succeeds
    // only if the id spelling matches the layout.
    view = Utils.findRequiredView(source, R.id.compayPlaceTitle, "field 'companyPlaceTitle', method 'companyPlaceSelect', and method 'companyPlaceSet'");
    target.companyPlaceTitle = Utils.castView(view, R.id.compayPlaceTitle, "field 'companyPlaceTitle'", TextView.class);
    companyPlaceTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.companyPlaceSelect();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.companyPlaceSet();
        return true;
      }
    });
    view = Utils.findRequiredView(source, R.id.compayPlaceText, "field 'companyPlaceText', method 'companyPlaceSelect', and method 'companyPlaceSet'");
    target.companyPlaceText = Utils.castView(view, R.id.compayPlaceText, "field 'companyPlaceText'", TextView.class);
    companyPlaceTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.companyPlaceSelect();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.companyPlaceSet();
        return true;
      }
    });
    // The results list gets no listener here, so it needs no View field for unbind.
    target.placeListView = Utils.findRequiredViewAsType(source, R.id.poi_place_list_view, "field 'placeListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.do_search, "field 'searchBtn' and method 'doSearchQuery'");
    target.searchBtn = Utils.castView(view, R.id.do_search, "field 'searchBtn'", Button.class);
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSearchQuery();
      }
    });
    // home_place and company_place get the same pair of handlers as their title and text views but
    // have no field in the activity.
    view = Utils.findRequiredView(source, R.id.home_place, "method 'homePlaceSelect' and method 'homePlaceSet'");
    homePlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homePlaceSelect();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.homePlaceSet();
        return true;
      }
    });
    view = Utils.findRequiredView(source, R.id.company_place, "method 'companyPlaceSelect' and method 'companyPlaceSet'");
    companyPlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.companyPlaceSelect();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.companyPlaceSet();
        return true;
      }
    });
    // The return button is kept only so that unbind can remove its click listener.
    view = Utils.findRequiredView(source, R.id.return_btn, "method 'back'");
    returnBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    PlaceSearchActivity target = this.target;
    // A second unbind finds target null and throws instead of touching views that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homePlaceTitle = null;
    target.homePlaceText = null;
    target.companyPlaceTitle = null;
    target.companyPlaceText = null;
    target.placeListView = null;
    target.searchBtn = null;

    // Views that have both listener kinds get both cleared, since each listener captures target.
    homePlaceTitleView.setOnClickListener(null);
    homePlaceTitleView.setOnLongClickListener(null);
    homePlaceTitleView = null;
    homePlaceTextView.setOnClickListener(null);
    homePlaceTextView.setOnLongClickListener(null);
    homePlaceTextView = null;
    companyPlaceTitleView.setOnClickListener(null);
    companyPlaceTitleView.setOnLongClickListener(null);
    companyPlaceTitleView = null;
    companyPlaceTextView.setOnClickListener(null);
    companyPlaceTextView.setOnLongClickListener(null);
    companyPlaceTextView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    homePlaceView.setOnClickListener(null);
    homePlaceView.setOnLongClickListener(null);
    homePlaceView = null;
    companyPlaceView.setOnClickListener(null);
    companyPlaceView.setOnLongClickListener(null);
    companyPlaceView = null;
    returnBtnView.setOnClickListener(null);
    returnBtnView = null;
  }
}
