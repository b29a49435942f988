/*
 * Adapts a line stored in the old cached favorite format to the IFavoriteLine interface of the
 * newer favorites layer. The constructor copies the old entry's Line into the item data and sets
 * the favorite id, display order and label. After that, nearly every getter and setter reads or
 * writes the wrapped Line directly, so changes made through this object change that Line instance.
 */
package com.is.android.domain.favorites.line;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.domain.favorites.line.datasource.FavoriteLine;
import com.is.android.domain.network.location.line.Line;
import com.is.android.favorites.domain.ISLineMap;
import com.is.android.favorites.domain.ISMode;
import com.is.android.favorites.repository.local.db.entity.FavoriteItem;
import com.is.android.favorites.repository.local.domain.IFavoriteLine;

import java.util.Collections;
import java.util.List;

public class LegacyFavoriteLine extends FavoriteItem<Line> implements IFavoriteLine<Line> {

  /**
   * The constructor does not set this field, so it stays null until setFavoriteLine is called.
   */
  @Nullable
  private FavoriteLine favoriteLine;

  public FavoriteLine getFavoriteLine() {
    return this.favoriteLine;
  }
  public void setFavoriteLine(FavoriteLine favoriteLine) {
    this.favoriteLine = favoriteLine;
  }

  /**
   * The old entry must hold a non-null Line. Order is whatever position the caller gives, the
   * favorite id reuses the old entry's cache id, and the label is the line's long name.
   */
  public LegacyFavoriteLine(@NonNull FavoriteLine oldFavLine, int order) {
    super();
    setData(oldFavLine.getLine());
    setFavoriteId(oldFavLine.getCacheId());
    setOrder(order);
    setLabel(oldFavLine.getLine().getLname());
  }

  @Override
  public String getId() {
    return getData().getId();
  }

  @Override
  public void setId(String id) {
    getData().setId(id);
  }

  @Nullable
  @Override
  public String getOperatorId() {
    return getData().getOperatorid();
  }

  @Override
  public void setOperatorId(@Nullable String operatorId) {
    getData().setOperatorid(operatorId);
  }

  @Nullable
  @Override
  public String getOperatorName() {
    return getData().getOperatorname();
  }

  @Override
  public void setOperatorName(@Nullable String opName) {
    getData().setOperatorname(opName);
  }

  @Override
  public ISMode getMode() {
    // Enum valueOf needs the stored mode string to match a constant name exactly; any other value
    // throws IllegalArgumentException, and a null value throws NullPointerException.
    return ISMode.valueOf(getData().getMode());
  }

  @Override
  public void setMode(ISMode mode) {
    // Storing name() keeps the value readable by getMode, so a set followed by a get returns the
    // same constant.
    getData().setMode(mode.name());
  }

  @Override
  public List<ISLineMap> getMaps() {
    // Always returns a one-element list whose entry has an empty first value and the line's map
    // URL, whatever setMaps was last given.
    return Collections.singletonList(new ISLineMap("", getData().getMapUrl()));
  }

  @Override
  public void setMaps(List<ISLineMap> isLineMaps) {
    // maps are not stored
  }

  @Nullable
  @Override
  public String getScheduleSearchMode() {
    return getData().getSchedulesearchmode();
  }

  @Override
  public void setScheduleSearchMode(@Nullable String searchMode) {
    getData().setSchedulesearchmode(searchMode);
  }

  @NonNull
  @Override
  public List<String> getFavoriteModes() {
    return getData().getFavoriteModes();
  }

  @Override
  public void setFavoriteModes(@NonNull List<String> modes) {
    getData().setFavoriteModes(modes);
  }

  @Override
  public String getsName() {
    return getData().getSname();
  }

  @Override
  public void setsName(String sName) {
    getData().setSname(sName);
  }

  @Override
  public String getlName() {
    return getData().getLname();
  }

  @Override
  public void setlName(String lName) {
    getData().setLname(lName);
  }

  @Nullable
  @Override
  public String getSubnetworkName() {
    return getData().getSubnetworkname();
  }

  @Nullable
  @Override
  public String getTtsName() {
    return getData().getTtsName();
  }

  @Override
  public void setTtsName(@Nullable String ttsName) {
    getData().setTtsName(ttsName);
  }

  @Override
  public String getColor() {
    return getData().getColoururl();
  }

  @Override
  public void setColor(String color) {
    getData().setColor(color);
  }

  @Nullable
  @Override
  public String getTextColor() {
    return getData().getTextcoloururl();
  }

  @Override
  public void setTextColor(@Nullable String textColor) {
    getData().setTextcolor(textColor);
  }

  @Nullable
  @Override
  public String getImageTimestamp() {
    return getData().getImageTimestamp();
  }

  @Override
  public void setImageTimestamp(@Nullable String timestamp) {
    getData().setImageTimestamp(timestamp);
  }

  @Nullable
  @Override
  public String getImageName() {
    return getData().getImageName();
  }

  @Override
  public void setImageName(@Nullable String imageName) {
    getData().setImageName(imageName);
  }

  @Override
  public boolean getHasTwitter() {
    return getData().getHasTwitter();
  }

  @Override
  public void setHasTwitter(boolean hasTwitter) {
    getData().setHasTwitter(hasTwitter);
  }
}
