/*
 * Keeps favorite lines in the old format in a disk cache under a fixed file name. It returns them
 * wrapped as LegacyFavoriteLine objects inside a successful Resource, and it can clear them. The
 * single instance is created lazily on the first getInstance call.
 */
package com.is.android.domain.favorites.line.datasource;

import com.calberio.log.Timber;
import com.calberio.sdk.data.commons.Resource;
import com.is.android.data.local.cachedmanager.ObjectCachedManager;
import com.is.android.data.local.cachedmanager.ObjectCachedManagerBaseDiskCache;
import com.is.android.data.local.cachedmanager.ObjectCachedManagerDiskCache;
import com.is.android.domain.favorites.line.LegacyFavoriteLine;
import com.is.android.favorites.repository.local.domain.IFavoriteLine;

import java.util.ArrayList;
import java.util.List;

public class LegacyFavoriteLineManager extends ObjectCachedManager<FavoriteLine> {

  private static final String FILENAME = "fav_lines";

  private static LegacyFavoriteLineManager instance;

  private LegacyFavoriteLineManager(ObjectCachedManagerBaseDiskCache<FavoriteLine> objectDiskCache) {
    super(objectDiskCache, FavoriteLine.class);
  }

  public static LegacyFavoriteLineManager getInstance() {
    if (instance == null) {
      instance = new LegacyFavoriteLineManager(new ObjectCachedManagerDiskCache<>(FILENAME));
    }
    return instance;
  }

  /**
   * Order follows the position in getAll. For example, three cached lines come out with orders 0,
   * 1 and 2. The result is always a success, holding an empty list when the cache is empty.
   */
  public Resource<List<IFavoriteLine>> getFavoriteLines() {
    List<IFavoriteLine> output = new ArrayList<>();
    int count = 0;
    for (FavoriteLine oldFavLine : getAll()) {
      output.add(new LegacyFavoriteLine(oldFavLine, count));
      ++count;
    }
    return Resource.success(output);
  }

  public void removeAllFavoriteLines() {
    Timber.d("removeAll");
    removeAll();
  }
}
