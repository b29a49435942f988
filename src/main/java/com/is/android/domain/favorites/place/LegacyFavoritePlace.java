/*
 * Adapts an old-format favorite destination to the IFavoritePlace interface. The constructor
 * copies the entry's id, label, sort order, place data, icon, type, city and post code once.
 * Afterwards, id, address name and position are read live from the wrapped Place. Type, city, post
 * code, icon and modes are held in this object's own fields, so later changes to the Place's city
 * or post code do not show up here.
 */
package com.is.android.domain.favorites.place;

import androidx.annotation.NonNull;

import com.is.android.domain.favorites.place.datasource.FavoriteDestination;
import com.is.android.domain.network.location.Place;
import com.is.android.favorites.domain.ISPlace;
import com.is.android.favorites.repository.local.db.entity.FavoriteItem;
import com.is.android.favorites.repository.local.db.entity.FavoritePlace;
import com.is.android.favorites.repository.local.domain.IFavoritePlace;
import com.is.android.favorites.repository.remote.api.request.GisPoint;

import java.util.Collections;
import java.util.List;

public class LegacyFavoritePlace extends FavoriteItem<Place> implements IFavoritePlace<Place> {

  private FavoritePlace.Icon picto;
  private ISPlace.Type type;
  private String city;
  private String postCode;
  private List<String> modes;

  public LegacyFavoritePlace(@NonNull FavoriteDestination oldFavPlace) {
    super();
    // The numeric database id becomes the favorite id in its string form.
    setFavoriteId(String.valueOf(oldFavPlace.getIdDatabase()));
    setLabel(oldFavPlace.getFavoriteName());
    setOrder(oldFavPlace.getSortId());
    setData(oldFavPlace.getData());
    setId(oldFavPlace.getData().getId());
    setPicto(oldFavPlace.getIconFavId());
    // legacy modes are 1-based
    setType(ISPlace.Type.fromOrdinal(oldFavPlace.getMode()-1));
    setCity(oldFavPlace.getData().getCity());
    setPostCode(oldFavPlace.getData().getPostCode());
    // Modes are not carried over from the old entry; every migrated place starts with an empty
    // list.
    setModes(Collections.emptyList());
  }

  @Override
  public String getId() {
    return getData().getId();
  }

  @Override
  public void setId(String id) {
    getData().setId(id);
  }

  @Override
  public FavoritePlace.Icon getPicto() {
    return picto;
  }

  @Override
  public void setPicto(FavoritePlace.Icon picto) {
    this.picto= picto;
  }

  @Override
  public String getAddressName() {
    return getData().getName();
  }

  /**
   * Builds a new GisPoint from the place's latitude and longitude on each call, so editing the
   * returned point does not change the stored place.
   */
  @Override
  public GisPoint getPosition() {
    GisPoint output = new GisPoint();
    output.setLatitude(getData().getLat());
    output.setLongitude(getData().getLon());
    return output;
  }

  @Override
  public ISPlace.Type getType() {
    return this.type;
  }

  @Override
  public void setType(ISPlace.Type type) {
    this.type = type;
  }

  @Override
  public String getCity() {
    return this.city;
  }

  @Override
  public void setCity(String city) {
    this.city = city;
  }

  @Override
  public String getPostCode() {
    return this.postCode;
  }

  @Override
  public void setPostCode(String postCode) {
    this.postCode = postCode;
  }

  @NonNull
  @Override
  public List<String> getModes() {
    return this.modes;
  }

  @Override
  public void setModes(@NonNull List<String> modes) {
    this.modes = modes;
  }

  /**
   * Every migrated place reports itself as deletable, and the matching setter ignores its
   * argument.
   */
  @Override
  public boolean isCanBeDeleted() {
    return true;
  }

  @Override
  public void setCanBeDeleted(boolean canBeDeleted) {
  }
}
