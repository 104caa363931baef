package com.pelvino.android.apps.newsreader.config;

import android.content.Context;
import android.text.TextUtils;

import com.pelvino.android.apps.newsreader.event.SourceInfoEvent;
import com.pelvino.android.apps.newsreader.model.SourceInfo;
import com.pelvino.android.commons.util.HashUtils;
import com.pelvino.android.commons.util.MainThreadBus;

import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class SourceInfoRepository {

  private final Context context;
  protected final MainThreadBus eventBus;

  /**
   * A synchronized set lets ids be added and read from different threads.
   */
  private final Set<String> changedSourceIds = Collections.synchronizedSet(new HashSet<String>());

  public SourceInfoRepository(Context context) {
    this.context = context;
    this.eventBus = MainThreadBus.getInstance();
    this.eventBus.register(this);
  }

  public Context getContext() {
    return context;
  }

  public void toggleEnabled(SourceInfo sourceInfo) {
    sourceInfo.setEnabled(!sourceInfo.isEnabled());
    // Setting the download time to -1 makes the source be treated as never downloaded, so a later
    // refresh fetches it again.
    sourceInfo.setLastDownloadTime(-1);
    persistSourceInfo(sourceInfo);

    eventBus.post(new SourceInfoEvent(SourceInfoEvent.Type.ENABLED_SOURCES_CHANGED, sourceInfo.getId()));
  }

  public abstract int getSourceCount();

  public abstract SourceInfo findSourceInfo(String sourceId);

  public void saveSourceInfo(SourceInfo sourceInfo) {
    sourceInfo.setLastDownloadTime(-1);
    persistSourceInfo(sourceInfo);

    eventBus.post(new SourceInfoEvent(SourceInfoEvent.Type.ITEMS_SAVED, sourceInfo.getId()));
  }

  public void updateSourceInfo(SourceInfo sourceInfo) {
    persistSourceInfo(sourceInfo);

    eventBus.post(new SourceInfoEvent(SourceInfoEvent.Type.ITEMS_UPDATED, sourceInfo.getId()));
  }

  private void persistSourceInfo(SourceInfo sourceInfo) {
    // A source without an id is given the hash of its URL, so the same URL always maps to the same
    // id.
    if (TextUtils.isEmpty(sourceInfo.getId())) {
      sourceInfo.setId(HashUtils.hash(sourceInfo.getUrl()));
    }
    sourceInfo.setLastUpdateTime(System.currentTimeMillis());

    storeSourceInfos(sourceInfo);
  }

  public boolean hasChangedSources() {
    return !changedSourceIds.isEmpty();
  }

  public boolean isSourceChanged(String sourceId) {
    return changedSourceIds.contains(sourceId);
  }

  public abstract void removeAllSourceInfos();

  public abstract void deleteSources(String... sourceIds);

  protected abstract void storeSourceInfos(SourceInfo... sourceInfo);

  public abstract List<SourceInfo> getAllSourceInfos();

  public abstract List<SourceInfo> getEnabledSourceInfos();

  /**
   * Incoming sources are matched to stored ones by name hash, keeping the stored id and enabled
   * state. Nothing is marked changed on the first sync into an empty store. Sources missing from
   * the list are neither removed nor marked.
   */
  public void syncSourceInfos(List<SourceInfo> sourceInfos) {
    Map<String, SourceInfo> existingNameMap = new Hashtable<>();
    final List<SourceInfo> existingSourceInfos = getAllSourceInfos();
    for (SourceInfo sourceInfo : existingSourceInfos) {
      existingNameMap.put(HashUtils.hash(sourceInfo.getName()), sourceInfo);
    }

    final boolean initialCall = existingSourceInfos.isEmpty();

    for (SourceInfo sourceInfo : sourceInfos) {
      SourceInfo existing = existingNameMap.get(HashUtils.hash(sourceInfo.getName()));
      if (existing != null) {
        // map existing ids with the same name
        sourceInfo.setId(existing.getId());
        // respect the existing enabled state
        sourceInfo.setEnabled(existing.isEnabled());
        // mark source as changed if url changes
        if (!initialCall && !HashUtils.areEqual(sourceInfo.getUrl(), existing.getUrl())) {
          changedSourceIds.add(sourceInfo.getId());
        }
      } else if (TextUtils.isEmpty(sourceInfo.getId())) {
        sourceInfo.setId(HashUtils.hash(sourceInfo.getUrl()));
        if (!initialCall) {
          changedSourceIds.add(sourceInfo.getId());
        }
      }
    }

    storeSourceInfos(sourceInfos.toArray(new SourceInfo[sourceInfos.size()]));

    eventBus.post(new SourceInfoEvent(SourceInfoEvent.Type.ITEMS_SAVED));
  }

  public final void setSourceColor(SourceInfo sourceInfo, String color) {
    sourceInfo.setColor(color);
    updateSourceInfo(sourceInfo);

    // This posts both ITEMS_UPDATED, through updateSourceInfo, and COLOR_CHANGED.
    eventBus.post(new SourceInfoEvent(SourceInfoEvent.Type.COLOR_CHANGED));
  }
}
