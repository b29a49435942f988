/*
 * Keeps favorite journeys in a process-wide cache backed by a disk file under a fixed name. It
 * offers lookup by favorite name and by journey UUID, and a one-way move of every entry into a
 * journey repository. During migrateToRoom, each cached journey becomes a FAVORITE JourneyItem
 * keyed by its UUID, with the journey itself serialized to JSON by Gson. The list goes to the
 * repository migration helper, and the legacy cache is then emptied.
 */
package com.is.android.domain.favorites.journey.datasource;

import com.google.gson.Gson;
import com.calberio.log.Timber;
import com.calberio.repository.journey.data.FavoriteJourneyMigrationExtKt;
import com.calberio.repository.journey.data.JourneyRepository;
import com.calberio.repository.journey.data.model.JourneyItem;
import com.calberio.repository.journey.data.model.JourneyType;
import com.is.android.Parameters;
import com.is.android.data.local.cachedmanager.ObjectCachedManager;
import com.is.android.data.local.cachedmanager.ObjectCachedManagerBaseDiskCache;
import com.is.android.data.local.cachedmanager.ObjectCachedManagerDiskCache;
import com.is.android.domain.favorites.journey.FavoriteJourney;
import com.is.android.domain.trip.results.Journey;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;

@kotlin.Deprecated(message = "Use JourneyDatabase instead")
public class LegacyFavoriteJourneyManager extends ObjectCachedManager<FavoriteJourney> {

  private static final String FILENAME = "fav_journeys";

  private static volatile LegacyFavoriteJourneyManager instance;

  private LegacyFavoriteJourneyManager(ObjectCachedManagerBaseDiskCache<FavoriteJourney> objectDiskCache) {
    super(objectDiskCache, FavoriteJourney.class);
  }

  /**
   * Double-checked locking: the volatile field lets other threads see a fully built instance, and
   * the second null check inside the lock stops two racing callers from each creating one.
   */
  public static LegacyFavoriteJourneyManager getInstance() {
    if (instance == null) {
      synchronized (LegacyFavoriteJourneyManager.class) {
        if (instance == null) {
          instance = new LegacyFavoriteJourneyManager(new ObjectCachedManagerDiskCache<>(FILENAME));
        }
      }
    }
    return instance;
  }

  public static boolean isFavoriteJourneyEnabled() {
    return Parameters.hasFavoriteJourneys();
  }

  /**
   * Runs a linear, case-insensitive scan and returns the first match, or null if none matches.
   * Every stored entry must have a non-null name for the comparison to run.
   */
  public FavoriteJourney getFavoriteJourneyWithName(String name) {
    for (FavoriteJourney journey : getAll()) {
      if (journey.getName().equalsIgnoreCase(name)) {
        return journey;
      }
    }
    return null;
  }

  /**
   * Matches on the wrapped journey's UUID, ignoring case, and returns that Journey rather than its
   * FavoriteJourney wrapper, or null if nothing matches.
   */
  public Journey getFavoriteJourneyWithUUID(String uuid) {
    for (FavoriteJourney journey : getAll()) {
      if (journey.getJourney().getUUID().equalsIgnoreCase(uuid)) {
        return journey.getJourney();
      }
    }
    return null;
  }

  public void migrateToRoom(CoroutineScope coroutineScope, JourneyRepository journeyRepository) {
    List<FavoriteJourney> all = getAll();
    // With an empty cache, nothing is logged and the repository is never called.
    if (all.isEmpty()) {
      return;
    }
    Timber.d("Migration favorite journeys to room");
    List<JourneyItem> items = new ArrayList<>();
    for (FavoriteJourney oldFavoriteJourney : all) {
      items.add(
        new JourneyItem(
          oldFavoriteJourney.getJourney().getUUID(),
          new Gson().toJson(oldFavoriteJourney.getJourney()),
          JourneyType.FAVORITE,
          null,
          null,
          null,
          null
        )
      );
    }
    FavoriteJourneyMigrationExtKt.migrateLegacyFavoriteJourneys(
      journeyRepository,
      coroutineScope,
      items
    );
    Timber.d("Remove legacy favorite journeys");
    // Clearing comes only after every item has been built from the cached entries and handed to
    // the repository helper.
    removeAll();
  }
}
