/*
 * Lets the user pick a place for an order and returns it to the calling screen as JSON. Candidates
 * come from AMap POI searches: a nearby search around the first location fix, one around the map
 * centre after each drag, and a keyword search from the button. Every search replaces the shared
 * query, and onPoiSearched accepts only the result matching it, rebuilding placeDTOList and the
 * adapter together. Saved home and company addresses load from the server; they can be picked
 * directly, or set by pressing their entry and then long-pressing a row.
 */
package com.bratator.user.activity.order;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;
import com.bratator.user.R;
import com.bratator.user.activity.BaseActivity;
import com.bratator.user.adapter.place.PoiPlaceItemAdapter;
import com.bratator.user.consts.Url;
import com.bratator.user.enums.order.OrderPlaceIntendCode;
import com.bratator.user.model.dto.address.Address;
import com.bratator.user.model.dto.place.PlaceDTO;
import com.bratator.user.overlay.PoiOverlay;
import com.bratator.user.utils.MGsonUtil;
import com.bratator.user.utils.OkHttpUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the AMap input-tips, text-watcher and POI-search callbacks itself, so "this" is
 * passed as the listener for every search and for the input box.
 */
public class PlaceSearchActivity extends BaseActivity implements Inputtips.InputtipsListener,
    TextWatcher, PoiSearch.OnPoiSearchListener {
  @BindView(R.id.homePlaceTitle)
  TextView homePlaceTitle;
  @BindView(R.id.homePlaceText)
  TextView homePlaceText;
  @BindView(R.id.compayPlaceTitle)
  TextView companyPlaceTitle;
  @BindView(R.id.compayPlaceText)
  TextView companyPlaceText;

  /**
   * Saved addresses from the server, null until initAddressData finds one with the matching tag;
   * the home and company handlers read them once the placeholder text has been replaced.
   */
  Address homePlace = null;
  Address companyPlace = null;
  /**
   * Tag chosen by the last press on the home or company entry; while it is empty the row
   * long-press dialog refuses to save.
   */
  String placeSettingTag = "";
  /**
   * Server code of the address being edited; empty means the next save creates a new address
   * instead of updating one.
   */
  String placeCode = "";
  /**
   * City of the last successful location fix, used by the map-drag search; it stays empty until a
   * fix arrives.
   */
  String citys = "";

  /**
   * Decides in returnSelectPlace which response code the result carries.
   */
  OrderPlaceIntendCode requestCode;
  /**
   * Place handed back; while it is null an empty "place" extra is returned.
   */
  PlaceDTO selectPlaceDTO;
  private PoiSearch poiSearch;
  /**
   * Query of the most recent search; onPoiSearched drops any result whose query is not equal to
   * this one, so a slow earlier response cannot overwrite newer rows.
   */
  private PoiSearch.Query query;// Poi查询条件类
  private PoiResult poiResult; // poi返回的结果
  @BindView(R.id.poi_place_list_view)
  ListView placeListView;
  /**
   * Rows shown in the list; item clicks index into it by position, so it is only replaced together
   * with the adapter.
   */
  private List<PlaceDTO> placeDTOList = new ArrayList<PlaceDTO>();

  @BindView(R.id.do_search)
  Button searchBtn;
  MapView mMapView = null;
  private AutoCompleteTextView searchText;
  private String keyWord = "";


  AMap aMap = null;

  Marker marker = null;
  /**
   * Page number sent with each query; every search method resets it to 0, so only the first page
   * of up to 15 items is fetched.
   */
  private int currentPage = 0;// 当前页面，从0开始计数

  /**
   * Zoom level seen at the last camera stop, compared exactly with the next one to tell a drag
   * from a zoom.
   */
  float lastZoom = 16;
  /**
   * Set to 1 by a map drag so the next non-empty POI result leaves the map and the centre marker
   * alone. onPoiSearched and a keyword search set it back to 0.
   */
  Integer mapDragged = 0;

  AMapLocation mAMapLocation = null;
  AMapLocationClient mLocationClient = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_place_search);
    initHawk(this);
    // The map is set up first because initAMap also creates the location client whose first fix
    // starts the nearby search.
    initAMap(savedInstanceState);
    initMapEvent();

    placeListView = findViewById(R.id.poi_place_list_view);
    placeListView.setOnItemClickListener(onItemClickListener);
    placeListView.setOnItemLongClickListener(onItemLongClickListener);
    // A missing extra falls back to 0 before it is mapped to the enum.
    requestCode =
        OrderPlaceIntendCode.of(getIntent().getIntExtra("requestCode", 0));
    // Binding has to come before initAddressData, which writes into the bound home and company
    // text views.
    ButterKnife.bind(this);
    initAddressData();
  }

  /**
   * 方法必须重写
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    mMapView.onDestroy();
    if (null != marker) {
      marker.destroy();
    }
    if (null != mLocationClient) {
      mLocationClient.onDestroy();
    }
    // After the map and the location client are released, returnSelectPlace runs once more with
    // whatever place was chosen, or none.
    returnSelectPlace();
  }

  /**
   * 方法必须重写
   */
  @Override
  protected void onResume() {
    super.onResume();

    mMapView.onResume();
  }

  /**
   * 方法必须重写
   */
  @Override
  protected void onPause() {
    super.onPause();

    mMapView.onPause();
  }

  /**
   * 方法必须重写
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    mMapView.onSaveInstanceState(outState);
  }

  /**
   * Ties the MapView to the activity lifecycle, registers the camera listener that drives drag
   * searches, turns off rotation, zooms to 17 and shows the device position with a custom icon and
   * an invisible accuracy circle.
   */
  private void initAMap(Bundle savedInstanceState) {
    mMapView = findViewById(R.id.mMap);
    mMapView.onCreate(savedInstanceState);// 此方法必须重写
    if (aMap == null) {
      aMap = mMapView.getMap();
    }
    aMap.setOnCameraChangeListener(cameraChangeListener);
    aMap.getUiSettings().setRotateGesturesEnabled(false);//是否启用地图旋转手势功能

    // The map starts at 17 while lastZoom holds 16, so the first camera stop only records 17; a
    // later pan at 17 compares equal and counts as a drag.
    aMap.moveCamera(CameraUpdateFactory.zoomTo(17));// 设置地图展示的缩放等级

    MyLocationStyle myLocationStyle = new MyLocationStyle();
    myLocationStyle.interval(2000); // 设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
    myLocationStyle.showMyLocation(true);
    myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
    myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
    myLocationStyle.myLocationType(1);
    myLocationStyle.myLocationIcon(
        BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_location_now));

    aMap.setMyLocationStyle(myLocationStyle);
    aMap.setMyLocationEnabled(true);


    // The location client has to exist before the cached fix is read below.
    initAMapLocation();

    mAMapLocation = mLocationClient.getLastKnownLocation();// 获取缓存定位信息
    if (null != mAMapLocation) {
      LatLng latLng = new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
    } else {
      ToastUtils.showShort("当前定位不可用,请重新开启应用");
    }


  }

  private void initMapEvent() {

    searchText = findViewById(R.id.place_input);
    searchText.addTextChangedListener(this);// 添加文本输入框监听事件

  }

  /**
   * Starts the client twice: first with only the sign-in purpose, then after switching the same
   * option object to high-accuracy single-shot mode that waits for the newest fix. Each fix
   * reaches mLocationListener.
   */
  private void initAMapLocation() {

    mLocationClient = new AMapLocationClient(getApplicationContext());
    mLocationClient.setLocationListener(mLocationListener);
    AMapLocationClientOption option = new AMapLocationClientOption();
    option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
    if (null != mLocationClient) {
      mLocationClient.setLocationOption(option);
      // 设置场景模式后最好调用一次stop，再调用start以保证场景模式生效
      mLocationClient.stopLocation();
      mLocationClient.startLocation();
    }
    option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    option.setOnceLocation(true);
    option.setOnceLocationLatest(true);
    mLocationClient.setLocationOption(option);
    mLocationClient.startLocation();
  }

  /**
   * Keeps a single centre pin: the previous marker is destroyed first, then a draggable flat pin
   * is added at the given point and animated with jumpPoint.
   */
  public void addCenterMarker(LatLng latlng) {
    if (null != marker) {
      marker.destroy();
    }

    // 自定义扎标
    MarkerOptions markerOptions = new MarkerOptions();
    markerOptions.position(latlng);// 设置Marker覆盖物的位置坐标
    markerOptions.draggable(true);// 设置Marker可拖动
    markerOptions.icon(BitmapDescriptorFactory
        .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_main_map_pin)));
    // 将Marker设置为贴地显示，可以双指下拉地图查看效果
    markerOptions.setFlat(true);// 设置Marker是否在贴于地图

    marker = aMap.addMarker(markerOptions);
    jumpPoint(marker);
  }

  /**
   * 扎标跳跃动画
   */
  public void jumpPoint(final Marker marker) {
    final Handler handler = new Handler();
    final long start = SystemClock.uptimeMillis();
    Projection proj = aMap.getProjection();
    final LatLng markerLatlng = marker.getPosition();
    Point startPoint = proj.toScreenLocation(markerLatlng);
    // A negative y offset moves the point up on screen.
    startPoint.offset(0, -100);
    final LatLng startLatLng = proj.fromScreenLocation(startPoint);
    final long duration = 1500;

    final Interpolator interpolator = new BounceInterpolator();
    handler.post(new Runnable() {
      @Override
      public void run() {
        long elapsed = SystemClock.uptimeMillis() - start;
        float t = interpolator.getInterpolation((float) elapsed / duration);
        double lng = t * markerLatlng.longitude + (1 - t) * startLatLng.longitude;
        double lat = t * markerLatlng.latitude + (1 - t) * startLatLng.latitude;
        marker.setPosition(new LatLng(lat, lng));
        if (t < 1.0) {
          handler.postDelayed(this, 16);
        }
      }
    });
  }

  AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The position matches placeDTOList because the adapter is always built from that same list.
      PlaceDTO placeDTO = placeDTOList.get(position);
      System.out.println("选中数据：" + GsonUtils.toJson(placeDTO));
      selectPlaceDTO = placeDTO;
      returnSelectPlace();
    }
  };

  /**
   * Long-pressing a row asks for confirmation, then saves the row under the home or company tag
   * chosen earlier and reloads the saved addresses to refresh the labels.
   */
  AdapterView.OnItemLongClickListener onItemLongClickListener =
      new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
          PlaceDTO placeDTO = placeDTOList.get(position);

          mShowDialog("确定添加为常用地址吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              alertDialog.dismiss();
              // Without a prior press on home or company there is no tag to save under, so nothing
              // is sent.
              if (placeSettingTag.equals("")) {
                ToastUtils.showShort("请点击对应地址图标");
                return;
              } else {
                // An empty placeCode creates the address; a code taken from an existing saved
                // address updates it.
                saveOrUpdateAddress(placeSettingTag, placeDTO, placeCode);
              }
              initAddressData();
            }
          }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              alertDialog.dismiss();
            }
          });
          // Returning true consumes the long press, so the short-click listener does not also fire
          // and return the row.
          return true;
        }
      };


  private AMap.OnCameraChangeListener cameraChangeListener = new AMap.OnCameraChangeListener() {

    int count = 0;

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {

      // 缩放级别未变化时视为拖动地图，按新的中心点查询附近地点
      if (lastZoom == position.zoom) {
        mapDragged = 1;
        LatLng latLng = new LatLng(position.target.latitude, position.target.longitude);

        addCenterMarker(latLng);
        doNearbyQuerys(latLng);
      } else {
        // A zoom only records the new level and runs no search; the next stop at this level counts
        // as a drag. Stopping at 18 after 17, for example, stores 18 and returns.
        lastZoom = position.zoom;
      }
    }
  };

  AMapLocationListener mLocationListener = new AMapLocationListener() {
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
      if (null != aMapLocation) {
        // Error code 0 marks a successful fix; only then is the city kept and a nearby search
        // started around it, and failures are only logged.
        if (aMapLocation.getErrorCode() == 0) {
          citys = aMapLocation.getCity();
          doNearbyQuery(aMapLocation);
        } else {
          Log.e("AmapError",
              "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:"
                  + aMapLocation.getErrorInfo());
        }
      }
    }
  };

  /**
   * 保存或者更新收货地址
   */
  public boolean saveOrUpdateAddress(String addressTag, PlaceDTO placeDTO, String addressCode) {

    // A non-empty code updates that saved address with a PUT that includes the code; otherwise a
    // POST without a code creates one. Both go to the same URL with the row's name and
    // coordinates, and both return true on success, or toast the server message and return false.
    if (addressCode != null && !"".equals(addressCode)) {
      // 修改地址
      Map<String, Object> addrRequest = new HashMap<String, Object>();
      addrRequest.put("addressTag", addressTag);
      addrRequest.put("addressCode", addressCode);
      addrRequest.put("longitude", placeDTO.getPlaceLongitude());
      addrRequest.put("latitude", placeDTO.getPlaceLatitude());
      addrRequest.put("addressName", placeDTO.getPlace());


      LogUtils.i(MGsonUtil.gson.toJson(addrRequest));
      LogUtils.i(Url.BASE_DOMAIN + Url.ADD_ADDRESS);
      String resp = OkHttpUtils.putJson(Url.BASE_DOMAIN + Url.ADD_ADDRESS,
          GsonUtils.toJson(addrRequest), OkHttpUtils.getBaseHeaders());
      LogUtils.i(resp);
      if (!OkHttpUtils.isSuccess(resp)) {
        ToastUtils.showShort(OkHttpUtils.getMsg(resp));
        return false;
      }
      return true;
    } else {
      // 添加地址
      Map<String, Object> addrRequest = new HashMap<String, Object>();
      addrRequest.put("addressTag", addressTag);
      addrRequest.put("longitude", placeDTO.getPlaceLongitude());
      addrRequest.put("latitude", placeDTO.getPlaceLatitude());
      addrRequest.put("addressName", placeDTO.getPlace());


      LogUtils.i(MGsonUtil.gson.toJson(addrRequest));
      LogUtils.i(Url.BASE_DOMAIN + Url.ADD_ADDRESS);
      String resp = OkHttpUtils.postJson(Url.BASE_DOMAIN + Url.ADD_ADDRESS,
          GsonUtils.toJson(addrRequest), OkHttpUtils.getBaseHeaders());
      LogUtils.i(resp);
      if (!OkHttpUtils.isSuccess(resp)) {
        ToastUtils.showShort(OkHttpUtils.getMsg(resp));
        return false;
      }
      return true;
    }
  }

  @Override
  public void onGetInputtips(List<Tip> tipList, int rCode) {
    // 1000 is the AMap success code; any other code only shows a toast.
    if (rCode == 1000) {// 正确返回
      List<String> listString = new ArrayList<String>();
      for (int i = 0; i < tipList.size(); i++) {
        listString.add(tipList.get(i).getName());
      }

      System.out.println("搜索结果" + GsonUtils.toJson(listString));
      ArrayAdapter<String> adapter =
          new ArrayAdapter<String>(getApplicationContext(), R.layout.amap_input_auto_complete,
              listString);
      // A fresh adapter holding the tip names is what fills the input box's drop-down.
      searchText.setAdapter(adapter);
      adapter.notifyDataSetChanged();
    } else {
      ToastUtils.showShort("抱歉，服务异常");
    }
  }

  @Override
  public void afterTextChanged(Editable s) {

  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

    // Each non-blank change starts an asynchronous input-tips request for the trimmed text,
    // limited to the city saved under "CityName" (empty when none); onGetInputtips receives the
    // answer.
    String newText = s.toString().trim();
    if (StringUtils.isEmpty(newText)) {
      return;
    }
    // Shows the saved city, or a fallback label, on every keystroke.
    ToastUtils.showShort(Hawk.<String>get("CityName", "未知城市"));
    InputtipsQuery inputquery = new InputtipsQuery(newText, Hawk.<String>get("CityName", ""));
    Inputtips inputTips = new Inputtips(PlaceSearchActivity.this, inputquery);
    inputTips.setInputtipsListener(this);
    inputTips.requestInputtipsAsyn();

  }

  /**
   * POI信息查询回调方法
   */
  @Override
  public void onPoiSearched(PoiResult result, int rcode) {

    // Only code 1000 with a result whose query equals the current one is used; a result for an
    // older query is ignored without a message.
    if (rcode == 1000) {
      if (result != null && result.getQuery() != null) {// 搜索poi的结果
        if (result.getQuery().equals(query)) {// 是否是同一条
          poiResult = result;
          List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
          List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

          // The list is replaced only when there are items, together with the adapter, so the item
          // clicks index into the list that is shown.
          if (poiItems != null && poiItems.size() > 0) {
            // A new list is built instead of clearing the old one, so the adapter still on screen
            // never sees a half-filled list.
            placeDTOList = new ArrayList<PlaceDTO>();
            if (mapDragged == 0) {
              // Keyword and location-fix searches redraw the map: earlier overlays are cleared,
              // the POI markers drawn and the camera fitted to them.
              aMap.clear();// 清理之前的图标
              PoiOverlay poiOverlay = new PoiOverlay(aMap, poiItems);
              poiOverlay.removeFromMap();
              poiOverlay.addToMap();
              poiOverlay.zoomToSpan();
            } else {
              mapDragged = 0;
            }

            for (PoiItem poiItem : poiItems) {
              PlaceDTO dto = new PlaceDTO();
              dto.setPlace(poiItem.getTitle());
              dto.setPoiId(poiItem.getPoiId());
              dto.setDetail(poiItem.getSnippet());
              // BigDecimal(double) keeps the exact binary value of each coordinate.
              dto.setPlaceLatitude(new BigDecimal(poiItem.getLatLonPoint().getLatitude()));
              dto.setPlaceLongitude(new BigDecimal(poiItem.getLatLonPoint().getLongitude()));
              placeDTOList.add(dto);
            }

            System.out.println(GsonUtils.toJson(placeDTOList));
            PoiPlaceItemAdapter placeItemAdapter = new PoiPlaceItemAdapter(placeDTOList, this);
            placeListView.setAdapter(placeItemAdapter);
            return;

          } else if (suggestionCities != null && suggestionCities.size() > 0) {
            // With no items the previous list stays on screen, whether or not city suggestions
            // came back.
            ToastUtils.showShort("没有结果");
          } else {
            ToastUtils.showShort("没有结果");
          }
        }
      } else {
        ToastUtils.showShort("没有结果");
      }
    } else {
      ToastUtils.showShort("出错了" + rcode);
    }
  }

  /**
   * POI信息查询回调方法
   */
  @Override
  public void onPoiItemSearched(PoiItem item, int rcode) {
  }

  /**
   * 弹出suggestion
   */
  private void showSuggestCity(List<SuggestionCity> cities) {
    // Builds one line per suggested city with its name, area code and ad code, and shows them all
    // in a single toast.
    String infomation = "推荐城市\n";
    for (int i = 0; i < cities.size(); i++) {
      infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:" + cities.get(i).getCityCode()
          + "城市编码:" + cities.get(i).getAdCode() + "\n";
    }
    ToastUtils.showShort(infomation);

  }

  /**
   * 按照关键词进行搜索查询
   */
  @OnClick(R.id.do_search)
  protected void doSearchQuery() {
    // The raw text is checked, so input of only spaces passes the empty check and is searched.
    keyWord = ((EditText) findViewById(R.id.place_input)).getText().toString();
    if (keyWord.equals("")) {
      ToastUtils.showShort("请输入关键字");
      return;
    }

    currentPage = 0;
    // Resetting the flag lets this result redraw the map even if a drag search is still pending,
    // since that older result no longer matches the query.
    mapDragged = 0;
    query = new PoiSearch.Query(keyWord, "", Hawk.<String>get("CityName", "济宁"));// 第一个参数表示查询关键字，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
    query.setPageSize(15);// 设置每页最多返回多少条poiitem
    query.setPageNum(currentPage);// 设置查第一页

    poiSearch = new PoiSearch(this, query);
    poiSearch.setOnPoiSearchListener(this);
    // Results arrive in onPoiSearched.
    poiSearch.searchPOIAsyn();
  }

  /**
   * Searches all POIs, with no keyword or type, within 10000 metres of a location fix and in its
   * city; the result is listed and drawn like a keyword search.
   */
  protected void doNearbyQuery(AMapLocation aMapLocation) {
    if (null != aMapLocation) {
      currentPage = 0;
      query = new PoiSearch.Query("", "", aMapLocation.getCity());
      query.setPageSize(15);// 设置每页最多返回多少条poiitem
      query.setPageNum(currentPage);// 设置查第一页

      poiSearch = new PoiSearch(this, query);
      poiSearch.setBound(new PoiSearch.SearchBound(
          new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 10000));
      poiSearch.setOnPoiSearchListener(this);
      poiSearch.searchPOIAsyn();
    }
  }

  /**
   * Same nearby search around a map point, using the city of the last fix; before any fix that
   * city is empty.
   */
  protected void doNearbyQuerys(LatLng latLng) {
    if (null != latLng) {
      currentPage = 0;
      query = new PoiSearch.Query("", "", citys);
      query.setPageSize(15);// 设置每页最多返回多少条poiitem
      query.setPageNum(currentPage);// 设置查第一页

      poiSearch = new PoiSearch(this, query);
      poiSearch.setBound(new PoiSearch.SearchBound(
          new LatLonPoint(latLng.latitude, latLng.longitude), 10000));
      poiSearch.setOnPoiSearchListener(this);
      poiSearch.searchPOIAsyn();
    }
  }

  /**
   * 家点击事件
   */
  @OnLongClick({R.id.homePlaceTitle, R.id.homePlaceText, R.id.home_place})
  public void homePlaceSet() {
    // The label's text, not homePlace itself, decides the case; initAddressData replaces the
    // placeholder only when homePlace is set, so the code read below exists.
    String flag = ((TextView) findViewById(R.id.homePlaceText)).getText().toString();
    // This placeholder text means no home address is saved. The tag is set and no code is kept,
    // so a later long-press on a list item creates one.
    if ("设置常用地址".equals(flag)) {
      placeSettingTag = "家";
      placeCode = "";
      ToastUtils.showShort("请长按下面地址进行设置");
      return;
    }
    placeSettingTag = "家";
    // Keeping the saved code makes the next row long-press update this address.
    placeCode = homePlace.getAddressCode();
    ToastUtils.showShort("请长按下面地址进行修改");
  }

  @OnClick({R.id.homePlaceTitle, R.id.homePlaceText, R.id.home_place})
  public void homePlaceSelect() {
    // Clicking an entry with no saved address only arms it for setting, as a long press would.
    String flag = ((TextView) findViewById(R.id.homePlaceText)).getText().toString();
    if ("设置常用地址".equals(flag)) {
      placeSettingTag = "家";
      placeCode = "";
      ToastUtils.showShort("请长按进行设置");
      return;
    }
    // A saved address has no POI, so the id is empty and the name serves as both place and detail.
    PlaceDTO placeDTO = new PlaceDTO();
    placeDTO.setPlace(homePlace.getAddressName());
    placeDTO.setDetail(homePlace.getAddressName());
    placeDTO.setPlaceLatitude(homePlace.getLatitude());
    placeDTO.setPlaceLongitude(homePlace.getLongitude());
    placeDTO.setPoiId("");
    selectPlaceDTO = placeDTO;
    returnSelectPlace();
  }

  @OnLongClick({R.id.compayPlaceTitle, R.id.compayPlaceText, R.id.company_place})
  public void companyPlaceSet() {

    // Same flow as homePlaceSet, under the company tag.
    String flag = ((TextView) findViewById(R.id.compayPlaceText)).getText().toString();
    if ("设置常用地址".equals(flag)) {
      placeSettingTag = "公司";
      placeCode = "";
      ToastUtils.showShort("请长按下面地址进行设置");
      return;
    }
    placeSettingTag = "公司";
    placeCode = companyPlace.getAddressCode();
    ToastUtils.showShort("请长按下面地址进行修改");

  }

  @OnClick({R.id.compayPlaceTitle, R.id.compayPlaceText, R.id.company_place})
  public void companyPlaceSelect() {

    // Same flow as homePlaceSelect, for the company address.
    String flag = ((TextView) findViewById(R.id.compayPlaceText)).getText().toString();
    if ("设置常用地址".equals(flag)) {
      placeSettingTag = "公司";
      placeCode = "";
      ToastUtils.showShort("请长按进行设置");
      return;
    }
    PlaceDTO placeDTO = new PlaceDTO();
    placeDTO.setPlace(companyPlace.getAddressName());
    placeDTO.setDetail(companyPlace.getAddressName());
    placeDTO.setPlaceLatitude(companyPlace.getLatitude());
    placeDTO.setPlaceLongitude(companyPlace.getLongitude());
    placeDTO.setPoiId("");
    selectPlaceDTO = placeDTO;
    returnSelectPlace();
  }

  public void returnSelectPlace() {
    Intent returnIntent = new Intent();
    // The extra defaults to an empty string and is replaced by the chosen place as JSON.
    returnIntent.putExtra("place", "");
    if (null != selectPlaceDTO) {
      returnIntent.putExtra("place",
          GsonUtils.toJson(selectPlaceDTO));
    }
    // Start and end requests get their own response codes; any other request code sets no result
    // before finishing.
    switch (requestCode) {
      case START_PLACE_REQUEST_CODE:
        setResult(OrderPlaceIntendCode.START_PLACE_RESPONSE_CODE.getCode(), returnIntent);
        break;
      case END_PLACE_REQUEST_CODE:
        setResult(OrderPlaceIntendCode.END_PLACE_RESPONSE_CODE.getCode(), returnIntent);
        break;
    }
    finish();
  }

  /**
   * 收货地址初始化
   */
  public void initAddressData() {
    // Posts an empty JSON object to the address-list endpoint; a failure shows the server message
    // and leaves the labels unchanged.
    Map<String, String> requestEntity = new HashMap<String, String>();
    String json = GsonUtils.toJson(requestEntity);
    String resp = OkHttpUtils.postJson(Url.BASE_DOMAIN + Url.ADDRESS_LIST, json,
        OkHttpUtils.getBaseHeaders());
    LogUtils.i(resp);
    if (!OkHttpUtils.isSuccess(resp)) {
      ToastUtils.showShort(OkHttpUtils.getMsg(resp));
      return;
    }
    List<Address> addresses =
        OkHttpUtils.getResponseData(resp, new TypeToken<List<Address>>() {}.getType());
    if (!CollectionUtils.isEmpty(addresses)) {
      // With several addresses under one tag the last one wins. The fields are only assigned here,
      // never reset, so a reload keeps an address that no longer comes back.
      for (Address address : addresses) {
        if (address.getAddressTag().equals("家")) {
          homePlace = address;
        } else if (address.getAddressTag().equals("公司")) {
          companyPlace = address;
        }
      }
    }
    if (null != homePlace) {
      homePlaceText.setText(homePlace.getAddressName());
      homePlaceTitle.setText("修改");
    }
    if (null != companyPlace) {
      companyPlaceText.setText(companyPlace.getAddressName());
      companyPlaceTitle.setText("修改");
    }
  }

  @OnClick(R.id.return_btn)
  public void back() {
    // Finishing leads to onDestroy, which calls returnSelectPlace with whatever place is held,
    // usually none.
    finish();
  }

}
