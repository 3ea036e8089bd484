/*
 * Lists place search results, one row per PlaceDTO, using the item_search_place layout with the
 * place name above its detail text. getCount and getView both read the list given to the
 * constructor. A caller can therefore change that list's contents and refresh the view to show new
 * results.
 */
package com.bratator.user.adapter.place;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratator.user.R;
import com.bratator.user.model.dto.place.PlaceDTO;

import java.util.List;

public class PoiPlaceItemAdapter extends BaseAdapter {

    private Context mContext;

    private List<PlaceDTO> placeDTOList;

    public PoiPlaceItemAdapter(List<PlaceDTO> placeDTOList, Context context){
        this.placeDTOList = placeDTOList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return placeDTOList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The position comes from the list view and stays below getCount, which is the current
        // list size.
        PlaceDTO placeDTO = placeDTOList.get(position);
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_place, parent, false);
        TextView placeName = convertView.findViewById(R.id.poi_place_name);
        TextView placeDesc = convertView.findViewById(R.id.poi_place_desc);
        placeName.setText(placeDTO.getPlace());
        // The detail line shows getDetail unchanged, with no trimming or fallback for missing
        // text.
        placeDesc.setText(placeDTO.getDetail());
        return convertView;
    }
}
